/*
 * End-to-end Robolectric tests for the settings, profile settings, subscription and card payment
 * screens, each opened through the drawer's menu. A test signs in a new user, builds MainActivity,
 * selects a drawer item, and waits until a new instance of the expected fragment fills the frame
 * with its view. It then fills in fields, taps save or pay, and checks toasts, dialogs, the test
 * server's user record, local preferences and the realtime database. Stripe.issuer is a static
 * hook that some tests set so card payments succeed. The @After method clears it and drains the
 * main looper so no charge behaviour or queued work leaks into the next test.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.stripe.android.model.Token;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.MyFavorite.MyFavoriteFragment;
import lantalio.bkl.com.connect.Fragments.MySubscription.MySubscriptionFragment;
import lantalio.bkl.com.connect.Fragments.MySubscription.UpgradeScreenFragment;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Fragments.StripePaymentFragment.StripePaymentFragment;
import lantalio.bkl.com.connect.Fragments.settings.SettingsFragment;
import lantalio.bkl.com.connect.activities.MainActivity;

/** Settings, profile settings, subscription and card payment, as the drawer opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends TestSupport {

    /**
     * Waiting for a fragment in the frame means the home screen has finished its first load before
     * any drawer item is used.
     */
    private static MainActivity main(JsonObject user) throws Exception {
        signIn(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main) != null);
        return main;
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Waits until a new screen of the class fills the frame. */
    private static Fragment await(MainActivity main, Fragment before, Class<?> screen) throws Exception {
        // Requiring a fragment different from the one shown before lets re-opening a screen of the
        // same class wait for a new instance. The view check lets callers look up its widgets at
        // once.
        waitFor(() -> shown(main) != before && screen.isInstance(shown(main)) && shown(main).getView() != null);
        return shown(main);
    }

    private static Fragment open(MainActivity main, int item, Class<?> screen) throws Exception {
        Fragment before = shown(main);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return await(main, before, screen);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's button handler answers through the main looper. */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void enterCard(Fragment stripe, String number) {
        // The card form's first three child fields are taken in order as number, expiry and
        // security code.
        ViewGroup form = stripe.getView().findViewById(R.id.form_no_zip);
        ((EditText) form.getChildAt(0)).setText(number);
        ((EditText) form.getChildAt(1)).setText("12/" + (LocalDate.now().getYear() % 100 + 2));
        ((EditText) form.getChildAt(2)).setText("123");
        // The looper is idled so text watchers on the form have run before pay is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        stripe.getView().findViewById(R.id.pay_button).performClick();
    }

    /** Billing answers unpaid again; queued work (such as ButterKnife's click re-enable) runs before the next test. */
    @After
    public void billingUnpaid() {
        // Clearing the static hook stops a charge behaviour set by one test from affecting the
        // next.
        Stripe.issuer = null;
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks a position in a spinner that a picker button filled, as a tap in its dropdown does. */
    private static void pick(Spinner spinner, String name) throws Exception {
        // Spinner contents load asynchronously after the picker button, so the search is retried
        // inside waitFor until the name is found and selected.
        waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (name.equals(String.valueOf(spinner.getAdapter().getItem(i))) && spinner.getSelectedItemPosition() != i) spinner.setSelection(i);
            return name.equals(String.valueOf(spinner.getSelectedItem()));
        });
    }

    @Test
    public void settingsAreFilledPickedAndSaved() throws Exception {
        JsonObject user = newUser("set@example.com", "Set User", "M", "1990-1-1", "40.0,-74.0");
        MainActivity main = main(user);
        Fragment f = open(main, R.id.settings, SettingsFragment.class);
        EditText name = f.getView().findViewById(R.id.editName);
        // The form fills asynchronously from the server, so the test waits for the stored name
        // before reading the other fields.
        waitFor(() -> "Set User".equals(name.getText().toString()));
        assertEquals("set@example.com", text(f.getView(), R.id.editEmail));
        assertTrue(((Switch) f.getView().findViewById(R.id.mailSwitch)).isChecked());

        ((TextView) f.getView().findViewById(R.id.txtSex)).performClick();
        // Picking item 2 of the sex list and item 3 of the marital list is expected to store "F"
        // and "M".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((TextView) f.getView().findViewById(R.id.txtMarital)).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        f.getView().findViewById(R.id.countrySpinnerBtn).performClick();
        pick(f.getView().findViewById(R.id.countrySpinner), "India");
        pick(f.getView().findViewById(R.id.stateSpinner), "Karnataka");
        pick(f.getView().findViewById(R.id.citySpinner), "Mysuru");
        // A new country loads its states; its first state is chosen and loads its cities.
        pick(f.getView().findViewById(R.id.countrySpinner), "United States");
        Spinner cities = f.getView().findViewById(R.id.citySpinner);
        waitFor(() -> "California".equals(text(f.getView(), R.id.stateSpinnerBtn)) && "Los Angeles".equals(String.valueOf(cities.getSelectedItem()))
                && "Los Angeles".equals(text(f.getView(), R.id.citySpinnerBtn)));
        pick(f.getView().findViewById(R.id.stateSpinner), "New York");
        pick(f.getView().findViewById(R.id.citySpinner), "Buffalo");
        pick(f.getView().findViewById(R.id.ethnicitySpinner), "Asian");
        ((Switch) f.getView().findViewById(R.id.mailSwitch)).setChecked(false);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        ((Switch) f.getView().findViewById(R.id.keyboardSwitch)).setChecked(true);
        // Turning the keyboard switch on must open the system input-method settings and show the
        // turn-on hint layout.
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layoutTurnOnKeyboard).getVisibility());
        name.setText("New Name");
        ((EditText) f.getView().findViewById(R.id.editPassword)).setText("newsecret1");
        f.getView().findViewById(R.id.btnSave).performClick();
        // Saving sends every field at once, and the success toast text, including its trailing
        // space, is matched exactly.
        waitFor(() -> "Setting saved successfully. ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JsonObject stored = server.store.user(id(user));
        assertEquals("F", stored.get("user_sex").getAsString());
        assertEquals("M", stored.get("maritalstatus").getAsString());
        assertEquals("United States/New York/Buffalo", stored.get("user_country").getAsString() + "/"
                + stored.get("user_state").getAsString() + "/" + stored.get("user_city").getAsString());
        assertEquals("N", stored.get("get_emails").getAsString());
        // The chosen ethnicity is stored as its numeric value, 2.
        assertEquals(2, stored.get("ethnicity").getAsInt());
        assertEquals("newsecret1", stored.get("password").getAsString());
        PreferenceManager prefs = new PreferenceManager(main);
        // The new name must reach local preferences and the realtime database, not only the server
        // record.
        waitFor(() -> "New Name".equals(prefs.getProfileName()));
        assertEquals("Buffalo", prefs.getCityName());
        assertEquals("New Name", firebase("users/" + id(user) + "/name"));
    }

    @Test
    public void settingsShowTheAgeFromTheBirthDateAndRefuseShortPasswordsAndAgesOutOf13To100() throws Exception {
        // The test user turns 20 ten days before today, so the age field must show exactly 20.
        LocalDate born = LocalDate.now().minusDays(10).minusYears(20);
        JsonObject user = newUser("age@example.com", "Age User", "F", born.getYear() + "-" + born.getMonthValue() + "-" + born.getDayOfMonth(), "40.0,-74.0");
        Fragment f = open(main(user), R.id.settings, SettingsFragment.class);
        EditText age = f.getView().findViewById(R.id.txtAge), password = f.getView().findViewById(R.id.editPassword);
        waitFor(() -> age.getText().length() > 0);
        assertEquals("20", age.getText().toString());

        ((EditText) f.getView().findViewById(R.id.editName)).setText("Changed");
        password.setText("short");
        f.getView().findViewById(R.id.btnSave).performClick();
        // A five-character password is refused with an error on the field before any request is
        // made.
        assertEquals("Password should min 8 char.", String.valueOf(password.getError()));
        password.setText("");
        // With the password cleared, ages 12 and 101 both fall outside 13 to 100 and are marked
        // with an error.
        age.setText("12");
        f.getView().findViewById(R.id.btnSave).performClick();
        assertTrue(age.getError() != null);
        age.setText("101");
        f.getView().findViewById(R.id.btnSave).performClick();
        assertTrue(age.getError() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Every save above was refused, so the stored name stays the original one even though the
        // name field was changed.
        assertEquals("Age User", server.store.user(id(user)).get("user_full_name").getAsString());
    }

    @Test
    public void profileSettingsSaveTheRadiusAndHandlesAndChangeThePhoto() throws Exception {
        JsonObject user = newUser("prof@example.com", "Prof User", "M", "1990-1-1", "40.0,-74.0");
        int id = id(user);
        MainActivity main = main(user);
        Fragment f = open(main, R.id.my_profile, ProfileSettingsFragment.class);
        TextView miles = f.getView().findViewById(R.id.scaleText);
        waitFor(() -> "1 miles".equals(miles.getText().toString()));
        SeekBar radius = f.getView().findViewById(R.id.interestScale);
        // The slider's maximum is 1609 − 125 = 1484, and each progress value maps to progress +
        // 125 units.
        assertEquals(1609 - 125, radius.getMax());

        radius.setProgress(1484);
        assertEquals("1 miles", miles.getText().toString());
        radius.setProgress(500);
        // Progress 500 gives 625 units, and 625 / 1609 rounds to 0.39. That 625 is the radius the
        // save below must store.
        assertEquals("0.39 miles", miles.getText().toString());
        ((EditText) f.getView().findViewById(R.id.professionText)).setText("Baker");
        ((EditText) f.getView().findViewById(R.id.mindText)).setText("Happy");
        ((EditText) f.getView().findViewById(R.id.twitter_text)).setText("@baker");
        f.getView().findViewById(R.id.btnSave).performClick();
        waitFor(() -> "Connect settings saved.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JsonObject stored = server.store.user(id);
        assertEquals("Baker/Happy/@baker/625", stored.get("cn_profession").getAsString() + "/" + stored.get("cn_mind_status").getAsString()
                + "/" + stored.get("twitter").getAsString() + "/" + stored.get("cn_radius_scale").getAsInt());

        // Camera and storage permissions are granted in advance, so picking a photo goes straight
        // to the picker intent without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Choice 0 is answered with a file Uri in the result's data, and choice 1 with a bitmap in
        // the "data" extra. Both must upload a new picture.
        for (int choice = 0; choice < 2; choice++) {
            f.getView().findViewById(R.id.profile_image).performClick();
            dialog().getListView().performItemClick(null, choice, choice);
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            Intent result = choice == 0 ? new Intent().setData(Uri.fromFile(photo))
                    : new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
            // The previous URL is read before each result, so every pass must produce a URL
            // different from the one before it.
            String before = stored.get("profile_pic").getAsString();
            // Toasts are cleared so the wait below matches only this upload's success toast.
            ShadowToast.reset();
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
            waitFor(() -> "Updated successfully!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            String url = stored.get("profile_pic").getAsString();
            assertTrue(url.startsWith("http") && !url.equals(before));
            // The new URL must also reach the realtime database and the local preferences.
            assertEquals(url, firebase("users/" + id + "/profileImg"));
            waitFor(() -> url.equals(new PreferenceManager(main).getProfileImg()));
        }
        // Once the server becomes unreachable, a further pick by file Uri must end in the "Try
        // Again!" toast with the progress hidden.
        unreachable();
        f.getView().findViewById(R.id.profile_image).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> ShadowToast.showedToast("Try Again!") && progressHidden());
    }

    @Test
    public void subscriptionShowsNoneActiveAndCancelledAndLeadsToTheUpgradeScreen() throws Exception {
        JsonObject user = newUser("sub@example.com", "Sub User", "M", "1990-1-1", "40.0,-74.0");
        int id = id(user);
        MainActivity main = main(user);
        Fragment f = open(main, R.id.my_subscription, MySubscriptionFragment.class);
        // A user who has never subscribed sees the not-subscribed layout, whose proceed button
        // leads to the upgrade screen.
        waitFor(() -> f.getView().findViewById(R.id.not_subscribe_main_layout).getVisibility() == View.VISIBLE);
        f.getView().findViewById(R.id.btn_proceed_payment).performClick();
        await(main, f, UpgradeScreenFragment.class);

        makePro(id);
        // After the user becomes pro, reopening the screen loads a new fragment instance showing
        // the cancel button and the end date.
        Fragment active = open(main, R.id.my_subscription, MySubscriptionFragment.class);
        View cancel = active.getView().findViewById(R.id.cancel_subscription_button);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) active.getView().findViewById(R.id.subscribe_end_text_view)).getText().length() > 0);
        cancel.performClick();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(main).getNextStartedActivity().getDataString());

        // The stored user is edited in place to look cancelled: no longer pro, with a cancellation
        // time of now.
        server.store.user(id).addProperty("pro", false);
        server.store.user(id).addProperty("canceled_on", System.currentTimeMillis());
        Fragment cancelled = open(main, R.id.my_subscription, MySubscriptionFragment.class);
        View again = cancelled.getView().findViewById(R.id.subscribe_again_button);
        waitFor(() -> again.getVisibility() == View.VISIBLE);
        // A cancelled subscription shows the cancellation date layout and a subscribe-again button
        // that returns to the upgrade screen.
        assertEquals(View.VISIBLE, cancelled.getView().findViewById(R.id.canceled_date_layout).getVisibility());
        again.performClick();
        await(main, cancelled, UpgradeScreenFragment.class);
    }

    @Test
    public void cardPaymentIsRefusedUntilBillingChargesThenMakesTheUserPro() throws Exception {
        JsonObject user = newUser("pay@example.com", "Pay User", "M", "1990-1-1", "40.0,-74.0");
        int id = id(user);
        MainActivity main = main(user);
        PreferenceManager prefs = new PreferenceManager(main);
        Fragment before = shown(main);
        main.navigateToUpgradeScreen("M");
        Fragment upgrade = await(main, before, UpgradeScreenFragment.class);
        upgrade.getView().findViewById(R.id.trial_button).performClick();
        Fragment stripe = await(main, upgrade, StripePaymentFragment.class);

        // The first number differs only in its last digit and is refused locally with the "Invalid
        // Card" toast.
        enterCard(stripe, "4242424242424241");
        assertEquals("Invalid Card", ShadowToast.getTextOfLatestToast());
        enterCard(stripe, "4242424242424242");
        // With no issuer set, a valid number ends in an error dialog fragment tagged "error". It
        // carries its message in its arguments, and the user stays non-pro both locally and on the
        // server.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("error") != null);
        assertEquals("Card payments are not available",
                main.getSupportFragmentManager().findFragmentByTag("error").getArguments().getString("message"));
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("error")).dismiss();
        assertFalse(prefs.getIsUserPro());
        assertFalse(server.store.user(id).get("pro").getAsBoolean());

        // The issuer records each token it hands out in the store's charged list, so the server
        // can accept the payment.
        Stripe.issuer = (card, key) -> {
            server.store.charged.add("tok_" + card.hashCode());
            return new Token("tok_" + card.hashCode());
        };
        enterCard(stripe, "4242424242424242");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog().isShowing());
        assertEquals("Payment updated successfully", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // The positive button's handler must have run before the pro flag is checked in both
        // places, which press() ensures by idling the looper.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getIsUserPro() && server.store.user(id).get("pro").getAsBoolean());
        assertTrue(shown(main) instanceof UpgradeScreenFragment);
        Fragment profile = open(main, R.id.my_profile, ProfileSettingsFragment.class);
        // For a pro user the radius slider reaches 8046 − 125 = 7921.
        assertEquals(8046 - 125, ((SeekBar) profile.getView().findViewById(R.id.interestScale)).getMax());

        Fragment sub = open(main, R.id.my_subscription, MySubscriptionFragment.class);
        View cancel = sub.getView().findViewById(R.id.cancel_subscription_button);
        waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        // A subscription paid by card is cancelled through a dialog that names Stripe instead of
        // opening the store's subscription page.
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("through Stripe payment service"));
    }

    @Test
    public void proOnlyActionsAskNonProUsersToUpgrade() throws Exception {
        JsonObject user = newUser("gate@example.com", "Gate User", "M", "1990-1-1", "40.0,-74.0");
        JsonObject other = newUser("other@example.com", "Other User", "F", "1991-1-1", "40.0,-74.0");
        MainActivity main = main(user);
        Fragment before = shown(main);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.my_favorite, 0);
        dialog().findViewById(R.id.btn_proceed).performClick();
        await(main, before, UpgradeScreenFragment.class);

        main.getUserProfileCard(id(other));
        // The profile card loads asynchronously, so the test waits until its tag button exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.card_tag_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_tag_button).performClick();
        assertTrue(dialog().findViewById(R.id.btn_proceed) != null);

        makePro(id(user));
        // A fresh MainActivity picks up the pro flag, after which favourites opens directly.
        MainActivity pro = main(user);
        waitFor(() -> new PreferenceManager(pro).getIsUserPro());
        open(pro, R.id.my_favorite, MyFavoriteFragment.class);
    }

    @Test
    public void progressClosesWhenTheServerCannotBeReached() throws Exception {
        MainActivity main = main(newUser("off@example.com", "Off User", "M", "1990-1-1", "40.0,-74.0"));
        unreachable();
        open(main, R.id.my_subscription, MySubscriptionFragment.class);
        // Exactly one dialog, the progress, must have been shown and closed after the failed
        // subscription load.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        Fragment before = shown(main);
        main.navigateToPaymentFragment("M");
        Fragment stripe = await(main, before, StripePaymentFragment.class);
        // The issuer returns a token without recording any charge, so the payment request runs
        // into the unreachable server.
        Stripe.issuer = (card, key) -> new Token("tok_offline");
        enterCard(stripe, "4242424242424242");
        // A second progress dialog must be shown for the payment and then closed.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subscriptionClosesItsProgressOnAnHttpError() throws Exception {
        MainActivity main = main(newUser("error@example.com", "Error User", "M", "1990-1-1", "40.0,-74.0"));
        httpErrors();
        open(main, R.id.my_subscription, MySubscriptionFragment.class);
        // An HTTP error on the subscription load must show the error toast and close the progress
        // dialog.
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
    }
}
