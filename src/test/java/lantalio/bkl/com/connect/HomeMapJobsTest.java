/*
 * Robolectric tests for the map on MainActivity's home screen. GPS fixes are fed through the
 * shadow LocationManager with moveTo, and map() waits for the GoogleMap. tags() collects marker
 * tags, which the tests compare with user ids. Before each test, fine location is granted and the
 * GPS provider enabled; one test turns it off again. The tests check the markers shown around a
 * fix, the position saved in PreferenceManager, behaviour while paused, the shake gesture, the
 * settings prompt and the repeating alarm that starts LocationService.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Services.LocationService;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilterViewActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeMapJobsTest extends MainJobsSupport {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * moveTo and the provider setup both work on this one manager.
     */
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static GoogleMap map(MainActivity main) throws Exception {
        // The lambda cannot assign a local variable, so a one-element array carries the map out of
        // the callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) shown(main).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private void moveTo(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Both clocks are set, so the fix carries current times rather than zero.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
    }

    private static Set<Object> tags(GoogleMap map) {
        Set<Object> tags = new HashSet<>();
        for (Marker m : map.getMarkers()) tags.add(m.getTag());
        return tags;
    }

    @Test
    public void mapShowsMeAndTheNeighboursWithinTheRadiusAndFollowsLocation() throws Exception {
        // Near is 0.0005 degrees from the first fix and far 4 degrees away. After the second fix
        // it is the other way round.
        JsonObject me = user("Map Me", "M", "NA"), near = user("Map Near", "F", "44.0005,-74.0"), far = user("Map Far", "M", "45.0,-74.0");
        PreferenceManager prefs = signIn(me);
        MainActivity main = main(new Intent(app, MainActivity.class));
        GoogleMap map = map(main);
        moveTo(44.0, -74.0);
        // Only me and near may be tagged, so far counts as outside the radius.
        waitFor(() -> tags(map).equals(Set.of(id(me), id(near))));
        assertEquals("44.0,-74.0", prefs.getLatLng());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // one fix a minute is asked for
        moveTo(45.0, -74.0005);
        // After the move, near must drop out and far come in.
        waitFor(() -> tags(map).equals(Set.of(id(me), id(far))));
        assertEquals("45.0,-74.0005", prefs.getLatLng());
    }

    @Test
    public void theMapTakesNoFixesWhileTheAppIsAwayAndTakesThemAgainOnItsReturn() throws Exception {
        PreferenceManager prefs = signIn(user("Away Me", "M", "NA"));
        // The controller is kept so the lifecycle can be driven step by step.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        waitFor(() -> shown(controller.get()) != null);
        map(controller.get());
        moveTo(46.0, -74.0);
        waitFor(() -> "46.0,-74.0".equals(prefs.getLatLng()));
        // Pausing and stopping is expected to stop fix requests.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        moveTo(47.0, -74.0);
        waitFor(() -> true);
        // A fix sent while stopped must leave the saved position unchanged.
        assertEquals("46.0,-74.0", prefs.getLatLng());
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        moveTo(47.0, -74.0);
        // After resuming and a minute passing, the same fix is taken and saved.
        waitFor(() -> "47.0,-74.0".equals(prefs.getLatLng()));
    }

    @Test
    public void markersOpenSettingsOrTheProfileCardAndAShakeOpensTheFilter() throws Exception {
        JsonObject me = user("Tap Me", "F", "NA"), near = user("Tap Near", "M", "40.0005,-74.0");
        signIn(me);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity main = main(new Intent(app, MainActivity.class));
        GoogleMap map = map(main);
        moveTo(40.0, -74.0);
        waitFor(() -> tags(map).size() == 2);
        // Six accelerometer readings of 20 on each axis are sent, 60 ms apart, since timestamps
        // are in nanoseconds.
        for (long t = 0; t < 6; t++)
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{20, 20, 20}).setTimestamp(t * 60_000_000L).build());
        Intent filter = shadowOf(main).getNextStartedActivity();
        assertEquals(FilterViewActivity.class.getName(), filter.getComponent().getClassName());
        // The default is true, so this passes only if isEdit is present and false.
        assertFalse(filter.getBooleanExtra("isEdit", true));

        Marker other = map.getMarkers().stream().filter(m -> m.getTag().equals(id(near))).findFirst().get();
        map.clickMarker(other);
        waitFor(() -> dialog().findViewById(R.id.card_name) != null);
        // The card name is read from the dialog's decor view.
        assertEquals("Tap Near", text(dialog().getWindow().getDecorView(), R.id.card_name));
        dialog().dismiss();
        Marker mine = map.getMarkers().stream().filter(m -> m.getTag().equals(id(me))).findFirst().get();
        map.clickMarker(mine);
        // Clicking one's own marker shows ProfileSettingsFragment in place of the map.
        waitFor(() -> shown(main) instanceof ProfileSettingsFragment);
    }

    @Test
    public void refusingToTurnLocationOnExplainsWhyItIsNeeded() throws Exception {
        signIn(user("No Gps", "M", "NA"));
        // Turns off the provider the @Before enabled.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = main(new Intent(app, MainActivity.class));
        map(main);
        waitFor(() -> true);
        // With GPS off, the app asks for the location settings screen and expects a result.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Cancelling that screen must bring up the explaining dialog.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertEquals("We need your current location to get near by users",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void everyMinuteTheAlarmSendsTheLastLocation() throws Exception {
        JsonObject me = user("Alarm Me", "F", "NA");
        PreferenceManager prefs = signIn(me);
        // The fix is sent before MainActivity exists, so the map never sees it.
        moveTo(12.5, 77.25);
        main(new Intent(app, MainActivity.class));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 60,000 ms is the one-minute repeat.
        assertEquals(60_000L, alarm.interval);
        alarm.operation.send();
        waitFor(() -> true);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services, so LocationService is built and started by
        // hand from the recorded intent.
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // The upload reaches the backend's user_latlong as lat,lng.
        waitFor(() -> "12.5,77.25".equals(server.store.user(id(me)).get("user_latlong").getAsString()));
        assertEquals("NA", prefs.getLatLng()); // the map saw no fix: the upload came from the alarm
    }
}
