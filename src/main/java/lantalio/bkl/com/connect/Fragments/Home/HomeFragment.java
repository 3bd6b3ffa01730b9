/*
 * Shows a map centred on the user's position, with a marker for the user and markers for nearby
 * neighbours, and turns a phone shake into navigation. Once the map is ready and location
 * permission is granted, a location client is built and connected. onConnected then starts
 * periodic high-accuracy updates, and each update saves the position, asks the neighbour service
 * for a fresh list, redraws the own marker and recentres the camera. Neighbour lists arriving in
 * onConnectionReceived become markers tagged with user ids and an id lookup, which the marker
 * click handler uses to open a profile card or, for the own marker, settings. onStart and onStop
 * connect and disconnect the client, onResume and onPause start and stop the shake detector, and
 * permission and location-setting answers come back through onRequestPermissionsResult and
 * onActivityResult.
 */
package lantalio.bkl.com.connect.Fragments.Home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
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
import com.squareup.seismic.ShakeDetector;

import lantalio.bkl.com.connect.Common.IMainActivity;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.Neighbours.INeighbourView;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighbourService;
import lantalio.bkl.com.connect.Fragments.ParentFragment;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.R;
import lantalio.bkl.com.connect.Util.CircleTransform;

import java.util.HashMap;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Acts as the listener for its own location client, location updates, shake events and neighbour
 * results, so all these callbacks meet in the fields shared here.
 */
public class HomeFragment extends ParentFragment
        implements INeighbourView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,ShakeDetector.Listener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Request code that ties requestPermissions calls to the branch in onRequestPermissionsResult;
     * any other code is ignored there.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    Context mActivity;
    GoogleMap mGoogleMap;
    Double centerLat;
    Double centerLng;
    /**
     * Zoom used by goToLocation. It starts at 15 and follows the user's gestures, so after zooming
     * to 12 the next recentre also uses 12.
     */
    double zoomValue = 15;
    IMainActivity mainCallback;
    Boolean isMapConnected = false;
    /**
     * Built once in onMapReady and kept across view recreation; it stays null until the map is
     * ready with permission, so lifecycle methods null-check it.
     */
    private GoogleApiClient mGoogleApiClient;
    PreferenceManager preferenceManager;
    NeighbourService neighbourService;
    /**
     * Neighbours from the latest list, keyed by user id; null until the first list arrives.
     */
    HashMap<Integer,Neighbour> neighbourHashMap;
    private LocationRequest mLocationRequest;
    SensorManager sensorManager;
    ShakeDetector shakeDetector;

    @Override
    protected void onAttachToContext(Context context) {
        super.onAttachToContext(context);
        // Set before onCreateView, which casts it to IMainActivity and uses it as the context
        // throughout; a host that doesn't implement IMainActivity fails that cast.
        mActivity = context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainCallback = (IMainActivity) mActivity;
        preferenceManager = new PreferenceManager(mActivity);
        neighbourService = new NeighbourService(mActivity,this);
        // Fetches neighbours at once, before any location update; this fragment is passed to the
        // service as its INeighbourView, and onConnectionReceived below draws a received list.
        neighbourService.getConnectionList(false,false);
        Log.i(TAG, "onCreateView: Server Token >>>> "+preferenceManager.getServerToken());
        View view = null;
        mainCallback.currentFragment("Home");

        // When isMapAvailable is false, nothing is inflated and null is returned, so the fragment
        // has no view, though the activity header and footer below still change.
        if (isMapAvailable(mActivity)) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            ButterKnife.bind(this,view);
            initilizeMap();
        }

        // These views belong to the host activity's layout, not this fragment's, so they are found
        // through the activity.
        LinearLayout footerContainer = ((Activity)mActivity).findViewById(R.id.container_footer);
        footerContainer.setVisibility(View.VISIBLE);

        ImageView headerIcon = ((Activity)mActivity).findViewById(R.id.headerIcon);
        headerIcon.setVisibility(View.VISIBLE);
        headerIcon.setImageResource(R.drawable.ic_filtered_user_icon);
        headerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainCallback.navigateToNeighbourPage();
            }
        });

        ImageView profileImageView = ((Activity)mActivity).findViewById(R.id.profileImageView);
        profileImageView.setVisibility(View.GONE);

        // Shake detection is only prepared here; onResume starts it, and onPause, onStop or a
        // detected shake stops it.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setSensitivity(ShakeDetector.SENSITIVITY_LIGHT);

        // On a recreated view the client may already be connected, so onConnected won't fire again
        // and updates are started directly.
        if (mGoogleApiClient !=null && mGoogleApiClient.isConnected()){
            startLocationUpdates();
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null until onMapReady has run with permission; the first connection is made there
        // instead.
        if (mGoogleApiClient != null){
            mGoogleApiClient.connect(); }
    }

    private void initilizeMap() {
        // Assumes fragment_home holds a SupportMapFragment with id map; this runs only after that
        // layout is inflated, or again after permission is granted.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {


                mGoogleMap = googleMap;

                // Setup goes ahead if either fine or coarse location is granted. Only when both
                // are missing is permission requested, and the map stays unconfigured until
                // onRequestPermissionsResult calls this method again.
                if (PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED) {

                    checkLocationPermission();
                } else {
                    // The built-in location dot is off because the user's own marker from
                    // setUserMarker shows the position.
                    mGoogleMap.setMyLocationEnabled(false);
                    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
                    centerLat = mGoogleMap.getCameraPosition().target.latitude;
                    centerLng = mGoogleMap.getCameraPosition().target.longitude;
                    // Top padding of 70 pixels moves the map's controls and centre down from the
                    // top edge.
                    mGoogleMap.setPadding(0, 70, 0, 0);
                    // The client outlives the view, so a recreated view connects the same one.
                    if (mGoogleApiClient == null) {
                        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                                .addApi(LocationServices.API)
                                .addConnectionCallbacks(HomeFragment.this)
                                .addOnConnectionFailedListener(HomeFragment.this)
                                .build();
                    }

                    // A successful connect leads to onConnected, which starts location updates.
                    mGoogleApiClient.connect();
                    mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                        @Override
                        public void onCameraMove() {
                            CameraPosition position = mGoogleMap.getCameraPosition();
                            // Keeps zoomValue in step with user gestures so goToLocation doesn't
                            // reset the zoom.
                            zoomValue = position.zoom;
                        }
                    });
                    mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Every marker added in this class gets an Integer tag (own id or
                            // neighbour id), so the cast holds; an untagged marker would throw on
                            // unboxing.
                            int userSelectedId = (Integer)marker.getTag();
                            int currentUserId = preferenceManager.getUserId();
                            if(userSelectedId == currentUserId){
                                mainCallback.navigateToConnectSettings();
                            }else{
                                // Neighbour markers are only added from onConnectionReceived,
                                // which also fills the lookup, so the map is non-null here; an id
                                // missing from it does nothing.
                                Neighbour neighbour = neighbourHashMap.get(userSelectedId);
                                if (neighbour != null) {
                                    mainCallback.getUserProfileCard(neighbour.getUserId());
                                }
                            }
                            // Returning false lets the map also run its default click behaviour of
                            // showing the info window and centring on the marker.
                            return false;
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "onConnectionSuspended: ");
        // Reconnects at once; onConnected then restarts updates.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.i(TAG, "onConnectionFailed: ");
    }

    @Override
    public void onLocationChanged(Location location) {

        if ( location != null){

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
             // Stored as "lat,lng", the format setNeighbourMarker parses; for example 12.5 and
             // 77.25 become "12.5,77.25".
             preferenceManager.setLatLng(String.valueOf
                     (location.getLatitude())+","+String.valueOf(location.getLongitude()));
            // setMapView clears all markers, so neighbour markers drawn earlier are removed and
            // only onConnectionReceived draws them again.
            neighbourService.getConnectionList(false,false);
            setMapView(latLng);
            // Recentres at zoomValue, so the user's chosen zoom survives each update.
            goToLocation(latLng);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
          isMapConnected = true;

        // Runs after every successful connect, including reconnects from onStart and
        // onConnectionSuspended, so updates resume after each onStop.
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shake detection pauses whenever the fragment leaves the foreground; onResume starts it
        // again.
        shakeDetector.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        shakeDetector.stop();
        // Updates end with the client here; onStart connects it again and onConnected restarts
        // them.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shakeDetector.start(sensorManager);
    }

    protected void startLocationUpdates() {
        // A new request is built on each call and kept in mLocationRequest, which
        // checkLocationEnabled reads, so that call must follow this assignment.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // The interval is in milliseconds: 60 * 1000 = 60000, one update about every minute.
        mLocationRequest.setInterval(60 * 1000);
        // Updates are requested only when a location permission is held and the client is
        // connected; otherwise nothing happens and onConnected starts them later.
        if ((PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED)&& mGoogleApiClient != null && mGoogleApiClient.isConnected()){
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    mLocationRequest, this);


            // After requesting updates, asks whether the device's location settings meet the
            // request, which may show a dialog to turn location on.
            checkLocationEnabled(getActivity());


        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it starts a permission
     * request, after an explanation dialog if the system asks for one, and returns false; the
     * answer arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        boolean isPermissionGranted = true;
        if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            /**
             *The shouldShowRequestPermissionRationale will return true if the user
             *has previously denied the permission to access location.
             *It can return false under 2 conditions:
             *The user is presented with the permission dialog for the first time
             *The user has previously denied the permission and opted in the check box of "Never ask again"
             */
           if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)){
               new AlertDialog.Builder(getActivity())
                       .setTitle("GoPolly Connect")
                       .setMessage("We need your current location to get near by users")
                       .setPositiveButton("OK",new DialogInterface.OnClickListener(){
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               //Prompt the user once explanation has been shown
                               requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                       MY_PERMISSIONS_REQUEST_LOCATION);
                           }
                       })
                       .create()
                       .show();

           }else{
               // No explanation needed, we can request the permission
               requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                       MY_PERMISSIONS_REQUEST_LOCATION);

           }
            isPermissionGranted = false;
        }
        return isPermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On a grant, rerunning initilizeMap lets onMapReady take its configured
                    // branch and build and connect the client; startLocationUpdates requests
                    // updates only if the client is already connected, otherwise onConnected does.
                    // A denial leaves the map unconfigured.
                    if ( PermissionChecker.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                            .PERMISSION_GRANTED){
                    initilizeMap();
                    startLocationUpdates();
                    }

                }
                return;
            }
        }
    }

    public void setMapView( LatLng latLngs){

        if (mGoogleMap != null) {
            // Removes every marker, neighbour markers included, before the own marker is added
            // again.
            mGoogleMap.clear();
            setUserMarker(latLngs);
        }
    }

    private void setUserMarker(final LatLng latLng) {
        if (mGoogleMap != null) {


            // "NA" marks a missing profile image, in which case the default drawable is loaded
            // instead; a null value would throw here.
            if (!preferenceManager.getProfileImg().equalsIgnoreCase("NA")) {

                // Loads asynchronously as a 105x105 circle, and the marker is added only in
                // onResourceReady, so it appears once a bitmap is delivered.
                Glide.with(mActivity.getApplicationContext()).load(preferenceManager.getProfileImg())
                        .asBitmap()
                        .transform(new CircleTransform(mActivity.getApplicationContext()))
                        .override(105, 105)
                        .placeholder(R.drawable.profile_default)
                        .error(R.drawable.profile_default)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The 105x105 circle is stretched to 130x130 for the icon; the
                                // default-image branch below uses the 105x105 bitmap as it is.
                                Bitmap smallMarker = Bitmap.createScaledBitmap(resource, 130, 130, false);
                                Marker meMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).title("Me"));
                                meMarker.setIcon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                                meMarker.showInfoWindow();
                                // Tagging with the own user id makes the click handler send this
                                // marker to connect settings.
                                meMarker.setTag(preferenceManager.getUserId());

                            }
                        });
            } else {

                Glide.with(mActivity.getApplicationContext()).load(R.drawable.profile_default)
                        .asBitmap()
                        .transform(new CircleTransform(mActivity.getApplicationContext()))
                        .override(105, 105)
                        .placeholder(R.drawable.profile_default)
                        .error(R.drawable.profile_default)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Marker meMarker = mGoogleMap.addMarker(new MarkerOptions().position(latLng).title("Me"));
                                meMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
                                meMarker.showInfoWindow();
                                meMarker.setTag(preferenceManager.getUserId());
                            }
                        });


            }


        }

    }


    @Override
    public void onConnectionReceived(List<Neighbour> connectionList) {
        // The lookup is rebuilt from each list, so clicks find only neighbours in the latest list,
        // and for duplicate ids the later entry wins. Old neighbour markers are not removed here.
        neighbourHashMap = new HashMap<>();
        for (Neighbour neighbour: connectionList){
            // Markers are drawn only if the map is ready, but every neighbour still enters the
            // lookup.
            setNeighbourMarker(neighbour);
            neighbourHashMap.put(neighbour.getUserId(),neighbour);
        }
    }

    private void setNeighbourMarker(final Neighbour neighbour) {

        if (mGoogleMap != null ) {

            String latLongStr = neighbour.getUserLatlong();
            // Expects "lat,lng": "12.5,77.25" gives 12.5 and 77.25. A string without a comma
            // throws ArrayIndexOutOfBoundsException and a non-numeric part throws
            // NumberFormatException, which stops the loop in onConnectionReceived.
            String[] splitted = latLongStr.split(",");
            final double latitude = Double.parseDouble(splitted[0]);
            final double longitude = Double.parseDouble(splitted[1]);
            final LatLng neighbourLatLng = new LatLng(latitude, longitude);

            neighbour.getIsConnect();
            neighbour.getShowProfile();
            neighbour.getShowAvatar();
            String userGender = neighbour.getUserSex();
            neighbour.getHasMutualFriends();
            Integer mutualFriendsCount = neighbour.getMutualFriends();
            final int userID =neighbour.getUserId();
            String profileImg = neighbour.getProfilePic();


            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The marker layout is inflated without a parent, only to be drawn into a bitmap by
            // createDrawableFromView.
            View marker = inflater.inflate(R.layout.marker, null);
            RelativeLayout ball = marker.findViewById(R.id.layoutBall);
            TextView mutual_text = marker.findViewById(R.id.mutualCountText);

            mutual_text.setVisibility(View.GONE);

            // A usable picture URL skips the coloured ball; null, empty or "NA" falls back to a
            // ball chosen below.
            if (profileImg != null && !profileImg.isEmpty() && !"NA".equalsIgnoreCase(profileImg)){

                Glide.with(mActivity.getApplicationContext()).load(profileImg)
                        .asBitmap()
                        .transform(new CircleTransform(mActivity.getApplicationContext()))
                        .override(125, 125)
                        .into(new SimpleTarget<Bitmap>(125, 125) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // This callback adds its own marker at the same position, with the
                                // 125x125 circle scaled to 100x100 and tagged with the user id.
                                Bitmap smallMarker = Bitmap.createScaledBitmap(resource, 100, 100, false);
                                Marker gopolly_marker = mGoogleMap.addMarker(
                                        new MarkerOptions().position(neighbourLatLng).
                                                title("")
                                );
                                gopolly_marker.setIcon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                                gopolly_marker.setTag(neighbour.getUserId());
                            }
                        });
            }else{
                // Any mutual friends give a green ball with the count, so 3 shows "3" whatever the
                // sex; otherwise "F" is pink, "M" blue and anything else, null included, gray. A
                // null mutual count throws on unboxing.
                if (mutualFriendsCount > 0){
                    mutual_text.setVisibility(View.VISIBLE);
                    mutual_text.setText(mutualFriendsCount+"");
                    ball.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(),R.drawable.green_ball));

                }else if ( userGender != null && "F".equals(userGender)){
                    ball.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(),R.drawable.pink_ball));
                }else if ( userGender != null &&"M".equals(userGender)){
                    ball.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(),R.drawable.blue_ball));
                }else{
                    ball.setBackground(ContextCompat.getDrawable(mActivity.getApplicationContext(),R.drawable.gray_ball));
                }
            }
            // Added in every case, picture or not; its icon is the inflated layout drawn to a
            // bitmap, and the user id tag lets the click handler find the neighbour.
            Marker gopolly_marker = mGoogleMap.addMarker(
                    new MarkerOptions().position(neighbourLatLng).
                            title("")
                            //Draw drawable from view
                            .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(mActivity, marker)))
            );
            gopolly_marker.setTag(userID);


        }

    }

    private void goToLocation(LatLng latlng){

        // The map isn't null-checked: this is only reached from location updates, which need a
        // client that onMapReady builds after mGoogleMap is set.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, (float) zoomValue);
        mGoogleMap.moveCamera(cameraUpdate);


    }

    @Override
    public void hearShake() {
        // Stopping first keeps one shake from navigating more than once; onResume starts detection
        // again on return.
        shakeDetector.stop();
        mainCallback.navigateToShakeGroupFragment();
    }

    public void hideKeyPad() {
        // Whenever the keyboard opens, toggling the soft input closes it, so the keyboard is kept
        // hidden while this listener is registered.
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(isOpen){
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                }
            }
        });

    }

    /**
     * Needs mLocationRequest set and a connected client, both of which startLocationUpdates
     * ensures before calling; the outcome arrives asynchronously in onResult.
     */
    public void checkLocationEnabled(final Activity activity) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Shows the system dialog for turning location on; its result comes
                            // back with request code 456, the code onActivityResult checks.
                            status.startResolutionForResult(activity, 456);
                        } catch (IntentSender.SendIntentException e) {

                        }

                        break;
                }
            }
        });
    }


    private void handleDeniedLocationAccess(){
        // OK requests fine location again with the same request code, so a grant goes through
        // onRequestPermissionsResult; Cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("We need your current location to get near by users")
                .setPositiveButton("OK",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Prompt the user once explanation has been shown
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 456:
                if (resultCode != Activity.RESULT_OK) {
                    // Any result other than OK, meaning location was not turned on, leads to a
                    // dialog offering to request permission again.
                    handleDeniedLocationAccess();
                }
                break;
        }

    }
}
