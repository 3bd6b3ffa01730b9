/*
 * Background job that, each time it is started with an Intent, reads the device's last known
 * location and reports it to the backend. onHandleIntent runs on the IntentService worker thread
 * and builds the preference store. It creates the fused location client once, then asks for the
 * last location only if fine or coarse permission is held; otherwise it does nothing. The success
 * listener packs the coordinates, user id and server token into a RequestObject and hands it to
 * ServiceClient.sendLatLng.
 */
package lantalio.bkl.com.connect.Services;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Model.LocationData;
import lantalio.bkl.com.connect.Model.RequestObject;

public class LocationService extends IntentService {

    private FusedLocationProviderClient mFusedLocationClient;
    PreferenceManager preferenceManager;

    public LocationService(){
        // The string passed to super only names the worker thread.
        super("test-service");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        preferenceManager = new PreferenceManager(getApplicationContext());
        // The client is kept in a field, so later intents handled by the same service instance
        // reuse it.
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        // Either permission is enough; without one, getLastLocation would throw a
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                .PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with a null location when none is cached; in
                    // that case nothing is sent.
                    if (location != null) {
                        RequestObject requestObject = new RequestObject();
                        LocationData locationData = new LocationData();
                        // Example: latitude 51.5 and longitude -0.12 give "51.5,-0.12";
                        // concatenation uses Double.toString, so there is no fixed precision.
                        locationData.setUser_latlong(location.getLatitude() + "," + location.getLongitude());
                        locationData.setUser_id(preferenceManager.getUserId());
                        locationData.setServer_token(preferenceManager.getServerToken());
                        requestObject.setLocationdata(locationData);
                        ServiceClient.sendLatLng(requestObject);
                    }
                }
            });

        }
    }


}
