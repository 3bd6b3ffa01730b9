/*
 * Shows the current user and a list of neighbours as markers on a Google Map and routes marker
 * taps to either the user's own profile settings or a neighbour's profile card. onCreateView
 * stores the neighbour list from the fragment arguments and, after the location permission check
 * passes, waits for the map asynchronously. When the map is ready it connects a location client,
 * and each connection (and each later resume while connected) runs setLatLongToMap. That method
 * clears the map, places the user's own marker from the stored location, moves the camera there,
 * and redraws every neighbour marker. The marker tags (user ids) and neighbourHashMap are the
 * state shared between drawing and the click handler.
 */
package lantalio.bkl.com.connect.Fragments.ShakeAndGroups;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Besides drawing the map, the fragment acts as the connection listener for its own location
 * client, so connecting that client is what triggers the first marker refresh.
 */
public class MapViewFragment extends ParentFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Root view returned by onCreateView; it stays null when isMapAvailable reports no map, and
     * the fragment then has no view.
     */
    View MapView;
    private static final String TAG = MapViewFragment.class.getSimpleName();
    IMainActivity mainCallback;
    PreferenceManager preferenceManager;
    GoogleMap mGoogleMap;
    Context mActivity;
    Double centerLat, centerLng;
    /**
     * Zoom reused by goToLocation; it starts at 15 and then follows the user's pinch zoom through
     * the camera-move listener, so a refresh on resume keeps the current zoom level.
     */
    double zoomValue = 15;
    List<Neighbour> UsersList;
    /**
     * Neighbours keyed by user id, rebuilt on every setLatLongToMap; the marker click handler uses
     * it to turn a marker's tag back into a Neighbour.
     */
    HashMap<Integer, Neighbour> neighbourHashMap;
    Boolean isMapConnected = false;
    /**
     * Request code passed with the permission request so the permission result can be matched to
     * this request.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        mActivity = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host context must implement IMainActivity, otherwise this cast throws
        // ClassCastException.
        mainCallback = (IMainActivity) mActivity;

        preferenceManager = new PreferenceManager(mActivity);

        if (isMapAvailable(mActivity)) {
            MapView = inflater.inflate(R.layout.fragment_map_view, container, false);
            ButterKnife.bind(this, MapView);
            initilizeMap();
        }

        try {
            // The neighbour list comes in as a Serializable under the key "UsersList"; missing
            // arguments or a wrong type are caught and only printed, leaving UsersList null.
            UsersList = (List<Neighbour>) getArguments().getSerializable("UsersList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return MapView;
    }


    private void initilizeMap() {

        // Map setup runs only when fine location is already granted; otherwise
        // checkLocationPermission starts a permission request and this call sets nothing up.
        if (checkLocationPermission()) {

            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {

                    mGoogleMap = googleMap;

                    // Fine or coarse location is accepted here, while checkLocationPermission
                    // asked only about fine location.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                        // The built-in blue location dot is turned off because the user's own
                        // position is drawn as a profile-picture marker by setUserMarker.
                        mGoogleMap.setMyLocationEnabled(false);
                        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                        centerLat = mGoogleMap.getCameraPosition().target.latitude;
                        centerLng = mGoogleMap.getCameraPosition().target.longitude;
                        // Top padding of 70 pixels shifts the map controls and camera centre down.
                        mGoogleMap.setPadding(0, 70, 0, 0);

                        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(MapViewFragment.this)
                                .addOnConnectionFailedListener(MapViewFragment.this)
                                .build();
                        //  Setin current location on map
                        mGoogleApiClient.connect();


                        mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {

                            @Override
                            public void onCameraMove() {
                                CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
                                // Every camera move stores the latest zoom so the next
                                // goToLocation does not snap back to the default 15.
                                zoomValue = cameraPosition.zoom;
                            }
                        });

                        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {

                                // Every marker carries an Integer user id as its tag, set by
                                // setUserMarker and setNeighbourMarker; a marker without a tag
                                // would make this unboxing throw.
                                int clickedUserId = (Integer) marker.getTag();
                                int selfUserId = preferenceManager.getUserId();
                                if (clickedUserId == selfUserId) {
                                    // Navigate to profile page
                                    navigateToProfileSettingsPage();

                                } else {

                                    // The id is looked up in the map filled by setLatLongToMap, so
                                    // the profile card is opened for the same neighbour that drew
                                    // this marker.
                                    Neighbour neighbour = neighbourHashMap.get(clickedUserId);
                                    mainCallback.getUserProfileCard(neighbour.getUserId());
                                }
                                // Returning false leaves the map's default tap behaviour in place,
                                // so the camera centres on the marker and its info window opens.
                                return false;
                            }
                        });

                    }
                }
            });

        }

    }


    /**
     * Returns true only when fine location is already granted; in every other case it returns
     * false at once and asks for the permission, and the answer arrives later through the host
     * activity's permission callback.
     */
    public boolean checkLocationPermission() {
        boolean retVal;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            retVal = false;
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                //Show an explanation to the user *asynchronously* -- don't block
                //this thread waiting for the user's response! After the user
                //sees the explanation, try again to request the permission.

                new AlertDialog.Builder(getActivity())
                        .setTitle("GoPolly Connect")
                        .setMessage("We need your current location to get near by users")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
        } else {
            retVal = true;
        }


        return retVal;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        isMapConnected = true;
        setLatLongToMap();
    }

    /**
     * Reads the stored location as a "lat,lng" string, where "NA" means no location. For
     * "12.5,77.6" the split gives ["12.5", "77.6"], which becomes LatLng(12.5, 77.6); the map is
     * cleared, the user marker is queued and the camera moves there.
     */
    public void setLatLongToMap() {

        String latlong = preferenceManager.getLatLng();
        if (!latlong.equals("NA")) {
            List<String> latLongList = Arrays.asList(latlong.split(","));
            String lat = latLongList.get(0);
            String longi = latLongList.get(1);
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(longi);
            LatLng latLng = new LatLng(latitude, longitude);
            setMapView(latLng);
            goToLocation(latLng);
        } else {
            Toast.makeText(mActivity, "Invalid location...!", Toast.LENGTH_SHORT).show();
        }


        // UsersList must be non-null here; it is set from the fragment arguments in onCreateView.
        Log.i(TAG, "onConnectionReceived: List Size >>>" + UsersList.size());
        neighbourHashMap = new HashMap<>();
        // If two neighbours share a user id both markers are drawn, but the later one replaces the
        // earlier in neighbourHashMap, so a tap on either opens the later neighbour.
        for (Neighbour neighbour : UsersList) {
            setNeighbourMarker(neighbour);
            neighbourHashMap.put(neighbour.getUserId(), neighbour);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The first refresh comes from onConnected; this only redraws when the fragment returns
        // while the client is already connected, and mGoogleApiClient is null until the map is
        // ready.
        if(mGoogleApiClient != null){
            if (mGoogleApiClient.isConnected( )) {
                setLatLongToMap();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reconnected straight away, and onConnected then redraws the
        // markers.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    public void setMapView(LatLng latLng) {
        if (null != mGoogleMap) {
            // Clearing first removes the markers of the previous refresh, so calling
            // setLatLongToMap again does not stack duplicate markers.
            mGoogleMap.clear();
            setUserMarker(latLng);
        }
    }


    private void setUserMarker(final LatLng latLng) {
        if (null != mGoogleMap) {

            // The profile image is loaded asynchronously, cropped to a circle and scaled to 60 by
            // 60 pixels; the marker is added only when the bitmap is ready, so it may appear after
            // the neighbour markers.
            Glide.with(mActivity.getApplicationContext())
                    .load(preferenceManager.getProfileImg())
                    .asBitmap()
                    .transform(new CircleTransform(mActivity.getApplicationContext()))
                    .override(60, 60)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                            Marker mapMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title("Me"));
                            mapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                            mapMarker.showInfoWindow();
                            // The tag is the user's own id, which lets the click listener tell
                            // this marker apart from neighbours and open profile settings.
                            mapMarker.setTag(preferenceManager.getUserId());
                        }
                    });

        }
    }


    private void goToLocation(LatLng latlng) {

        // newLatLngZoom takes a float, so the stored double zoom is narrowed; moveCamera jumps
        // there without animation.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latlng, (float) zoomValue);
        mGoogleMap.moveCamera(update);
    }

    /**
     * Picks one of three marker styles for a neighbour. A positive mutual-friend count wins and
     * shows a green marker with the count; otherwise a non-empty thumbnail is drawn as a round 40
     * by 40 pixel image; otherwise a coloured ball is chosen by gender.
     */
    private void setNeighbourMarker(final Neighbour neighbour) {
        if (null != mGoogleMap) {
            String location = neighbour.getUserLatlong();
            // The neighbour's location uses the same "lat,lng" form as the stored user location;
            // for "12.9,77.5" the marker is placed at LatLng(12.9, 77.5).
            String[] latLong = location.split(",");
            double latitude = Double.parseDouble(latLong[0]);
            double longitude = Double.parseDouble(latLong[1]);
            final LatLng finalLocation = new LatLng(latitude, longitude);

            final String showProfile = neighbour.getShowProfile();
            final String isShowProfilePic = neighbour.getShowAvatar();
            final String gender = neighbour.getUserSex();
            Integer mutualFriendsCount = neighbour.getMutualFriends();
            final int neighbourId = neighbour.getUserId();

            final String profilePic = neighbour.getProfilePic();
            final String thumbPic = neighbour.getThumbPic();


            Log.i(TAG, "setNeighbourMarker: showProfile >>> " + showProfile);
            Log.i(TAG, "setNeighbourMarker: isShowProfilePic >>> " + isShowProfilePic);
            Log.i(TAG, "setNeighbourMarker: profilePic >>> " + profilePic);

            // The count is an Integer and is unboxed here, so getMutualFriends must not return
            // null. For a count of 3, the green layout shows "3" and is rendered to a bitmap for
            // the icon.
            if (mutualFriendsCount > 0) {

                //Set green marker with count
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View green_marker = inflater.inflate(R.layout.green_marker, null);
                TextView mutualCountText = green_marker.findViewById(R.id.mutualCount);
                mutualCountText.setText(String.valueOf(mutualFriendsCount));

                Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(finalLocation)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mActivity, green_marker))));
                marker.setTag(neighbourId);
            } else if (thumbPic != null && !thumbPic.isEmpty()) {
                Glide.with(mActivity.getApplicationContext())
                        .load(thumbPic)
                        .asBitmap()
                        .transform(new CircleTransform(mActivity.getApplicationContext()))
                        .override(40, 40)
                        .into(new SimpleTarget<Bitmap>() {
                            // Runs after the download completes, so this marker is added
                            // asynchronously, after the synchronous markers from the same refresh.
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                Marker mapMarker = mGoogleMap.addMarker(new MarkerOptions()
                                        .position(finalLocation)
                                        .title(""));
                                mapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                                mapMarker.setTag(neighbour.getUserId());
                            }
                        });
            } else {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View markerView = inflater.inflate(R.layout.marker, null);
                RelativeLayout relativeLayout = markerView.findViewById(R.id.layoutBall);
                // Gender "F" gives a pink ball, "M" a blue ball, and any other non-null value a
                // gray ball; a null gender would throw on equals.
                if (gender.equals("F")) {
                    relativeLayout.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.pink_ball));
                } else if (gender.equals("M")) {
                    relativeLayout.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.blue_ball));
                } else {
                    relativeLayout.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.gray_ball));
                }

                Marker marker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(finalLocation)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mActivity, markerView))));
                marker.setTag(neighbourId);
            }
        }
    }

    /**
     * Replaces the content of R.id.frame with a new ProfileSettingsFragment using a fade. The
     * transaction goes on the back stack under "profileSettingsFragment", so Back returns to this
     * map.
     */
    public void navigateToProfileSettingsPage() {

        ProfileSettingsFragment frg = new ProfileSettingsFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, frg, "profileSettingsFragment");
        fragmentTransaction.addToBackStack("profileSettingsFragment");
        fragmentTransaction.commit();
    }


}
