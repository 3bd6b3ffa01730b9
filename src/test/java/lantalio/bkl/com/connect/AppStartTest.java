/*
 * Robolectric smoke tests for app start-up. One test checks that a fresh LoginActivity shows its
 * login form. The other signs a user in first and checks that the login screen forwards to
 * MainActivity. It then builds MainActivity from the forwarded intent, waits for a fragment to
 * fill its frame and opens the navigation drawer.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lantalio.bkl.com.connect.activities.LoginActivity;
import lantalio.bkl.com.connect.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestSupport {

    @Test
    public void loginActivityShowsTheLoginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work posted to the main looper so the layout has settled before its views are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btnLogin));
        assertTrue(activity.findViewById(R.id.editEmail).isShown());
    }

    @Test
    public void loggedInUserGoesOnToTheHomeScreenAndItsDrawerOpens() throws Exception {
        // With a session already stored, building LoginActivity should start MainActivity straight
        // away instead of waiting on the form.
        signIn(newUser("start@example.com", "Start User", "M", "1990-1-1", "40.0,-74.0"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(MainActivity.class.getName()));

        // MainActivity is built from the exact intent the login screen started, so any extras it
        // carries reach the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes isDrawerOpen true at once, so the assertion needs no
        // wait.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }
}
