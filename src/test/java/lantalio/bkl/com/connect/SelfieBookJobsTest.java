/*
 * End-to-end Robolectric tests for the selfie-book screens, run against a test server whose store
 * the tests seed and read directly. They cover the owner's month albums, capturing and captioning
 * a photo, the slideshow, sharing and grid, editing and deleting, HTTP failures, a neighbour's
 * read-only book for pro users, the upgrade prompt, and an expired session. Each test signs in a
 * fresh user and seeds selfies through selfie(), which appends JSON records to
 * server.store.selfies. It then builds activities with Robolectric and uses waitFor to poll until
 * the asynchronous loads have rendered rows before it asserts.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighboursFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.MySelfieBook.MySelfieGridViewFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.UserSelfieBookFragment;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.SelfieBook.MySelfieBookActivity;

@RunWith(RobolectricTestRunner.class)
public class SelfieBookJobsTest extends TestSupport {
    /**
     * Calendar months are zero-based, so 2 is the third month and 1 the second. Two timestamps
     * fall in one month and the third in the month before, so grouping yields two albums.
     */
    private static final long MAR_10 = new GregorianCalendar(2024, 2, 10, 9, 30).getTimeInMillis();
    private static final long MAR_20 = new GregorianCalendar(2024, 2, 20, 18, 5).getTimeInMillis();
    private static final long FEB_05 = new GregorianCalendar(2024, 1, 5, 12, 0).getTimeInMillis();
    /**
     * Shared by every test in the JVM and never reset. selfie() pre-increments it, so the first
     * seeded record gets 100001 and each later id and media file name stays distinct across tests.
     */
    private static int slmId = 100000;

    @Test
    public void mySelfieBookFromTheHomeIconShowsMonthAlbumsOrTheEmptyText() throws Exception {
        JsonObject me = newUser("book@example.com", "Book Owner", "F", "1990-1-1", "40.0,-74.0");
        signIn(me);
        // setup() drives the activity through create, start and resume, so its views exist and can
        // be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.selfie_book_icon).performClick();
        // The home icon starts the book screen by intent. That same intent is reused below so both
        // book screens are opened exactly as the app opens them.
        Intent started = shadowOf(main).getNextStartedActivity();
        // No selfies exist yet, so this first book must show the empty view while the capture icon
        // stays visible.
        MySelfieBookActivity empty = Robolectric.buildActivity(MySelfieBookActivity.class, started).setup().get();
        waitFor(() -> empty.findViewById(R.id.empty_selfie_book_view).getVisibility() == View.VISIBLE);
        assertTrue(empty.findViewById(R.id.capture_selfie_icon).isShown());

        // The selfies are seeded only after the empty book has loaded, so only the second activity
        // built from the same intent sees them.
        int id = id(me);
        selfie(id, "first", MAR_10);
        selfie(id, "second", MAR_20);
        selfie(id, "winter", FEB_05);
        MySelfieBookActivity book = Robolectric.buildActivity(MySelfieBookActivity.class, started).setup().get();
        RecyclerView list = book.findViewById(R.id.my_selfie_book_recycle_view);
        // The three records group by month into two rows. The row for the later month comes first
        // and counts its two selfies, and the earlier month follows with one.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("March 2024", text(list.getChildAt(0), R.id.month_year_text));
        assertEquals("2", text(list.getChildAt(0), R.id.total_selfie_count_text));
        assertEquals("February 2024", text(list.getChildAt(1), R.id.month_year_text));
        assertEquals(View.INVISIBLE, book.findViewById(R.id.empty_selfie_book_view).getVisibility());
    }

    @Test
    public void aCapturedSelfieWithItsCaptionIsUploadedAndListed() throws Exception {
        JsonObject me = newUser("camera@example.com", "Camera User", "M", "1990-1-1", "40.0,-74.0");
        signIn(me);
        // A resolvable activity is registered for the image-capture action so the app finds a
        // camera to launch.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // MediaScanner answers calls under the media authority with a file Uri for the scanned
        // path.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        MySelfieBookActivity book = openMyBook();
        waitFor(() -> book.findViewById(R.id.empty_selfie_book_view).getVisibility() == View.VISIBLE);

        book.findViewById(R.id.capture_selfie_icon).performClick();
        // The first tap on capture asks for storage permission before any camera intent is
        // started.
        String[] storage = shadowOf(book).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The permission result is delivered by hand, with request code 1 and a granted result,
        // which lets the screen go on to start the camera.
        book.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult shot = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The app chose this output location itself. The test writes a real 16×16 JPEG there so
        // the upload has a file to read.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK arrives with no data intent, so the app must use the output file it named in
        // the capture intent.
        shadowOf(book).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Dialog caption = ShadowDialog.getLatestDialog();
        ((EditText) caption.findViewById(R.id.caption_edit_text)).setText("At the beach");
        caption.findViewById(R.id.btn_submit).performClick();

        RecyclerView list = book.findViewById(R.id.my_selfie_book_recycle_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("1", text(list.getChildAt(0), R.id.total_selfie_count_text));
        // The album title is the current month, because the stored added_on is the upload time
        // rather than a seeded timestamp.
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(new Date()), text(list.getChildAt(0), R.id.month_year_text));
        JsonObject stored = server.store.selfies.stream()
                .filter(p -> p.get("user_id").getAsInt() == id(me)).findFirst().get();
        assertEquals("At the beach", stored.get("media_caption").getAsString());
        String url = stored.get("media_url").getAsString();
        // The stored media is keyed by the last path segment of media_url, so the uploaded file
        // must be reachable under that name.
        assertTrue(server.store.media.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        // The added_on value must lie within 60000 ms, one minute, of now.
        assertTrue(Math.abs(stored.get("added_on").getAsLong() - System.currentTimeMillis()) < 60000);

        // Once server errors are switched on, a second capture reuses the granted permission. The
        // camera intent is therefore taken straight away, and submitting the caption dialog
        // unchanged must end in the error toast with the progress hidden.
        httpErrors();
        book.findViewById(R.id.capture_selfie_icon).performClick();
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
    }

    @Test
    public void anAlbumPlaysItsSlideshowSharesItsLinkAndOpensItsGrid() throws Exception {
        JsonObject me = newUser("album@example.com", "Album Owner", "F", "1990-1-1", "40.0,-74.0");
        signIn(me);
        selfie(id(me), "morning", MAR_10);
        selfie(id(me), "evening", MAR_20);
        MySelfieBookActivity book = openMyBook();
        RecyclerView list = book.findViewById(R.id.my_selfie_book_recycle_view);
        // Both seeded selfies fall in the same month, so exactly one album row appears.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);

        row.findViewById(R.id.play_image_button).performClick();
        // The slideshow is a PopupWindow rather than a dialog, so it is fetched from the
        // application shadow.
        PopupWindow show = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pager = show.getContentView().findViewById(R.id.viewPager_slider);
        // The test waits for the later selfie's caption. Its timestamp, formatted in the default
        // locale and time zone, must match the slide.
        waitFor(() -> "evening".equals(text(show.getContentView(), R.id.image_caption_textView)));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(new SimpleDateFormat("MMM dd, yyyy h:mm a").format(new Date(MAR_20)),
                text(show.getContentView(), R.id.time_stamp_text_view));
        show.getContentView().findViewById(R.id.btn_close).performClick();
        // The close button must dismiss the popup itself, not just hide its content.
        assertFalse(show.isShowing());

        row.findViewById(R.id.share_image_button).performClick();
        Intent chooser = shadowOf(book).getNextStartedActivity();
        // The share chooser wraps the real intent, and its text extra carries the album link.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is fetched over HTTP from the test server, and the page must contain both
        // captions.
        try (InputStream page = new URL(link).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("morning") && html.contains("evening"));
        }

        row.findViewById(R.id.selfie_image).performClick();
        // Tapping the album image replaces the fragment in R.id.frame with the grid. While the
        // grid shows, the capture icon is hidden.
        waitFor(() -> book.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MySelfieGridViewFragment);
        RecyclerView grid = book.findViewById(R.id.grid_recyclerView);
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.INVISIBLE, book.findViewById(R.id.capture_selfie_icon).getVisibility());
    }

    @Test
    public void inTheGridAPhotoOpensFullSizeItsCaptionIsEditedAndItIsDeletedAfterConfirming() throws Exception {
        JsonObject me = newUser("grid@example.com", "Grid Owner", "M", "1990-1-1", "40.0,-74.0");
        signIn(me);
        JsonObject older = selfie(id(me), "old caption", MAR_10);
        JsonObject newer = selfie(id(me), "keep me", MAR_20);
        MySelfieBookActivity book = openMyBook();
        RecyclerView grid = openFirstAlbumGrid(book);
        // Cell 1 holds the older selfie, as its caption shows, so the grid lists newest first.
        View cell = grid.getChildAt(1);

        cell.findViewById(R.id.selfie_image_view).performClick();
        View full = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("old caption", text(full, R.id.image_caption_textView));
        assertEquals(new SimpleDateFormat("MMM dd, yyyy h:mm a").format(new Date(MAR_10)), text(full, R.id.time_stamp_text_view));

        // The edit dialog opens pre-filled with the current caption.
        cell.findViewById(R.id.edit_button).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText captionText = edit.findViewById(R.id.caption_edit_text);
        assertEquals("old caption", captionText.getText().toString());
        captionText.setText("new caption");
        edit.findViewById(R.id.btn_submit).performClick();
        // The test holds the same JsonObject that lives in the store, so a caption change made on
        // the server is seen here directly.
        waitFor(() -> "new caption".equals(older.get("media_caption").getAsString()));
        waitFor(() -> ShadowToast.showedToast("Caption updated."));
        assertEquals("new caption", text(grid.getChildAt(1), R.id.pic_name_text_view));

        grid.getChildAt(1).findViewById(R.id.delete_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation must leave both cells and the stored record untouched.
        // Idling the main looper lets the dismiss handler run before those checks.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(server.store.selfies.contains(older));

        grid.getChildAt(1).findViewById(R.id.delete_button).performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes the record from the store first. The grid then drops to a single cell
        // holding the newer selfie, which must survive.
        waitFor(() -> !server.store.selfies.contains(older));
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals("keep me", text(grid.getChildAt(0), R.id.pic_name_text_view));
        assertTrue(server.store.selfies.contains(newer));

        grid.getChildAt(0).findViewById(R.id.selfie_image_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Recreating the activity must close the full-size popup that was left open.
        book.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void anHttpErrorOnEditingDeletingOrLoadingTheBookEndsInAToast() throws Exception {
        JsonObject me = newUser("errors@example.com", "Error Owner", "F", "1990-1-1", "40.0,-74.0");
        signIn(me);
        selfie(id(me), "one", MAR_10);
        selfie(id(me), "two", MAR_20);
        RecyclerView grid = openFirstAlbumGrid(openMyBook());
        // Errors are switched on only after the grid has loaded, so the loading steps above still
        // succeed.
        httpErrors();

        grid.getChildAt(0).findViewById(R.id.edit_button).performClick();
        // The caption is submitted unchanged, because only the failing request matters here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!"));
        // Toasts are cleared so each following showedToast check sees only the toast that step
        // produced.
        ShadowToast.reset();

        grid.getChildAt(0).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        ShadowToast.reset();

        // A freshly built book hits the same failure while loading its albums.
        openMyBook();
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
    }

    @Test
    public void aProUserOpensANeighboursSelfieBookReadOnlyWithGridFullSizeAndSlideshow() throws Exception {
        JsonObject viewer = newUser("viewer@example.com", "Pro Viewer", "M", "1990-1-1", "42.0,-74.0");
        // The owner sits 0.0005 degrees of latitude from the viewer so that they appear in the
        // viewer's neighbour list.
        JsonObject owner = newUser("owner@example.com", "Near Owner", "F", "1991-1-1", "42.0005,-74.0");
        selfie(id(owner), "park", MAR_10);
        selfie(id(owner), "lake", MAR_20);
        PreferenceManager prefs = signIn(viewer);
        makePro(id(viewer));
        MainActivity main = openNeighbourRow();
        // The pro flag reaches preferences asynchronously. The neighbour's book icon is tapped
        // only after it is set, so the gate lets the viewer through.
        waitFor(prefs::getIsUserPro);
        RecyclerView neighbours = main.findViewById(R.id.neighboursList);
        neighbours.getChildAt(0).findViewById(R.id.selfie_book_icon).performClick();

        // Another user's book opens as a fragment inside MainActivity, not as a separate activity.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof UserSelfieBookFragment);
        RecyclerView albums = main.findViewById(R.id.selfie_book_recycle_view);
        waitFor(() -> albums.getChildCount() == 1);
        assertEquals("March 2024", text(albums.getChildAt(0), R.id.month_year_text));
        assertEquals("2", text(albums.getChildAt(0), R.id.total_selfie_count_text));

        albums.getChildAt(0).findViewById(R.id.play_image_button).performClick();
        PopupWindow show = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ViewPager) show.getContentView().findViewById(R.id.viewPager_slider)).getAdapter().getCount());
        waitFor(() -> "lake".equals(text(show.getContentView(), R.id.image_caption_textView)));
        show.getContentView().findViewById(R.id.btn_close).performClick();

        albums.getChildAt(0).findViewById(R.id.selfie_image).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.grid_recyclerView)).getChildCount() == 2);
        View cell = ((RecyclerView) main.findViewById(R.id.grid_recyclerView)).getChildAt(1);
        // The footer holding edit and delete is hidden in another user's grid, which makes it
        // read-only.
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.footer_view).getVisibility());
        cell.findViewById(R.id.selfie_image_view).performClick();
        View full = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Cell 1 is the older selfie here as well, so its full-size view shows the first caption.
        assertEquals("park", text(full, R.id.image_caption_textView));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Recreating the main screen must close the full-size popup too.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void slideshowsLeftOpenCloseWithTheirScreen() throws Exception {
        JsonObject me = newUser("shows@example.com", "Show Owner", "F", "1990-1-1", "43.0,-74.0");
        JsonObject near = newUser("shown@example.com", "Show Near", "M", "1991-1-1", "43.0005,-74.0");
        selfie(id(me), "mine", MAR_10);
        selfie(id(near), "theirs", MAR_20);
        PreferenceManager prefs = signIn(me);
        MySelfieBookActivity book = openMyBook();
        RecyclerView list = book.findViewById(R.id.my_selfie_book_recycle_view);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.play_image_button).performClick();
        PopupWindow mine = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The slideshow on the owner's own book must close when its activity is recreated.
        book.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.isShowing());

        makePro(id(me));
        MainActivity main = openNeighbourRow();
        waitFor(prefs::getIsUserPro);
        ((RecyclerView) main.findViewById(R.id.neighboursList)).getChildAt(0).findViewById(R.id.selfie_book_icon).performClick();
        // The fragment's list may not exist yet right after the tap, so the lookup is null-checked
        // before its rows are counted.
        waitFor(() -> main.findViewById(R.id.selfie_book_recycle_view) != null && ((RecyclerView) main.findViewById(R.id.selfie_book_recycle_view)).getChildCount() == 1);
        ((RecyclerView) main.findViewById(R.id.selfie_book_recycle_view)).getChildAt(0).findViewById(R.id.play_image_button).performClick();
        PopupWindow theirs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The slideshow on a neighbour's book, hosted by MainActivity, must likewise close on
        // recreate.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(theirs.isShowing());
    }

    @Test
    public void aNonProUserGetsTheUpgradeDialogAndAnExpiredSessionGetsTheServersMessage() throws Exception {
        JsonObject viewer = newUser("free@example.com", "Free Viewer", "M", "1990-1-1", "41.0,-74.0");
        newUser("other@example.com", "Other Owner", "F", "1991-1-1", "41.0005,-74.0");
        signIn(viewer);
        MainActivity main = openNeighbourRow();
        RecyclerView neighbours = main.findViewById(R.id.neighboursList);
        neighbours.getChildAt(0).findViewById(R.id.selfie_book_icon).performClick();
        // The non-pro gate is answered on the main looper. The upgrade dialog must appear while
        // the neighbour list stays in the frame.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof NeighboursFragment);

        // Signing in again returns the preferences, and the stored server token is replaced so the
        // next request is answered as an expired session.
        signIn(viewer).setServerToken("expired");
        MySelfieBookActivity book = openMyBook();
        waitFor(() -> ShadowToast.showedToast("Your session has expired. Please log in again."));
        RecyclerView list = book.findViewById(R.id.my_selfie_book_recycle_view);
        // The expired-session response must leave the album list without an adapter.
        assertNull(list.getAdapter());
    }

    /** The device's media scanner, which Android asks to scan a file:// camera output of an app targeting SDK < 30. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        /**
         * The remaining provider operations are inert: creation succeeds, and every query, insert,
         * update and delete returns null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Starts the home screen and goes to the neighbour list through the home header icon; waits for a row. */
    private static MainActivity openNeighbourRow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header icon is clicked only after the home fragment has been attached to the frame.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        main.findViewById(R.id.headerIcon).performClick();
        waitFor(() -> {
            RecyclerView rows = main.findViewById(R.id.neighboursList);
            return rows != null && rows.getChildCount() > 0;
        });
        return main;
    }

    private static MySelfieBookActivity openMyBook() {
        // No intent is passed, so the screen opens as it would for the signed-in user's own book.
        return Robolectric.buildActivity(MySelfieBookActivity.class).setup().get();
    }

    private static RecyclerView openFirstAlbumGrid(MySelfieBookActivity book) throws Exception {
        RecyclerView list = book.findViewById(R.id.my_selfie_book_recycle_view);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.selfie_image).performClick();
        waitFor(() -> book.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MySelfieGridViewFragment);
        RecyclerView grid = book.findViewById(R.id.grid_recyclerView);
        // The method waits for at least two cells, so callers can rely on indices 0 and 1.
        waitFor(() -> grid.getChildCount() > 1);
        return grid;
    }

    /** Runs the main looper, frames included, until the condition holds. */
    /** A stored selfie of the user, as the backend stand-in keeps an uploaded one. */
    private static JsonObject selfie(int userId, String caption, long addedOn) {
        // The record mirrors an uploaded selfie, with its media URL pointing at the test server's
        // media path and its file named after the new id.
        JsonObject p = new JsonObject();
        p.addProperty("slm_id", ++slmId);
        p.addProperty("user_id", userId);
        p.addProperty("media_url", "http://127.0.0.1:" + server.port() + "/media/s" + slmId + ".jpg");
        p.addProperty("media_type", "I");
        p.addProperty("media_caption", caption);
        p.addProperty("added_on", addedOn);
        // The store is shared with the server's request threads, so the append holds its lock.
        synchronized (server.store) {
            server.store.selfies.add(p);
        }
        // The very object placed in the store is returned, so tests can observe changes the server
        // makes to it and check its presence after deletes.
        return p;
    }
}
