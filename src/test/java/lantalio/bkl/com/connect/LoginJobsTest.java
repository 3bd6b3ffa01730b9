/*
 * Runs login, social sign-in, forgotten password and the four sign-up steps through LoginActivity,
 * tracking the fragment in content_frame with shown. Social sign-in reads a JSON identity from the
 * connect.facebook.identity and connect.google.identity system properties, which a test sets and
 * the @After method clears. The sign-up helpers build on each other: start, then signUpToStep2,
 * then step2, then steps2to4, and each waits for the next step's fragment before going on.
 * Outcomes are checked in PreferenceManager, the server store, Firebase paths, toasts, dialog
 * titles and the next started activity.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseInstanceIDService;
import lantalio.bkl.com.connect.Fragments.Login.LoginFragment;
import lantalio.bkl.com.connect.Fragments.SignUp1.SignUpStep1Fragment;
import lantalio.bkl.com.connect.Fragments.SignUp2.SignUpStep2Fragment;
import lantalio.bkl.com.connect.Fragments.SignUp3.SignUpStep3Fragment;
import lantalio.bkl.com.connect.Fragments.SignUp4.SignUpStep4Fragment;
import lantalio.bkl.com.connect.activities.LoginActivity;
import lantalio.bkl.com.connect.activities.MainActivity;

/** Login, social sign-in, forgot password and the four sign-up steps, from LoginActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends TestSupport {

    @After
    public void signOutOfSocialStandIns() {
        // System properties live for the whole JVM, so clearing them keeps one test's social
        // identity out of the next test.
        System.clearProperty("connect.facebook.identity");
        System.clearProperty("connect.google.identity");
    }

    // ---- jobs ----

    @Test
    public void emailLoginStoresTheSessionWritesFirebaseAndOpensHome() throws Exception {
        int id = emailUser("ann@example.com", "Ann Lee", "secret123");
        LoginActivity a = start();
        EditText email = a.findViewById(R.id.editEmail), password = a.findViewById(R.id.editPassword);
        View login = a.findViewById(R.id.btnLogin);
        email.setText("ann@example.com");
        // The seven-character password leaves the login button disabled, and the nine-character
        // one enables it.
        password.setText("secret1");
        assertFalse(login.isEnabled());
        password.setText("secret123");
        assertTrue(login.isEnabled());
        login.performClick();

        assertOpensHome(a);
        PreferenceManager prefs = new PreferenceManager(a);
        assertTrue(prefs.isLoggedIn());
        assertEquals(id, prefs.getUserId());
        // The session stores the same server_token the server gave this user.
        assertEquals(server.store.user(id).get("server_token").getAsString(), prefs.getServerToken());
        assertEquals("Ann Lee", firebase("users/" + id + "/name"));
        assertEquals("ann@example.com", firebase("users/" + id + "/email"));
        // A new LoginActivity opened while logged in goes straight to home.
        assertOpensHome(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void facebookLoginSignsInWithTheFacebookId() throws Exception {
        int id = id(newUser("fb@example.com", "Fay Book", "F", "1990-1-1", "40.0,-74.0"));
        // The login succeeds only because this identity's id matches the fb_id newUser gave the
        // account.
        System.setProperty("connect.facebook.identity", "{\"id\":\"fb-fb@example.com\",\"email\":\"fb@example.com\"}");
        LoginActivity a = start();
        a.findViewById(R.id.btnFbLogin).performClick();
        assertOpensHome(a);
        assertEquals(id, new PreferenceManager(a).getUserId());
    }

    @Test
    public void googleLoginSignsInWithTheGoogleId() throws Exception {
        JsonObject user = newUser("gg@example.com", "Gus Goo", "M", "1990-1-1", "40.0,-74.0");
        // The account gets a google_id equal to the identity's id, so the Google login can find
        // it.
        server.store.user(id(user)).addProperty("google_id", "g-7");
        System.setProperty("connect.google.identity", "{\"id\":\"g-7\",\"email\":\"gg@example.com\"}");
        LoginActivity a = start();
        a.findViewById(R.id.btnGoogleLogin).performClick();
        // The Google button starts an activity for result, and the login goes on only once that
        // result comes back.
        returnGoogleAccount(a);
        assertOpensHome(a);
        assertEquals(id(user), new PreferenceManager(a).getUserId());
    }

    @Test
    public void wrongPasswordIsClearedAndAnUnknownAccountIsOfferedSignUp() throws Exception {
        emailUser("wp@example.com", "Wes Pass", "secret123");
        LoginActivity a = start();
        EditText email = a.findViewById(R.id.editEmail), password = a.findViewById(R.id.editPassword);
        email.setText("wp@example.com");
        password.setText("notmypassword");
        a.findViewById(R.id.btnLogin).performClick();
        // A wrong password clears the password field, and the wait holds until that has happened.
        waitFor(() -> password.getText().length() == 0);
        assertEquals("The password you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(new PreferenceManager(a).isLoggedIn());

        email.setText("nobody@example.com");
        password.setText("whatever123");
        a.findViewById(R.id.btnLogin).performClick();
        // An unknown e-mail brings up a dialog titled "Go Connect", whose positive button must
        // lead to sign-up step 1.
        dialogTitled("Go Connect").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep1Fragment);
    }

    @Test
    public void forgotPasswordNeedsAnEmailAndShowsTheServersAnswer() throws Exception {
        emailUser("fp@example.com", "Flo Pass", "secret123");
        LoginActivity a = start();
        EditText email = a.findViewById(R.id.editEmail);
        a.findViewById(R.id.btnForgotPassword).performClick();
        assertEquals("Please enter your Email Id", email.getError().toString());
        idle(); // the click debouncer lets the next click through on the next frame
        email.setText("fp@example.com");
        a.findViewById(R.id.btnForgotPassword).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only the start of the server's answer is checked, the part that names the address.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Password reset requested for fp@example.com"));
    }

    @Test
    public void loginAndForgotPasswordThatCannotReachTheServerCloseTheProgressAndSaySo() throws Exception {
        LoginActivity a = start();
        // The server is made unreachable only after start, so the screen itself still opens
        // normally.
        unreachable();
        ((EditText) a.findViewById(R.id.editEmail)).setText("off@example.com");
        ((EditText) a.findViewById(R.id.editPassword)).setText("secret123");
        a.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        ShadowToast.reset();
        // Idling lets the click debouncer pass the next click; the toast log is cleared first so
        // the second wait sees a new toast.
        idle();
        a.findViewById(R.id.btnForgotPassword).performClick();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
    }

    @Test
    public void emailSignUpRegistersAndEndsInTheVerifyDialog() throws Exception {
        LoginActivity a = signUpToStep2("new@example.com", "newpass99");
        steps2to4(a, "Nia Ewing");

        // E-mail sign-up ends with this dialog, and its positive button goes back to the login
        // screen.
        dialogTitled("Verify Email Address").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(a) instanceof LoginFragment);
        JsonObject u = server.store.find("user_email", "new@example.com");
        assertEquals("newpass99", u.get("password").getAsString());
        assertEquals("Nia Ewing", u.get("user_full_name").getAsString());
        assertEquals("F", u.get("user_sex").getAsString());
        // F, S, ethnicity 1 and the latlong all come from the fixed answers in step2; the latlong
        // is the location placeDevice sets.
        assertEquals("S", u.get("maritalstatus").getAsString());
        assertEquals(1, u.get("ethnicity").getAsInt());
        assertEquals("51.5,-0.12", u.get("user_latlong").getAsString());
        assertEquals("[1]", u.get("interests").toString());
        assertEquals("Nia Ewing", firebase("users/" + id(u) + "/name"));
        // E-mail sign-up does not log the user in.
        assertFalse(new PreferenceManager(a).isLoggedIn());
        a.onBackPressed(); // the login screen is the root again: Back leaves, as from a fresh start
        idle();
        assertTrue(shown(a) instanceof LoginFragment && a.isFinishing());
    }

    @Test
    public void googleSignUpPrefillsStep1AndOpensHomeLoggedIn() throws Exception {
        // given_name and family_name must be joined into step 2's full name, which becomes "Gina
        // Ray".
        System.setProperty("connect.google.identity",
                "{\"id\":\"g-9\",\"email\":\"gina@example.com\",\"given_name\":\"Gina\",\"family_name\":\"Ray\"}");
        LoginActivity a = start();
        a.findViewById(R.id.btnSignUp).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep1Fragment);
        a.findViewById(R.id.btnGoogleLogin).performClick();
        returnGoogleAccount(a);
        EditText email = a.findViewById(R.id.editEmail);
        assertEquals("gina@example.com", email.getText().toString());
        // The e-mail from Google is filled in and locked against editing.
        assertFalse(email.isEnabled());
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep2Fragment);
        assertEquals("Gina Ray", text(a, R.id.editFullName));
        // A null name keeps the prefilled full name.
        steps2to4(a, null);

        assertOpensHome(a);
        JsonObject u = server.store.find("google_id", "g-9");
        // A Google account is registered with an empty password.
        assertEquals("", u.get("password").getAsString());
        PreferenceManager prefs = new PreferenceManager(a);
        assertTrue(prefs.isLoggedIn());
        assertEquals(id(u), prefs.getUserId());
        assertEquals(u.get("server_token").getAsString(), prefs.getServerToken());
    }

    @Test
    public void facebookSignUpPrefillsStep1WithNameAndPicture() throws Exception {
        System.setProperty("connect.facebook.identity", "{\"id\":\"f-5\",\"email\":\"fred@example.com\",\"first_name\":\"Fred\","
                + "\"last_name\":\"Bo\",\"picture_url\":\"http://127.0.0.1/fred.png\"}");
        LoginActivity a = start();
        a.findViewById(R.id.btnSignUp).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep1Fragment);
        a.findViewById(R.id.btnFbLogin).performClick();
        // The password field becomes disabled once the Facebook data is applied, so that is the
        // signal that the prefill is done.
        waitFor(() -> !a.findViewById(R.id.editPassword).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.socialLoginLayout).getVisibility());
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep2Fragment);
        assertEquals("Fred Bo", text(a, R.id.editFullName));
        // The prefilled e-mail, Facebook id and picture URL are kept on the activity's
        // registration object for the later steps.
        assertEquals("fred@example.com", a.registration.getUser_email());
        assertEquals("f-5", a.registration.getFb_id());
        assertEquals("http://127.0.0.1/fred.png", a.registration.getProfile_pic());
    }

    @Test
    public void backFromASignUpStepReturnsToTheStepBeforeWithItsAnswers() throws Exception {
        LoginActivity a = signUpToStep2("back@example.com", "backpass1");
        step2(a, "Bea Back");
        // Back from step 3 must show step 2 again with the sex, marital status and age already
        // chosen.
        a.onBackPressed();
        waitFor(() -> shown(a) instanceof SignUpStep2Fragment && shown(a).getView() != null);
        assertEquals("F|Single", text(a, R.id.txtSex) + "|" + text(a, R.id.txtMarital));
        assertTrue(text(a, R.id.txtAge).length() > 0);
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep3Fragment);
        a.onBackPressed();
        // Two Backs from step 3 lead, through step 2, to step 1.
        a.onBackPressed();
        waitFor(() -> shown(a) instanceof SignUpStep1Fragment);
        a.onBackPressed(); // the first step sends the app to the background, as its comment says
        idle();
        assertTrue(shown(a) instanceof SignUpStep1Fragment);
        assertFalse(a.isFinishing());
    }

    @Test
    public void refreshedMessagingTokenIsStoredAndSentAsConnectToken() throws Exception {
        emailUser("tok@example.com", "Tom Oken", "secret123");
        // A refreshed token must be saved in the preferences and later sent as connect_token when
        // the user logs in.
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        LoginActivity a = start();
        assertEquals(token, new PreferenceManager(a).getFirebaseToken());
        ((EditText) a.findViewById(R.id.editEmail)).setText("tok@example.com");
        ((EditText) a.findViewById(R.id.editPassword)).setText("secret123");
        a.findViewById(R.id.btnLogin).performClick();
        assertOpensHome(a);
        assertEquals(token, server.store.find("user_email", "tok@example.com").get("connect_token").getAsString());
    }

    // ---- rules and error paths ----

    @Test
    public void step1ValidatesTheFormAndSendsATakenEmailBackToLogin() throws Exception {
        emailUser("taken@example.com", "Tay Ken", "secret123");
        LoginActivity a = start();
        a.findViewById(R.id.btnSignUp).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep1Fragment);
        // All three fields are invalid here, and each gets its own error while step 1 stays on
        // screen.
        fillStep1(a, "not-an-email", "short", "other");
        assertTrue(((EditText) a.findViewById(R.id.editEmail)).getError() != null);
        assertEquals("Password should min 8 char.", ((EditText) a.findViewById(R.id.editPassword)).getError().toString());
        assertTrue(((EditText) a.findViewById(R.id.editPasswordConfirm)).getError() != null);
        assertTrue(shown(a) instanceof SignUpStep1Fragment);

        fillStep1(a, "taken@example.com", "secret123", "secret123");
        // A taken e-mail brings up a dialog titled "GoConnect", without the space, and its
        // positive button returns to login.
        dialogTitled("GoConnect").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(a) instanceof LoginFragment);
    }

    @Test
    public void step2NeedsAnAdultAndFetchesTheLocationOnceAllowed() throws Exception {
        LoginActivity a = signUpToStep2("young@example.com", "youngpass");
        ((EditText) a.findViewById(R.id.editFullName)).setText("Yu Ng");
        a.findViewById(R.id.btnNext).performClick();
        TextView age = a.findViewById(R.id.txtAge);
        assertEquals("Please select your date of birth.", age.getError().toString());
        pickBirthDate(a, 1990);
        // January 1 of the year seventeen years back always gives an age of 17, so the error
        // replaces the one left by the 1990 date.
        pickBirthDate(a, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 17);
        assertEquals("Age should be at least 18 years", age.getError().toString());
        a.findViewById(R.id.btnNext).performClick();
        // Pressing Next with an under-age date shows a stronger message and stays on step 2.
        assertEquals("You must be 18 years or above to use this app.", age.getError().toString());
        assertTrue(shown(a) instanceof SignUpStep2Fragment);

        placeDevice(a);
        a.findViewById(R.id.btnGetLocation).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer a permission request by itself, so the request is read back,
        // granted, and its result is delivered by hand.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // The screen shows the location with spaces around the comma, while the stored latlong in
        // the e-mail sign-up test has none.
        assertEquals("51.5 , -0.12", text(a, R.id.txtLocation));

        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        a.findViewById(R.id.btnGetLocation).performClick();
        // With location off the app only shows this toast and lets sign-up go on.
        assertTrue(ShadowToast.showedToast("Unable to locate!, Proceed you can update later"));
        pickBirthDate(a, 1990);
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep3Fragment);
        // Once step 3 is shown, no location listener may still be registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void registeringAnEmailTakenMeanwhileShowsE003() throws Exception {
        // The e-mail is taken only after step 1 has passed its check, so the clash first shows up
        // at registration.
        LoginActivity a = signUpToStep2("race@example.com", "racepass1");
        newUser("race@example.com", "First Come", "M", "1990-1-1", "40.0,-74.0");
        steps2to4(a, "Ray Slow");
        waitFor(() -> ShadowToast.showedToast("This email is already registered"));
        assertTrue(shown(a) instanceof SignUpStep4Fragment);
        // The app stays on step 4 and starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- helpers ----

    private static int emailUser(String email, String name, String password) throws Exception {
        int id = id(newUser(email, name, "F", "1990-1-1", "40.0,-74.0"));
        // Removing fb_id leaves an account that only signs in by e-mail with this password.
        server.store.user(id).remove("fb_id");
        server.store.user(id).addProperty("password", password);
        return id;
    }

    private static LoginActivity start() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling lets the first fragment commit before a test looks at content_frame.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Fragment shown(LoginActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void assertOpensHome(LoginActivity a) throws Exception {
        waitFor(() -> {
            // Each getNextStartedActivity call takes one intent off Robolectric's queue, so
            // earlier intents that are not MainActivity are used up while this polls.
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
    }

    /** Waits for an alert dialog with this title (progress dialogs are alert dialogs too). */
    private static AlertDialog dialogTitled(String title) throws Exception {
        // The latest alert dialog may be a progress dialog, so the wait holds until the latest one
        // has this exact title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The Google sign-in screen closes: its result goes back to whoever started it. */
    private static void returnGoogleAccount(LoginActivity a) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // An OK result with an empty intent is enough here; the account the app receives is not
        // put in this intent.
        shadowOf(a).receiveResult(started.intent, android.app.Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Opens sign-up from the login screen and passes step 1 with the e-mail and password. */
    private static LoginActivity signUpToStep2(String email, String password) throws Exception {
        LoginActivity a = start();
        a.findViewById(R.id.btnSignUp).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep1Fragment);
        fillStep1(a, email, password, password);
        waitFor(() -> shown(a) instanceof SignUpStep2Fragment);
        return a;
    }

    private static void fillStep1(LoginActivity a, String email, String password, String confirm) {
        ((EditText) a.findViewById(R.id.editEmail)).setText(email);
        ((EditText) a.findViewById(R.id.editPassword)).setText(password);
        ((EditText) a.findViewById(R.id.editPasswordConfirm)).setText(confirm);
        a.findViewById(R.id.btnNext).performClick();
    }

    private static void pickBirthDate(LoginActivity a, int year) {
        a.findViewById(R.id.txtAge).performClick();
        // The cast assumes tapping txtAge opens a DatePickerDialog as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the chosen date is January 1 of the given year.
        picker.updateDate(year, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void placeDevice(LoginActivity a) {
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        // The GPS provider is enabled and then given the fix 51.5,-0.12, which the app is expected
        // to read when btnGetLocation is tapped.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
    }

    /** Step 2 (name unless prefilled, 1990-5-20, female, single, first ethnicity, device location), then Next. */
    private static void step2(LoginActivity a, String name) throws Exception {
        if (name != null) ((EditText) a.findViewById(R.id.editFullName)).setText(name);
        pickBirthDate(a, 1990);
        a.findViewById(R.id.txtSex).performClick();
        // Item 2 gives sex F and item 1 of the marital list gives Single, which is stored as S.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        a.findViewById(R.id.txtMarital).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Spinner ethnicity = a.findViewById(R.id.ethnicitySpinner);
        // Ethnicities load asynchronously; the wait needs more than one entry so that index 1
        // exists.
        waitFor(() -> ethnicity.getAdapter() != null && ethnicity.getAdapter().getCount() > 1);
        ethnicity.setSelection(1);
        placeDevice(a);
        // Granting before the tap lets the location button read the place at once, without a
        // permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.findViewById(R.id.btnGetLocation).performClick();
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep3Fragment);
    }

    /** Step 2, one interest, terms. */
    private static void steps2to4(LoginActivity a, String name) throws Exception {
        step2(a, name);
        ListView interests = a.findViewById(R.id.listView);
        waitFor(() -> interests.getAdapter() != null && interests.getAdapter().getCount() > 0);
        // The row view is built straight from the adapter and its checkbox is clicked, which
        // selects the first interest and later stores it as [1].
        interests.getAdapter().getView(0, null, interests).findViewById(R.id.checkBoxSelect).performClick();
        a.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(a) instanceof SignUpStep4Fragment);
        // This Next on step 4 submits the sign-up.
        a.findViewById(R.id.btnNext).performClick();
    }
}
