/*
 * Drives MainActivity under Robolectric against the test server in `server`. Each test seeds users
 * in `server.store`, signs one in, starts the activity with `main()` and then works drawer items,
 * launch extras, back presses, popups and permission results. Results are read back through
 * `shown()` (the fragment in `R.id.frame`), the stored preferences, the server store, and
 * Robolectric shadows for toasts and started activities. The `@Before` in MainJobsSupport resets
 * the static navigation state, so the tests do not depend on each other's order. `waitFor` wraps
 * every check whose outcome depends on a server reply or on a posted step.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.Chat.ChatFriendsListFragment;
import lantalio.bkl.com.connect.Fragments.Connect.ConnectFragment;
import lantalio.bkl.com.connect.Fragments.Home.HomeFragment;
import lantalio.bkl.com.connect.Fragments.MyConnections.MyConnectionsAndFriends;
import lantalio.bkl.com.connect.Fragments.MySubscription.MySubscriptionFragment;
import lantalio.bkl.com.connect.Fragments.MySubscription.UpgradeScreenFragment;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighboursFragment;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Fragments.mutualFriends.MutualFriendsFragment;
import lantalio.bkl.com.connect.Fragments.settings.SettingsFragment;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.SelfieBook.MySelfieBookActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends MainJobsSupport {
    /**
     * Used to build launch intents and to reach the shadowed package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startStoresProStatusAndConfigAndFillsTheNavHeader() throws Exception {
        // The user is made pro and given a picture on the server before sign-in, so only the
        // start-up fetch can carry both into the preferences and the navigation header.
        JsonObject pro = user("Header Pro", "M", "NA");
        makePro(id(pro));
        // The picture URL is built from the backend URL system property by swapping the endpoint
        // path for a media path, so it points at the same test server.
        String picture = System.getProperty("connect.backend.url").replace("well.php/", "media/header.png");
        server.store.user(id(pro)).addProperty("profile_pic", picture);
        PreferenceManager prefs = signIn(pro);
        MainActivity main = main(new Intent(app, MainActivity.class));
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        // All three conditions are awaited together because each comes from server replies that
        // arrive after `setup()` has returned.
        waitFor(() -> prefs.getIsUserPro() && prefs.getZoom() == 15 && text(header, R.id.name).equals("Header Pro"));
        assertEquals("header.pro@example.com", text(header, R.id.website));
        assertEquals(picture, prefs.getProfileImg());
        assertEquals(8046, (int) prefs.getMaxRadius());
        assertEquals("pk_test_stand_in", prefs.getStripeKey());
        assertTrue(prefs.getFaqUrl().endsWith("/faq") && prefs.getTMUrl().endsWith("/terms"));
    }

    @Test
    public void aUserNoLongerProLosesTheStoredProStatusAndRadius() throws Exception {
        // Pro status and a radius of 8046 are seeded locally while the server does not list this
        // user as pro, so start-up must clear the flag and store 1609 instead.
        PreferenceManager prefs = signIn(user("Was Pro", "F", "NA"));
        prefs.setIsUserPro(true);
        prefs.setMaxRadius(8046);
        main(new Intent(app, MainActivity.class));
        waitFor(() -> !prefs.getIsUserPro());
        assertEquals(1609, (int) prefs.getMaxRadius());
    }

    @Test
    public void drawerOpensEveryItem() throws Exception {
        signIn(user("Drawer User", "F", "NA"));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*"), mail);
        MainActivity main = main(new Intent(app, MainActivity.class));
        // Parallel arrays: each drawer item must show the fragment at the same index and set the
        // action bar title to that menu item's title. The run ends at Home.
        int[] items = {R.id.my_profile, R.id.settings, R.id.chats, R.id.my_friends, R.id.my_subscription, R.id.nav_home};
        Class<?>[] screens = {ProfileSettingsFragment.class, SettingsFragment.class, ChatFriendsListFragment.class,
                MyConnectionsAndFriends.class, MySubscriptionFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer(main, items[i]);
            Class<?> screen = screens[i];
            waitFor(() -> screen.isInstance(shown(main)));
            assertEquals(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(items[i]).getTitle(),
                    main.getSupportActionBar().getTitle());
        }
        // My favorite is pro only, also when the connect page set its index (5) before.
        main.findViewById(R.id.headerLogo).performClick();
        // The header logo opens ConnectFragment first. Choosing favorite then must leave it shown
        // and raise a dialog whose proceed button leads to UpgradeScreenFragment.
        waitFor(() -> shown(main) instanceof ConnectFragment);
        drawer(main, R.id.my_favorite);
        assertTrue(shown(main) instanceof ConnectFragment);
        tap(R.id.btn_proceed);
        assertTrue(shown(main) instanceof UpgradeScreenFragment);

        // These three items start activities rather than fragments, so each one is checked through
        // `getNextStartedActivity`.
        drawer(main, R.id.my_selfie_book);
        assertEquals(MySelfieBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        drawer(main, R.id.feedback);
        // Feedback starts a chooser, and the share intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback on Connect app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("org.example.mail", share.getPackage());
        drawer(main, R.id.connect);
        assertEquals("https://help.example/how-to-use/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void launchExtrasOpenTheirScreens() throws Exception {
        signIn(user("Extras User", "M", "NA"));
        // OPENSETTINGS opens profile settings directly. Its FAQ button fills the static
        // `popupWindowFaq`.
        MainActivity settings = main(new Intent(app, MainActivity.class).putExtra("OPENSETTINGS", true));
        assertTrue(shown(settings) instanceof ProfileSettingsFragment);
        settings.findViewById(R.id.btnFaq).performClick();
        assertNotNull(MainActivity.popupWindowFaq.getContentView().findViewById(R.id.home_closePopup));
        // Each SCREEN value gets a fresh activity. MAP, HOME and the unknown ELSEWHERE all land on
        // Home.
        String[] extras = {"MAP", "HOME", "CONNECT", "NEIGHBOURS", "ELSEWHERE"};
        Class<?>[] screens = {HomeFragment.class, HomeFragment.class, ConnectFragment.class, NeighboursFragment.class, HomeFragment.class};
        // The extra's name is passed as the assertion message, so a failure names the value that
        // went wrong.
        for (int i = 0; i < extras.length; i++) assertTrue(extras[i], screens[i].isInstance(shown(main(screen(extras[i])))));
    }

    @Test
    public void backGoesFromMutualFriendsToNeighboursToHomeThenLeaves() throws Exception {
        // Near sits 0.0005 degrees of latitude from me, about 55 m. Friend is connected to both of
        // them, which gives exactly one mutual friend.
        JsonObject me = user("Back Me", "M", "40.0,-74.0"), near = user("Back Near", "F", "40.0005,-74.0"), friend = user("Back Friend", "F", "NA");
        connect(me, friend);
        connect(near, friend);
        signIn(me);
        MainActivity main = main(new Intent(app, MainActivity.class));
        main.findViewById(R.id.headerIcon).performClick();
        waitFor(() -> shown(main) instanceof NeighboursFragment);
        row(shown(main).getView().findViewById(R.id.neighboursList), 0).findViewById(R.id.mutual_friends_icon).performClick();
        waitFor(() -> shown(main) instanceof MutualFriendsFragment);
        row(shown(main).getView().findViewById(R.id.mutual_friends_recycle_view), 0);
        // the list, shown again, gets its answer only once the app has left it (finishCalls takes it after the test)
        synchronized (server.store) {
            // Three back presses: MutualFriends goes back to Neighbours, then Neighbours goes to
            // Home, and only the press made on Home finishes the activity.
            main.onBackPressed();
            waitFor(() -> shown(main) instanceof NeighboursFragment);
            main.onBackPressed();
            waitFor(() -> shown(main) instanceof HomeFragment);
            assertFalse(main.isFinishing());
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void messageFlagListenersAreNotAddedAgainOnEachResume() throws Exception {
        JsonObject me = user("Resume User", "F", "NA");
        signIn(me);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shown(c.get()) != null);
        // Firebase listeners on the user's node are counted after setup. Two pause/resume cycles
        // must leave that count unchanged.
        long listening = listeners("users/" + id(me));
        c.pause().resume().pause().resume();
        assertEquals(listening, listeners("users/" + id(me)));
        // Writing YES and idling the main looper delivers the change to the listener that is still
        // attached, which must show the group red dot.
        FirebaseDatabase.getInstance().getReference("users/" + id(me) + "/isNewGroupMsgReceived").setValue("YES");
        idle();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.group_notification_red_dot).getVisibility());
    }

    @Test
    public void socialSignUpPhotoIsAskedForThenUploaded() throws Exception {
        JsonObject u = user("Photo User", "F", "NA");
        signIn(u);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG is stored as face.png, so the profilePic URL resolves to a decodable image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        server.store.media.put("face.png", png.toByteArray());
        String url = System.getProperty("connect.backend.url").replace("well.php/", "media/face.png");
        MainActivity main = main(new Intent(app, MainActivity.class).putExtra("OPENSETTINGS", true).putExtra("profilePic", url));
        // Launching with profilePic makes the activity ask for storage permission before it
        // downloads the picture.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(app).grantPermissions(asked);
        // The shadow grants the permissions first. The result is then delivered with the
        // activity's request code so the download and upload can go on.
        main.onRequestPermissionsResult(456, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowToast.showedToast("Updated successfully!"));
        // The server replaces the picture with a new .jpg under /media/, and the same URL must
        // then reach the Firebase profileImg field.
        String uploaded = server.store.user(id(u)).get("profile_pic").getAsString();
        assertTrue(uploaded.contains("/media/") && uploaded.endsWith(".jpg"));
        waitFor(() -> uploaded.equals(firebase("users/" + id(u) + "/profileImg")));
    }

    @Test
    public void faqTipsAndSitemapPopups() throws Exception {
        signIn(user("Popup User", "M", "NA"));
        MainActivity main = main(new Intent(app, MainActivity.class));
        // Open the FAQ popup on Home, then close it with its own button.
        main.findViewById(R.id.btnFaq).performClick();
        MainActivity.popupWindowFaq.getContentView().findViewById(R.id.home_closePopup).performClick();
        assertFalse(MainActivity.popupWindowFaq.isShowing());
        main.findViewById(R.id.tipsBtn).performClick();
        assertTrue(MainActivity.popupWindowTips.isShowing());
        MainActivity.popupWindowTips.getContentView().findViewById(R.id.closePopup).performClick();
        assertFalse(MainActivity.popupWindowTips.isShowing());
        // A long click on the sitemap button opens `popupWindow`. Its near-by icon must switch to
        // Neighbours and close the popup.
        main.findViewById(R.id.sitemapBtn).performLongClick();
        MainActivity.popupWindow.getContentView().findViewById(R.id.nearByIcon).performClick();
        waitFor(() -> shown(main) instanceof NeighboursFragment);
        assertFalse(MainActivity.popupWindow.isShowing());
        // The FAQ popup's content follows the shown screen: on Neighbours it carries
        // `neighbour_closePopup`.
        main.findViewById(R.id.btnFaq).performClick();
        assertTrue(MainActivity.popupWindowFaq.getContentView().findViewById(R.id.neighbour_closePopup).isShown());
    }
}
