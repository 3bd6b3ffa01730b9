/*
 * Robolectric tests for the group screens. They drive the app against the test backend's store in
 * `server` and against the FirebaseDatabase paths the app reads and writes. Static helpers walk
 * from MainActivity's group chat button to GroupViewActivity, open the first group's chat and send
 * a message, and read the first stored group's members. Each test makes users with user() and
 * groups with group(), clicks views, then waits with waitFor until the asynchronous result shows.
 * It then checks the store, database flags such as users/<id>/isNewGroupMsgReceived, toasts or
 * dialogs.
 */
package lantalio.bkl.com.connect;

import static lantalio.bkl.com.connect.ChatJobsTest.group;
import static lantalio.bkl.com.connect.ChatJobsTest.main;
import static lantalio.bkl.com.connect.ChatJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseService;
import lantalio.bkl.com.connect.Fragments.MySubscription.UpgradeScreenFragment;
import lantalio.bkl.com.connect.Fragments.ProfileSettings.ProfileSettingsFragment;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.GroupChatBox;
import lantalio.bkl.com.connect.Fragments.ShakeAndGroups.MapViewFragment;
import lantalio.bkl.com.connect.Model.Chat;
import lantalio.bkl.com.connect.Model.Neighbour;
import lantalio.bkl.com.connect.activities.MainActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.FilteredUserActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.GroupViewActivity;
import lantalio.bkl.com.connect.activities.ShakeAndGroup.MapViewActivity;

/** Groups, group chat and the users map. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest extends TestSupport {

    @Before
    public void emptyStore() {
        // Runs before every test. The tests below read server.store.groups.get(0) as the group
        // they just made, so they depend on the store starting from what ChatJobsTest.emptyStore
        // leaves.
        ChatJobsTest.emptyStore(server);
    }

    /** The groups screen as the user reaches it: MainActivity's group chat button. */
    static GroupViewActivity groups(JsonObject user, boolean pro) throws Exception {
        // ChatJobsTest.main builds MainActivity for this user with the given pro state. The
        // overload below then goes from it to the groups screen.
        return groups(main(user, pro));
    }

    static GroupViewActivity groups(MainActivity main) throws Exception {
        // Under Robolectric the click only records the start intent. No activity is launched.
        main.findViewById(R.id.group_chat_image_button).performClick();
        // started() hands back the intent the click recorded, so the built activity gets exactly
        // the extras the app sent.
        GroupViewActivity groups = Robolectric.buildActivity(GroupViewActivity.class, started(main, GroupViewActivity.class)).setup().get();
        // The list has no adapter right after setup. Waiting here lets callers read rows without
        // racing the load.
        waitFor(() -> list(groups).getAdapter() != null);
        return groups;
    }

    static RecyclerView list(GroupViewActivity groups) {
        return groups.findViewById(R.id.groups_recycleview);
    }

    static RecyclerView chat(GroupViewActivity groups, String message) throws Exception {
        // Only the first group row is used. Every test that calls this has at most one group
        // visible.
        row(list(groups), 0).findViewById(R.id.group_chat_icon).performClick();
        // The chat box appears after the click, so the comment field is looked up only once it
        // exists.
        waitFor(() -> groups.findViewById(R.id.writeComment) != null);
        ((EditText) groups.findViewById(R.id.writeComment)).setText(message);
        groups.findViewById(R.id.sendIcon).performClick();
        // The returned list may still be empty or have no adapter yet. Callers wait on it
        // themselves.
        return groups.findViewById(R.id.recyclerView);
    }

    static String members() {
        // The member string is compared as comma-joined ids with the creator first, for example
        // id(ann) + "," + id(bob).
        return server.store.groups.get(0).get("group_members").getAsString();
    }

    @Test
    public void openGroupIsCreatedRenamedShownJoinedAndDeleted() throws Exception {
        // Bob is placed 0.001 degrees from Ann and Dan 4 degrees away. The member check after
        // creation expects Bob but not Dan.
        JsonObject ann = user("Ann", "F", "41.0,-73.0"), bob = user("Bob", "M", "41.001,-73.0"), dan = user("Dan", "M", "45.0,-73.0");
        GroupViewActivity groups = groups(ann, true);
        // Merely opening the screen is expected to leave Ann's new-group-message flag at NO.
        assertEquals("NO", firebase("users/" + id(ann) + "/isNewGroupMsgReceived"));
        ((EditText) groups.findViewById(R.id.group_Name_edit_text)).setText("Hikers");
        groups.findViewById(R.id.btn_create_group).performClick();
        // Exactly one row must appear, the group just created.
        waitFor(() -> list(groups).getAdapter().getItemCount() == 1);
        assertEquals(id(ann) + "," + id(bob), members());

        row(list(groups), 0).findViewById(R.id.group_edit_icon).performClick();
        // The edit icon's rename dialog is taken as the latest dialog shown.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.caption_edit_text)).setText("Hill walkers");
        rename.findViewById(R.id.btn_submit).performClick();
        // The row text changes only after the rename reply arrives, hence the wait.
        waitFor(() -> text(row(list(groups), 0), R.id.group_name_text).equals("Hill walkers"));

        row(list(groups), 0).findViewById(R.id.group_image).performClick();
        // The extra is cast unchecked to a Neighbour list. Bob must be its first entry.
        List<Neighbour> shown = (List<Neighbour>) started(groups, FilteredUserActivity.class).getSerializableExtra("UsersList");
        assertEquals("Bob", shown.get(0).getUserFullName());
        row(list(groups), 0).findViewById(R.id.group_map_icon).performClick();
        // The map icon passes a one-entry UsersList.
        assertEquals(1, ((List<?>) started(groups, MapViewActivity.class).getSerializableExtra("UsersList")).size());

        // Dan is not pro and is not a member, yet he sees Ann's group with its join button shown.
        GroupViewActivity dans = groups(dan, false);
        View join = row(list(dans), 0).findViewById(R.id.btn_join_group);
        assertEquals(View.VISIBLE, join.getVisibility());
        join.performClick();
        // After joining, the button goes GONE and Dan is appended to the end of the member string.
        waitFor(() -> row(list(dans), 0).findViewById(R.id.btn_join_group).getVisibility() == View.GONE);
        assertEquals(id(ann) + "," + id(bob) + "," + id(dan), members());

        // Dan's screen was opened last, so Ann is signed in again and the delete runs as the
        // group's creator.
        signIn(ann);
        row(list(groups), 0).findViewById(R.id.group_delete_icon).performClick();
        waitFor(() -> list(groups).getAdapter().getItemCount() == 0);
        assertEquals("Group deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupMessagesOfAllMembersShowInOrderAndFlagTheOthers() throws Exception {
        JsonObject ann = user("Ann", "F", "42.0,-73.0"), bob = user("Bob", "M", "42.001,-73.0");
        // The group fields are given as a loose JSON fragment. Bob is the only member named
        // besides the creator Ann.
        group(ann, "group_name:'Runners',group_type:'O',group_members:[" + id(bob) + "]");
        chat(groups(ann, true), "Run at six?");
        // Ann's send sets Bob's flag to YES, while her own flag must stay NO.
        waitFor(() -> "YES".equals(firebase("users/" + id(bob) + "/isNewGroupMsgReceived")));
        assertEquals("NO", firebase("users/" + id(ann) + "/isNewGroupMsgReceived"));

        MainActivity bobMain = main(bob, true);
        View dot = bobMain.findViewById(R.id.group_notification_red_dot);
        // Bob's red dot shows while his flag is YES.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        GroupViewActivity bobs = groups(bobMain);
        // Opening the groups screen hides the dot and resets his flag to NO.
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertEquals("NO", firebase("users/" + id(bob) + "/isNewGroupMsgReceived"));
        RecyclerView messages = chat(bobs, "Yes!");
        // The list must hold two rows: Ann's message and Bob's own reply.
        waitFor(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2);
        assertEquals("Run at six?", text(row(messages, 0), R.id.message));
        assertEquals(2, messages.getAdapter().getItemViewType(0)); // Ann's row
        assertEquals("Yes!", text(row(messages, 1), R.id.message));
        assertEquals(0, messages.getAdapter().getItemViewType(1)); // Bob's own row
        // Bob's send flags Ann in turn.
        waitFor(() -> "YES".equals(firebase("users/" + id(ann) + "/isNewGroupMsgReceived")));
    }

    @Test
    public void aGroupChatLeftForTheUpgradeScreenAndSentAgainFlagsOnlyTheOthersAndListensOnce() throws Exception {
        JsonObject ann = user("Ann", "F", "49.0,-73.0"), bob = user("Bob", "M", "49.001,-73.0");
        group(ann, "group_name:'Swimmers',group_type:'O',group_members:[" + id(bob) + "]");
        // gp_id keys the connectGroupChatMap path used below.
        int gpId = server.store.groups.get(0).get("gp_id").getAsInt();
        GroupViewActivity groups = groups(ann, false);
        chat(groups, "Hello");
        // A non-pro send opens the upgrade dialog, and proceeding swaps UpgradeScreenFragment into
        // the frame.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed).performClick();
        waitFor(() -> groups.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof UpgradeScreenFragment);
        groups.onBackPressed();
        // Back must bring the GroupChatBox back, not close the screen.
        waitFor(() -> groups.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof GroupChatBox);
        // The PreferenceManager returned by signIn is marked pro directly, without going through
        // an upgrade flow.
        signIn(ann).setIsUserPro(true); // as a paid upgrade leaves it
        for (String message : new String[]{"Hello", "Anyone?"}) {
            ((EditText) groups.findViewById(R.id.writeComment)).setText(message);
            groups.findViewById(R.id.sendIcon).performClick();
        }
        // The counter is compared as a Long, since Long.equals never matches an Integer. Two sends
        // after the upgrade are expected to count 2.
        waitFor(() -> Long.valueOf(2).equals(firebase("connectGroupChatMap/" + gpId + "/groupCounter")) && "YES".equals(firebase("users/" + id(bob) + "/isNewGroupMsgReceived")));
        assertEquals("NO", firebase("users/" + id(ann) + "/isNewGroupMsgReceived"));

        String chat = "connectChat/" + firebase("connectGroupChatMap/" + gpId + "/chatId");
        // Leaving for the upgrade screen and coming back must not add a second listener on the
        // chat path.
        assertEquals(1, listeners(chat));
        // A message pushed straight into the database as Bob must show as a third row through that
        // single listener.
        FirebaseDatabase.getInstance().getReference(chat).push().setValue(new Chat("Here", id(bob), "now", "TEXT"));
        RecyclerView shown = groups.findViewById(R.id.recyclerView);
        waitFor(() -> shown.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aMessageOfAMemberWithoutAUserNodeShowsWithoutAName() throws Exception {
        // Dan is made through newUser rather than user. His rows are expected to show an empty
        // sender name.
        JsonObject ann = user("Ann", "F", "48.0,-73.0"), dan = newUser("dan@example.com", "Dan", "M", "1990-1-1", "48.001,-73.0");
        group(ann, "group_name:'Cooks',group_type:'O',group_members:[" + id(dan) + "]");
        // The chat id is set to c1 by hand, so messages can be pushed before the screen opens.
        FirebaseDatabase.getInstance().getReference("connectGroupChatMap/" + server.store.groups.get(0).get("gp_id").getAsInt() + "/chatId").setValue("c1");
        FirebaseDatabase.getInstance().getReference("connectChat/c1").push().setValue(new Chat("Hi", id(dan), "now", "TEXT"));
        // The backend serves an empty page under poll/9.
        server.store.data.getAsJsonObject("pages").addProperty("poll/9", "<html></html>");
        // The poll URL is the backend URL with well.php/ replaced by poll/9.
        String poll = System.getProperty("connect.backend.url").replace("well.php/", "poll/9");
        FirebaseDatabase.getInstance().getReference("connectChat/c1").push().setValue(new Chat(poll, id(dan), "now", "POLL"));
        GroupViewActivity groups = groups(ann, true);
        row(list(groups), 0).findViewById(R.id.group_chat_icon).performClick();
        waitFor(() -> groups.findViewById(R.id.recyclerView) != null);
        // Row 0 is the text message and row 1 the poll, in push order.
        View hi = row(groups.findViewById(R.id.recyclerView), 0), shared = row(groups.findViewById(R.id.recyclerView), 1);
        // The poll row fills its URL later, so the name checks wait for it.
        waitFor(() -> text(shared, R.id.pollUrl).equals(poll));
        assertEquals("Hi", text(hi, R.id.message));
        assertEquals("", text(hi, R.id.senderName));
        assertEquals("", text(shared, R.id.creatorName));
    }

    @Test
    public void scrolledGroupChatRowsKeepTheirSendersNames() throws Exception {
        // Three users are made, and Ann's group holds the other two.
        JsonObject ann = user("Ann", "F", "50.0,-73.0"), bob = user("Bob", "M", "50.001,-73.0"), cat = user("Cat", "F", "50.002,-73.0");
        group(ann, "group_name:'Talkers',group_type:'O',group_members:[" + id(bob) + "," + id(cat) + "]");
        FirebaseDatabase.getInstance().getReference("connectGroupChatMap/" + server.store.groups.get(0).get("gp_id").getAsInt() + "/chatId").setValue("c2");
        // 60 messages alternate senders: even i from Bob, odd i from Cat. For example, Message 58
        // is Bob's.
        for (int i = 0; i < 60; i++)
            FirebaseDatabase.getInstance().getReference("connectChat/c2").push().setValue(new Chat("Message " + i, id(i % 2 == 0 ? bob : cat), "now", "TEXT"));
        GroupViewActivity groups = groups(ann, true);
        row(list(groups), 0).findViewById(R.id.group_chat_icon).performClick();
        waitFor(() -> groups.findViewById(R.id.recyclerView) != null);
        RecyclerView messages = groups.findViewById(R.id.recyclerView);
        // Row 59, the last message, is reached before scrolling back.
        row(messages, 59);
        // Ten upward scrolls of 300 pixels make the list reuse row views for older messages.
        for (int i = 0; i < 10; i++) {
            messages.scrollBy(0, -300);
            waitFor(() -> true);
        }
        // Bob renames himself, as his profile settings do.
        new FirebaseService(RuntimeEnvironment.getApplication()).refreshFireBaseUser(id(bob), "Robert", "bob@example.com", "NA");
        waitFor(() -> true);
        for (int i = 0; i < messages.getChildCount(); i++) {
            RecyclerView.ViewHolder shown = messages.getChildViewHolder(messages.getChildAt(i));
            // Even adapter positions are Bob's messages, so they must now read Robert. Odd
            // positions must still read Cat.
            assertEquals(shown.getAdapterPosition() % 2 == 0 ? "Robert" : "Cat", text(shown.itemView, R.id.senderName));
        }
    }

    @Test
    public void theMembersMapShowsMarkersTheOwnProfileAndOthersCards() throws Exception {
        // Bob and Eve are 0.001 and 0.002 degrees from Ann, and all three are in the group.
        JsonObject ann = user("Ann", "F", "44.0,-73.0"), bob = user("Bob", "M", "44.001,-73.0"), eve = user("Eve", "F", "44.002,-73.0");
        group(ann, "group_name:'Walkers',group_type:'O',group_members:[" + id(bob) + "," + id(eve) + "]");
        // Ann's profile picture, as an upload leaves it on the backend.
        server.store.media.put("ann.png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // The profile_pic URL is built like the poll URL, with media/ann.png in place of
        // well.php/.
        server.store.user(id(ann)).addProperty("profile_pic", System.getProperty("connect.backend.url").replace("well.php/", "media/ann.png"));
        // Ann's own position is also stored in preferences.
        new PreferenceManager(RuntimeEnvironment.getApplication()).setLatLng("44.0,-73.0");
        GroupViewActivity groups = groups(ann, true);
        row(list(groups), 0).findViewById(R.id.group_map_icon).performClick();
        // The map screen is built from the intent the map icon recorded.
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, started(groups, MapViewActivity.class)).setup().get();
        // Location is asked for first; the map loads once it is granted.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is granted in the shadow first, then the result callback is delivered by hand
        // with request code 99.
        map.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> map.findViewById(R.id.map) != null);
        GoogleMap[] googleMap = {null};
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.frame).getChildFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        // Three markers are expected, one each for Ann, Bob and Eve.
        waitFor(() -> googleMap[0] != null && googleMap[0].getMarkers().size() == 3);
        Map<Object, Marker> markers = new HashMap<>();
        // Markers are keyed by their tag, which must hold the user id.
        for (Marker m : googleMap[0].getMarkers()) markers.put(m.getTag(), m);
        assertEquals("Me", markers.get(id(ann)).getTitle());

        googleMap[0].clickMarker(markers.get(id(bob)));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.card_name) != null);
        // Clicking another member's marker opens a card dialog with that member's name.
        assertEquals("Bob", text(ShadowDialog.getLatestDialog().findViewById(R.id.card_name), R.id.card_name));
        ShadowDialog.getLatestDialog().dismiss();

        // Clicking one's own marker opens ProfileSettingsFragment instead of a card.
        googleMap[0].clickMarker(markers.get(id(ann)));
        waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ProfileSettingsFragment);
        // The first back returns to MapViewFragment while the activity stays open. Only the second
        // back finishes it.
        map.onBackPressed();
        waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MapViewFragment);
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());
    }

    /** The app's own toast for a failed reply is shown and no progress dialog is left; the next wait sees a new one. */
    static void failed() throws Exception {
        // Toast and progress dialog are checked in one wait, so neither a shown toast nor a hidden
        // dialog passes alone.
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        // Resetting toasts keeps the next failed() from matching this toast again.
        ShadowToast.reset();
    }

    @Test
    public void groupRequestsAnsweredWithAnHttpErrorSaySo() throws Exception {
        JsonObject ann = user("Ann", "F", "47.0,-73.0"), bob = user("Bob", "M", "47.001,-73.0");
        group(ann, "group_name:'Cooks',group_type:'O',group_members:[" + id(bob) + "]");
        GroupViewActivity groups = groups(ann, true);
        // Every request from here on is expected to fail, while the group row stays loaded.
        httpErrors();
        row(list(groups), 0).findViewById(R.id.group_image).performClick();
        failed();
        row(list(groups), 0).findViewById(R.id.group_edit_icon).performClick();
        // Submitting the rename dialog unchanged still sends a request, which fails.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        failed();
        row(list(groups), 0).findViewById(R.id.group_delete_icon).performClick();
        failed();
        // A fresh GroupViewActivity with an empty UserIds list runs its own load, which must fail
        // the same way.
        Robolectric.buildActivity(GroupViewActivity.class, new Intent().putIntegerArrayListExtra("UserIds", new ArrayList<Integer>())).setup();
        failed();
        // The failed rename must leave the old name in place.
        assertEquals("Cooks", text(row(list(groups), 0), R.id.group_name_text));
    }

    static boolean proDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The proceed button tells the upgrade dialog apart from other dialogs.
        boolean shown = d != null && d.isShowing() && d.findViewById(R.id.btn_proceed) != null;
        // Dismissing it means the next check cannot see the same dialog still showing.
        if (shown) d.dismiss();
        return shown;
    }

    @Test
    public void proActionsAskNonProUsersToUpgradeAndAGroupNeedsAName() throws Exception {
        JsonObject ann = user("Ann", "F", "46.0,-73.0"), bob = user("Bob", "M", "46.001,-73.0");
        // Bob owns the group and Ann is only a member, so the row Ann sees is someone else's
        // group.
        group(bob, "group_name:'Readers',group_type:'O',group_members:[" + id(ann) + "]");
        GroupViewActivity groups = groups(ann, false);
        ((EditText) groups.findViewById(R.id.group_Name_edit_text)).setText("Mine");
        groups.findViewById(R.id.btn_create_group).performClick();
        assertTrue(proDialogShown());
        row(list(groups), 0).findViewById(R.id.group_map_icon).performClick();
        assertTrue(proDialogShown());
        chat(groups, "Hello");
        assertTrue(proDialogShown());
        // The blocked send leaves the typed text in the field.
        assertEquals("Hello", text(groups, R.id.writeComment));

        GroupViewActivity pro = groups(ann, true);
        pro.findViewById(R.id.btn_create_group).performClick();
        // A pro user with an empty name gets a field error.
        assertEquals("Please enter group name", ((EditText) pro.findViewById(R.id.group_Name_edit_text)).getError().toString());
        // The store still holds only Bob's group, so no create request went through.
        assertEquals(1, server.store.groups.size());
    }
}
