/*
 * Runs the hot-notes feature end to end in Robolectric against the test server, whose store of
 * notes, reads and media the assertions read back. Other users' notes are seeded through the
 * media_upload endpoint. openHotNotes signs the viewer in at a chosen place and reaches
 * HotNotesActivity by tapping the home screen's icon. Posts go through a FAB, an optional picker
 * or camera result fed back with receiveResult, and then the caption dialog. Grid row counts and
 * store lookups confirm each fetch or post. The server store is shared static state, so the note
 * and mine helpers read the newest entries and depend on the order in which the tests add them.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Firebase.MyFirebaseMessageService;
import lantalio.bkl.com.connect.Fragments.hotNotes.HotNotesFragment;
import lantalio.bkl.com.connect.activities.HotNote.FullscreenVideoActivity;
import lantalio.bkl.com.connect.activities.HotNote.HotNotesActivity;
import lantalio.bkl.com.connect.activities.MainActivity;

/** Hot notes: the grid, posting (pro), viewing, the video player and the hot-note push. */
@RunWith(RobolectricTestRunner.class)
public class HotNotesJobsTest extends TestSupport {

    /** A hot note posted by another user straight to the stand-in (no file part; a media URL is set after). */
    private static JsonObject note(JsonObject user, String type, String text, String url) throws Exception {
        // Builds the same mediauploadata body the app sends, carrying the poster's server_token so
        // the server files the note under that user.
        JsonObject d = new JsonObject();
        d.addProperty("type", "hotnotes");
        d.addProperty("notetype", type);
        d.addProperty("hottext", text);
        d.addProperty("server_token", user.get("server_token").getAsString());
        JsonObject body = new JsonObject();
        body.add("mediauploadata", d);
        post("users/media_upload", body.toString());
        // The new note is taken as the last entry in the store, so this relies on the post
        // appending to server.store.notes and on nothing else being added in between.
        JsonObject n = server.store.notes.get(server.store.notes.size() - 1);
        // No file part is posted, so an image or video note gets its media URL only here; a null
        // url leaves text and URL notes without one.
        if (url != null) n.addProperty("media_url", url);
        return n;
    }

    /** Signs the user in at the place, starts the home screen and taps its hot-note icon. */
    private static HotNotesActivity openHotNotes(JsonObject me, String latlng, boolean pro) throws Exception {
        // The latlng given here, not the one in the user record, is where the app searches; the
        // first test registers the viewer at 10.0,10.0 but opens the grid at 41.001,-74.0.
        signIn(me).setLatLng(latlng);
        // The server marks the user pro, and the wait below holds until the app's
        // PreferenceManager reports it, so the FAB menu opens instead of the non-pro dialog.
        if (pro) makePro(id(me));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (pro) waitFor(() -> new lantalio.bkl.com.connect.Common.PreferenceManager(main).getIsUserPro());
        main.findViewById(R.id.hot_note_icon).performClick();
        // The click only records the intent, so the activity is built from that same intent to
        // keep any extras it carries.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HotNotesActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HotNotesActivity.class, next).setup().get();
    }

    private static int rows(HotNotesActivity a) {
        RecyclerView grid = a.findViewById(R.id.notes_recycle_view);
        // Returns 0 until an adapter is set, so waitFor conditions can poll safely before the
        // fetch has answered.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    /** The user's newest stored note of the type, or null. */
    private static JsonObject mine(JsonObject me, String type) {
        // Walks the store from the newest entry backwards, so if the user posted two T notes the
        // later one is returned.
        for (int i = server.store.notes.size() - 1; i >= 0; i--) {
            JsonObject n = server.store.notes.get(i);
            if (n.get("user_id").getAsInt() == id(me) && n.get("media_type").getAsString().equals(type)) return n;
        }
        return null;
    }

    /** Types into the latest write_caption_dialog and submits it. */
    private static Dialog submit(String text) {
        // Works on the most recent dialog. After a rejected caption the same dialog stays open, so
        // calling this twice in a row reuses it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.caption_edit_text)).setText(text);
        d.findViewById(R.id.btn_submit).performClick();
        return d;
    }

    /** Taps a FAB, picks Gallery (0) or Camera (1), and returns the started picker/camera intent. */
    private static IntentForResult pick(HotNotesActivity a, int fab, int item) {
        // The three permissions are granted before the tap, so the app's permission checks pass
        // and the Gallery/Camera chooser is what appears.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(fab).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Null if the choice started no activity for result.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Writes "bytes of <name>" into the cache directory, so an upload can later be matched byte
     * for byte against server.store.media.
     */
    private static File media(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("bytes of " + name).getBytes());
        return f;
    }

    /**
     * The menu's own toggle is its one FloatingActionButton child without an id; the item buttons
     * such as message_fab_button all carry ids.
     */
    private static View menuButton(FloatingActionMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) return menu.getChildAt(i);
        }
        // Fails the test rather than returning null when the menu has no such child.
        throw new AssertionError("no menu button");
    }

    @Test
    public void hotNoteIconOpensTheNotesNearTheStoredLocationAndMarksThemRead() throws Exception {
        // Ann's notes lie near the viewer's opening point, while Far's lie at 10.0,10.0, which is
        // also where the viewer is registered.
        JsonObject ann = user("Ann Grid", "F", "41.0,-74.0");
        JsonObject far = user("Far Grid", "F", "10.0,10.0");
        JsonObject text = note(ann, "T", "hello", null);
        note(ann, "U", "https://example.com/", null);
        note(ann, "I", "a picture", "http://127.0.0.1/none.jpg");
        note(ann, "V", "a clip", "http://127.0.0.1/none.mp4");
        note(far, "T", "too far", null);
        JsonObject me = user("Me Grid", "F", "10.0,10.0");

        HotNotesActivity a = openHotNotes(me, "41.001,-74.0", false);
        // Four rows means all of Ann's notes and not Far's, which shows the search uses the
        // opening latlng rather than the user record.
        waitFor(() -> rows(a) == 4);
        RecyclerView grid = a.findViewById(R.id.notes_recycle_view);
        // Row 0 is the video and row 1 the image, the last two of Ann's notes, so the grid is
        // expected newest first.
        assertNotNull(row(grid, 0).findViewById(R.id.videoThumbnail));
        assertNotNull(row(grid, 1).findViewById(R.id.imageThumbnail));
        // Reads are stored as "noteId:userId"; after the text note's read lands, exactly four
        // entries end with ":" plus the viewer's id, one per shown note.
        waitFor(() -> server.store.reads.contains(text.get("h_n_id").getAsInt() + ":" + id(me)));
        assertEquals(4, server.store.reads.stream().filter(r -> r.endsWith(":" + id(me))).count());
    }

    @Test
    public void proUserPostsTextUrlImageAndVideoNotesThatAppearInTheGrid() throws Exception {
        JsonObject me = user("Pro Poster", "F", "42.0,-74.0");
        HotNotesActivity a = openHotNotes(me, "42.0,-74.0", true);
        // The toast shows the empty fetch has finished before any posting starts.
        waitFor(() -> ShadowToast.showedToast("No hot notes near you."));
        FloatingActionMenu menu = a.findViewById(R.id.floating_menu_red);
        menuButton(menu).performClick();
        // A second of main-looper time lets the menu's open animation finish before isOpened is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(menu.isOpened());

        a.findViewById(R.id.message_fab_button).performClick();
        // An empty message is rejected with an error and the dialog stays open, so the next submit
        // types into the same dialog.
        Dialog d = submit("");
        assertEquals("Please write Message.", ((EditText) d.findViewById(R.id.caption_edit_text)).getError().toString());
        assertTrue(d.isShowing());
        submit("Coffee at noon");
        waitFor(() -> rows(a) == 1);
        JsonObject text = mine(me, "T");
        assertEquals("Coffee at noon", text.get("text").getAsString());
        // added_on is in milliseconds and must fall within one minute of the test clock.
        assertTrue(Math.abs(text.get("added_on").getAsLong() - System.currentTimeMillis()) < 60000);

        a.findViewById(R.id.url_fab_button).performClick();
        submit("https://example.com/menu");
        waitFor(() -> rows(a) == 2);
        assertEquals("https://example.com/menu", mine(me, "U").get("text").getAsString());

        IntentForResult gallery = pick(a, R.id.image_fab_button, 0);
        // The Gallery choice for images asks the picker for the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The picker's answer is a file Uri for the cache file; the app then opens the caption
        // dialog that submit fills.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(media("photo.jpg"))));
        submit("My photo");
        waitFor(() -> rows(a) == 3);
        JsonObject image = mine(me, "I");
        assertEquals("My photo", image.get("text").getAsString());
        // Keeps only what follows "/media/"; for example ".../media/abc.jpg" becomes the store key
        // "abc.jpg".
        String stored = image.get("media_url").getAsString().replaceFirst(".*/media/", "");
        assertEquals("bytes of photo.jpg", new String(server.store.media.get(stored)));

        IntentForResult videos = pick(a, R.id.video_fab_button, 0);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos.intent.getData());
        shadowOf(a).receiveResult(videos.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(media("clip.mp4"))));
        // Unlike a message note, a video note is accepted with an empty caption.
        submit("");
        waitFor(() -> rows(a) == 4);
        stored = mine(me, "V").get("media_url").getAsString().replaceFirst(".*/media/", "");
        assertEquals("bytes of clip.mp4", new String(server.store.media.get(stored)));
    }

    @Test
    public void imageTextAndUrlNotesOpenInFullAndTheAvatarOpensTheProfileCard() throws Exception {
        JsonObject ann = user("Ann Viewer", "F", "43.0,-74.0");
        // An empty text note, which the last row of this grid checks.
        note(ann, "T", "", null);
        note(ann, "U", "https://example.com/long-read", null);
        JsonObject image = note(ann, "I", "Sunset over the bay", "http://127.0.0.1/none.jpg");
        HotNotesActivity a = openHotNotes(user("Me Viewer", "F", "43.0,-74.0"), "43.0,-74.0", false);
        // Newest first, so row 0 is the image, row 1 the URL and row 2 the empty text note.
        waitFor(() -> rows(a) == 3);
        RecyclerView grid = a.findViewById(R.id.notes_recycle_view);

        row(grid, 0).findViewById(R.id.relative_layout).performClick();
        View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Sunset over the bay", text(popup, R.id.image_caption_textView));
        assertEquals("Ann Viewer", text(popup, R.id.usr_name_text));
        // Formats with the default locale and time zone, so the popup's date must use the same
        // pattern to match.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy h:mm a").format(new Date(image.get("added_on").getAsLong())),
                text(popup, R.id.share_text));
        popup.findViewById(R.id.selfie_full_size_image_view).performClick();
        // Idling lets the dialog fragment transaction commit before it is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("imageDialog"));
        popup.findViewById(R.id.profile_image).performClick();
        // The profile card appears only after an asynchronous load, hence the wait for a dialog
        // holding card_name.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.card_name) != null);
        assertEquals("Ann Viewer", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_name)).getText().toString());

        // A URL note opens the full-text popup, and btn_close must dismiss it.
        row(grid, 1).findViewById(R.id.relative_layout).performClick();
        PopupWindow text = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertEquals("https://example.com/long-read", ((TextView) text.getContentView().findViewById(R.id.full_text_view)).getText().toString());
        text.getContentView().findViewById(R.id.btn_close).performClick();
        assertFalse(text.isShowing());

        row(grid, 2).findViewById(R.id.relative_layout).performClick();
        // An empty text note opens nothing and only shows this toast.
        assertEquals("Nothing to show...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoNotePlaysFullScreenAndThePostersPictureOpensTheirCard() throws Exception {
        JsonObject ann = user("Ann Video", "F", "44.0,-74.0");
        note(ann, "V", "My clip", "http://127.0.0.1/clip.mp4");
        HotNotesActivity a = openHotNotes(user("Me Video", "F", "44.0,-74.0"), "44.0,-74.0", false);
        waitFor(() -> rows(a) == 1);
        // Tapping a video row starts FullscreenVideoActivity for a result; building it from that
        // intent keeps the title, poster and URL extras.
        row(a.findViewById(R.id.notes_recycle_view), 0).findViewById(R.id.relative_layout).performClick();
        IntentForResult play = shadowOf(a).getNextStartedActivityForResult();
        ActivityController<FullscreenVideoActivity> controller = Robolectric.buildActivity(FullscreenVideoActivity.class, play.intent).setup();
        FullscreenVideoActivity v = controller.get();
        assertEquals("My clip", text(v, R.id.textViewVideoName));
        assertEquals("Ann Video", text(v, R.id.usr_name_text));

        android.widget.VideoView video = v.findViewById(R.id.video_view);
        assertEquals("http://127.0.0.1/clip.mp4", shadowOf(video).getVideoURIString());
        // Robolectric plays nothing itself, so the prepared and completion callbacks are fired by
        // hand; on prepare the view must be started.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // After completion the thumbnail comes back, and tapping it hides it again so the next
        // prepare restarts playback.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        View thumbnail = v.findViewById(R.id.videoThumbnail);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        thumbnail.performClick();
        assertEquals(View.GONE, thumbnail.getVisibility());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        v.findViewById(R.id.fullScreenBtn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, v.getRequestedOrientation());
        // Full screen is reached by requesting landscape, not by rotating the video view, so its
        // rotation stays 0.
        assertEquals(0f, video.getRotation(), 0f);
        Configuration land = new Configuration(v.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // The controller still holds the same instance, so the change was handled in place and not
        // by recreating the activity.
        assertTrue(controller.get() == v);
        assertEquals(View.GONE, v.findViewById(R.id.content_layout).getVisibility());
        v.findViewById(R.id.fullScreenBtn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, v.getRequestedOrientation());
        assertEquals(View.VISIBLE, v.findViewById(R.id.content_layout).getVisibility());

        // Tapping the poster's picture finishes the player with a result, and the next line hands
        // that result to HotNotesActivity as Android would, which then opens the card.
        v.findViewById(R.id.profile_image).performClick();
        assertTrue(v.isFinishing());
        shadowOf(a).receiveResult(play.intent, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.card_name) != null);
        assertEquals("Ann Video", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_name)).getText().toString());

        // Without extras there is no title to show, so the name view must not be shown.
        FullscreenVideoActivity bare = Robolectric.buildActivity(FullscreenVideoActivity.class).setup().get(); // no title, no URL
        assertFalse(bare.findViewById(R.id.textViewVideoName).isShown());
    }

    @Test
    public void hotNotePushTurnsTheIconRedAndItsNotificationOpensHotNotes() throws Exception {
        signIn(user("Me Push", "F", "45.0,-74.0"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView icon = main.findViewById(R.id.hot_note_icon);
        // getCreatedFromResId tells which drawable resource the icon currently shows.
        assertEquals(R.drawable.ic_fire_icon_black, shadowOf(icon.getDrawable()).getCreatedFromResId());

        MyFirebaseMessageService service = Robolectric.setupService(MyFirebaseMessageService.class);
        // The message carries a data map with msgtype hotnote plus a notification part, whose body
        // becomes the notification's text.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("msgtype", "hotnote"),
                new RemoteMessage.Notification("Hot note", "Someone posted near you", null)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_fire_icon_colored, shadowOf(icon.getDrawable()).getCreatedFromResId());

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post its notification under id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Someone posted near you", shadowOf(n).getContentText().toString());
        // Sending the content intent must start HotNotesActivity with isHotNote set, and that
        // activity is then built from the same intent.
        n.contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isHotNote", false));
        HotNotesActivity a = Robolectric.buildActivity(HotNotesActivity.class, open).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HotNotesFragment);

        // Tapping the icon returns it to black, so the data-only message below can be seen turning
        // it red again.
        icon.performClick();
        assertEquals(R.drawable.ic_fire_icon_black, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A null notification part makes this a data-only message, which must still colour the
        // icon.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("msgtype", "hotnote"), null)); // data only
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_fire_icon_colored, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nonProUserGetsTheNonProDialogInsteadOfTheMenu() throws Exception {
        JsonObject me = user("Free Poster", "F", "46.0,-74.0");
        HotNotesActivity a = openHotNotes(me, "46.0,-74.0", false);
        FloatingActionMenu menu = a.findViewById(R.id.floating_menu_red);
        menuButton(menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // For a non-pro user the menu stays closed and a dialog with btn_proceed shows instead; no
        // text note is stored.
        assertFalse(menu.isOpened());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed));
        assertNull(mine(me, "T"));
    }

    @Test
    public void httpErrorsOnFetchAndUploadEndInAToast() throws Exception {
        signIn(user("Error Poster", "F", "48.0,-74.0")).setLatLng("48.0,-74.0");
        // Errors are switched on before the activity is built, so the first fetch already fails.
        httpErrors();
        HotNotesActivity a = Robolectric.buildActivity(HotNotesActivity.class).setup().get();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        // Clearing the toast log makes the next wait see the upload's toast, not the one left by
        // the failed fetch.
        ShadowToast.reset();
        IntentForResult gallery = pick(a, R.id.image_fab_button, 0);
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(media("lost.jpg"))));
        submit("Lost");
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        // A failed upload adds no row.
        assertEquals(0, rows(a));
    }

    @Test
    public void cameraImageAndVideoAreUploaded() throws Exception {
        JsonObject me = user("Camera Poster", "F", "47.0,-74.0");
        HotNotesActivity a = openHotNotes(me, "47.0,-74.0", true);
        waitFor(() -> ShadowToast.showedToast("No hot notes near you."));

        // A camera that answers with the picture's Uri.
        IntentForResult camera = pick(a, R.id.image_fab_button, 1);
        // The Camera choice for images starts an image-capture intent, and the camera's answer
        // here carries the picture's Uri as data.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(media("shot.jpg"))));
        submit("From the camera");
        waitFor(() -> rows(a) == 1);
        assertEquals("From the camera", mine(me, "I").get("text").getAsString());

        // A camera that writes the video to EXTRA_OUTPUT and answers without data.
        camera = pick(a, R.id.video_fab_button, 1);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // The app names where the video should go, and the test writes a cache file with that
        // Uri's last path segment as its name.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        media(output.getLastPathSegment());
        // A null result intent makes the app fall back on its own EXTRA_OUTPUT Uri to find the
        // video.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        submit("Recorded");
        waitFor(() -> rows(a) == 2);
        String stored = mine(me, "V").get("media_url").getAsString().replaceFirst(".*/media/", "");
        assertEquals("bytes of " + output.getLastPathSegment(), new String(server.store.media.get(stored)));
    }
}
