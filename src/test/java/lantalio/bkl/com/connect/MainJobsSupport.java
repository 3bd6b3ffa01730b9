package lantalio.bkl.com.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lantalio.bkl.com.connect.Util.NavigationFlow;
import lantalio.bkl.com.connect.activities.MainActivity;

/** Helpers of the main-screen job tests (MainActivity and the screens it hosts). */
abstract class MainJobsSupport extends TestSupport {

    /** Navigation state is static in the app; each test starts at Home as a fresh process would. */
    @Before
    public void freshNavigation() {
        MainActivity.navItemIndex = 0;
        MainActivity.CURRENT_TAG = MainActivity.TAG_HOME;
        NavigationFlow.getInstance().setBackFromFragment(false);
    }

    static void connect(JsonObject a, JsonObject b) {
        server.store.connections.add(id(a) + ":" + id(b));
        server.store.connections.add(id(b) + ":" + id(a));
    }

    static MainActivity main(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> shown(main) != null);
        return main;
    }

    static Intent screen(String screen) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("SCREEN", screen);
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    static void drawer(MainActivity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> true);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the latest dialog and runs what follows on the main looper. */
    static void tap(int id) throws Exception {
        dialog().findViewById(id).performClick();
        waitFor(() -> true);
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
