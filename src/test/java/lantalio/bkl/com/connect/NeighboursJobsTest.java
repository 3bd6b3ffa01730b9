/*
 * Tests the neighbours list and the profile card that opens from a row's picture. Row icons and
 * card buttons send like, favourite, report, remove and tag requests, and each test checks their
 * effect in `server.store`, or, when the server fails, the error toast and the hidden progress
 * dialog. `proNextTo` makes me pro, tags near as "Runner" straight through the add_tag endpoint,
 * signs in and opens the NEIGHBOURS screen. `firstRow` waits for the list and returns row 0.
 * `httpErrors()` and `unreachable()` make the following requests fail, and `reachable()` restores
 * them.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Fragments.MySubscription.UpgradeScreenFragment;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighboursFragment;
import lantalio.bkl.com.connect.Fragments.SelfieBooks.UserSelfieBook.UserSelfieBookFragment;
import lantalio.bkl.com.connect.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NeighboursJobsTest extends MainJobsSupport {

    private static View firstRow(MainActivity main) throws Exception {
        // Waits for the fragment's view as well as the fragment, since `findViewById` would fail
        // while the view is still null.
        waitFor(() -> shown(main) instanceof NeighboursFragment && shown(main).getView() != null);
        return row((RecyclerView) shown(main).getView().findViewById(R.id.neighboursList), 0);
    }

    private static boolean reported(JsonObject by, JsonObject who, String reason) {
        // Matches a stored report on reporter id, reported id and exact reason text.
        return server.store.reports.stream().anyMatch(r -> r.get("user_id").getAsInt() == id(by)
                && r.get("report_user_id").getAsInt() == id(who) && r.get("report_reason").getAsString().equals(reason));
    }

    /**
     * Fills in the report dialog that is already open and submits it.
     */
    private static void report(String reason) throws Exception {
        ((EditText) dialog().findViewById(R.id.report_edit_text)).setText(reason);
        tap(R.id.btn_report);
    }

    /** Signs me in as a pro user who tagged near "Runner" and opens the neighbours list. */
    private static MainActivity proNextTo(JsonObject me, JsonObject near) throws Exception {
        makePro(id(me));
        tag(me, near, "Runner");
        signIn(me);
        MainActivity main = main(screen("NEIGHBOURS"));
        // `makePro` changes only the server, so the app learns pro status from its start-up fetch;
        // this waits until the preferences show it.
        waitFor(() -> new lantalio.bkl.com.connect.Common.PreferenceManager(main).getIsUserPro());
        return main;
    }

    private static boolean tagged(JsonObject who, String name) {
        // A tag counts only if a tag with this name exists and its id is paired with who's id in
        // `tagged` as "tagId:userId".
        return server.store.tags.stream().anyMatch(t -> t.get("tag_name").getAsString().equals(name)
                && server.store.tagged.contains(t.get("tag_id").getAsString() + ":" + id(who)));
    }

    /**
     * Posts straight to the endpoint with `by`'s server token, so the tag exists before the app
     * starts.
     */
    private static void tag(JsonObject by, JsonObject who, String name) throws Exception {
        post("connect/add_tag", "{\"tagdata\":{\"server_token\":\"" + by.get("server_token").getAsString()
                + "\",\"profile_id\":" + id(who) + ",\"tag_name\":\"" + name + "\"}}");
    }

    @Test
    public void rowActionsOfAFreeUser() throws Exception {
        // Near is 0.0005 degrees north of me, about 55 m, inside the 125 m that the later toast
        // reports.
        JsonObject me = user("Row Me", "M", "40.0,-74.0"), near = user("Row Near", "F", "40.0005,-74.0");
        connect(me, near);
        signIn(me);
        MainActivity main = main(screen("NEIGHBOURS"));
        View row = firstRow(main);
        assertEquals("Row Near", text(row, R.id.usr_name_text));
        row.findViewById(R.id.like_icon).performClick();
        waitFor(() -> server.store.likes.contains(id(me) + ":" + id(near)));
        row.findViewById(R.id.favourite_icon).performClick();
        waitFor(() -> server.store.favourites.contains(id(me) + ":" + id(near)));
        row.findViewById(R.id.report_icon).performClick();
        report("rude");
        // "rude" has fewer than six characters, so the dialog stays open with this error. The
        // second reason passes.
        assertEquals("Please Enter minimum six character..", ((EditText) dialog().findViewById(R.id.report_edit_text)).getError());
        report("rude words");
        waitFor(() -> ShadowToast.showedToast("User Row Near has been reported..!"));
        assertTrue(reported(me, near, "rude words"));
        row.findViewById(R.id.remove_icon).performClick();
        waitFor(() -> !server.store.connections.contains(id(me) + ":" + id(near))
                && "1 connections found within 125 m.".equals(ShadowToast.getTextOfLatestToast()));
        // Removal reloads the list, so the row is fetched again rather than reusing the old view.
        row = firstRow(main);
        // For a free user each of these icons opens an upgrade prompt, and cancel must close it.
        for (int icon : new int[]{R.id.interest_icon, R.id.selfie_book_icon, R.id.tag_icon, R.id.chat_icon}) {
            row.findViewById(icon).performClick();
            tap(R.id.btn_cancel);
            assertFalse(dialog().isShowing());
        }
        row.findViewById(R.id.chat_icon).performClick();
        tap(R.id.btn_proceed);
        // The upgrade screen gets subType "M", the same value passed to `user()` for me.
        assertEquals("M", ((UpgradeScreenFragment) shown(main)).getArguments().getString("subType"));
    }

    @Test
    public void rowActionsOfAProUser() throws Exception {
        JsonObject me = user("Pro Me", "F", "41.0,-74.0"), near = user("Pro Near", "M", "41.0005,-74.0");
        MainActivity main = proNextTo(me, near);
        // Runner's tag id is read from the store so that its "tagId:userId" pairing can be checked
        // after removal.
        int runner = server.store.tags.stream().filter(t -> t.get("tag_name").getAsString().equals("Runner")).findFirst().get().get("tag_id").getAsInt();
        View row = firstRow(main);
        row.findViewById(R.id.interest_icon).performClick();
        assertEquals("Pro Near", text(dialog().getWindow().getDecorView(), R.id.neighbour_name));
        dialog().dismiss();

        row.findViewById(R.id.tag_icon).performClick();
        ListView tags = dialog().findViewById(R.id.tag_list);
        // Row 0 is Runner, the tag that `proNextTo` added before start.
        View runnerRow = tags.getAdapter().getView(0, null, tags);
        assertEquals("Runner", text(runnerRow, R.id.tag_name));
        ((EditText) dialog().findViewById(R.id.editTag)).setText("Chess");
        tap(R.id.btnAddTag);
        waitFor(() -> server.store.tags.stream().anyMatch(t -> t.get("tag_name").getAsString().equals("Chess")));
        // Crossing out Runner removes only its pairing with near, which leaves Chess as the single
        // row.
        runnerRow.findViewById(R.id.cross_button).performClick();
        waitFor(() -> !server.store.tagged.contains(runner + ":" + id(near)));
        assertEquals(1, tags.getAdapter().getCount());
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.cross_button).performClick(); // added here: no tag id
        // Crossing out Chess deletes the tag record itself on the server.
        waitFor(() -> server.store.tags.stream().noneMatch(t -> t.get("tag_name").getAsString().equals("Chess")));
        dialog().dismiss();

        row.findViewById(R.id.selfie_book_icon).performClick();
        waitFor(() -> shown(main) instanceof UserSelfieBookFragment);
        // For a pro user the selfie book opens in place, and the fragment receives near's id.
        assertEquals(id(near), ((UserSelfieBookFragment) shown(main)).getArguments().getInt("profileId"));
    }

    @Test
    public void failedRepliesEndTheProgressDialog() throws Exception {
        JsonObject me = user("Fail Me", "M", "43.0,-74.0"), near = user("Fail Near", "F", "43.0005,-74.0");
        connect(me, near);
        View row = firstRow(proNextTo(me, near));
        // Every request after this fails, including the ones made in the loop below.
        httpErrors();
        ListView tags = null;
        // `cross_button` must stay last: it uses `tags`, which is null until the `tag_icon` pass
        // has set it.
        for (int icon : new int[]{R.id.like_icon, R.id.favourite_icon, R.id.report_icon, R.id.remove_icon, R.id.tag_icon, R.id.cross_button}) {
            // Old toasts are cleared so each pass sees only its own error toast.
            ShadowToast.reset();
            if (icon == R.id.cross_button) tags.getAdapter().getView(0, null, tags).findViewById(icon).performClick(); // Runner's
            else row.findViewById(icon).performClick();
            if (icon == R.id.report_icon) report("rude words");
            if (icon == R.id.tag_icon) {
                tags = dialog().findViewById(R.id.tag_list);
                ((EditText) dialog().findViewById(R.id.editTag)).setText("Chess");
                tap(R.id.btnAddTag);
            }
            waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        }
        // With no network, only the end of the progress dialog is checked, not any toast.
        unreachable();
        for (int icon : new int[]{R.id.favourite_icon, R.id.report_icon, R.id.remove_icon}) {
            row.findViewById(icon).performClick();
            if (icon == R.id.report_icon) report("rude words");
            waitFor(TestSupport::progressHidden);
        }
    }

    @Test
    public void anExpiredSessionEndsTheListsProgressWithTheServersMessage() throws Exception {
        JsonObject me = user("Stale Me", "M", "43.5,-74.0");
        signIn(me);
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Changing the token on the server leaves the app's stored token stale, so the next list
        // request is rejected with the server's message.
        server.store.user(id(me)).addProperty("server_token", "signed in elsewhere");
        main.findViewById(R.id.headerIcon).performClick(); // from the map to the list
        waitFor(() -> ShadowToast.showedToast("Your session has expired. Please log in again.") && progressHidden());
    }

    @Test
    public void cardTagsAreRemovedOnTheServerAndFailedCardRepliesEndTheProgressDialog() throws Exception {
        JsonObject me = user("Card Fail Me", "M", "44.0,-74.0"), near = user("Card Fail Near", "F", "44.0005,-74.0");
        connect(me, near);
        View picture = firstRow(proNextTo(me, near)).findViewById(R.id.profile_image);
        // Action 0 is a control pass with no failures, in which Chess is added and then crossed
        // out. The other passes turn on HTTP errors after the card has opened.
        int[] actions = {0, R.id.card_like_button, R.id.card_favourite_button, R.id.card_report_button, R.id.card_remove_button, R.id.btnAddTag, R.id.cross_button};
        for (int action : actions) {
            // The network is restored at the start of each pass so the card itself can load before
            // failures are switched on.
            reachable();
            picture.performClick();
            waitFor(() -> dialog().findViewById(R.id.card_name) != null);
            if (action != 0) httpErrors();
            ShadowToast.reset();
            if (action == 0 || action == R.id.btnAddTag || action == R.id.cross_button) {
                tap(R.id.card_tag_button);
                ListView tags = dialog().findViewById(R.id.tag_list);
                if (action != R.id.cross_button) {
                    ((EditText) dialog().findViewById(R.id.editTag)).setText("Chess");
                    tap(R.id.btnAddTag);
                }
                if (action == 0) waitFor(() -> tagged(near, "Chess"));
                // The last tag row is Chess after an add. In the `cross_button` pass, where
                // nothing is added, it is Runner.
                if (action != R.id.btnAddTag) tags.getAdapter().getView(tags.getAdapter().getCount() - 1, null, tags).findViewById(R.id.cross_button).performClick();
            } else {
                tap(action);
                if (action == R.id.card_report_button) report("fake profile");
            }
            if (action == 0) waitFor(() -> !tagged(near, "Chess")); // added, then crossed out
            else waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        }
        // HTTP errors are still on from the last pass, so this time loading the card itself fails.
        ShadowToast.reset();
        picture.performClick(); // the card itself: an HTTP error, then no network
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        unreachable();
        picture.performClick();
        waitFor(TestSupport::progressHidden);
    }

    @Test
    public void profileCardFromTheListAndItsActions() throws Exception {
        JsonObject me = user("Card Me", "M", "42.0,-74.0"), near = user("Card Near", "F", "42.0005,-74.0");
        connect(me, near);
        signIn(me);
        MainActivity main = main(screen("NEIGHBOURS"));
        // Me stays a free user throughout this test.
        View picture = firstRow(main).findViewById(R.id.profile_image);
        String pair = id(me) + ":" + id(near);
        int[] actions = {R.id.card_like_button, R.id.card_favourite_button, R.id.card_tag_button, R.id.card_report_button, R.id.card_remove_button};
        // The card closes after each action, so it is reopened and checked every pass.
        for (int action : actions) {
            picture.performClick();
            waitFor(() -> dialog().findViewById(R.id.card_name) != null);
            assertEquals("Card Near", text(dialog().getWindow().getDecorView(), R.id.card_name));
            assertNotNull(((ImageView) dialog().findViewById(R.id.card_profile_image)).getDrawable()); // no picture: the placeholder
            // "Connections: 1" comes from the single connection made between me and near.
            assertTrue(text(dialog().getWindow().getDecorView(), R.id.card_details).contains("Connections: 1"));
            tap(action);
            // Tagging is pro only here, so its prompt is cancelled and no tag is created.
            if (action == R.id.card_tag_button) tap(R.id.btn_cancel); // pro only
            if (action == R.id.card_report_button) report("fake profile");
        }
        // Effects are checked after the loop because the replies arrive asynchronously. Remove
        // comes last so that the earlier passes still find near in the list.
        waitFor(() -> server.store.likes.contains(pair) && server.store.favourites.contains(pair)
                && reported(me, near, "fake profile") && !server.store.connections.contains(pair));
        // Confirms that the cancelled tag prompt created no tag owned by me.
        assertTrue(server.store.tags.stream().noneMatch(t -> t.get("user_id").getAsInt() == id(me)));
    }
}
