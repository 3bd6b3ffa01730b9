/*
 * Robolectric tests for one-to-one chats: sending a message from the neighbour list, the unread
 * marker and chat list on the other side, and the listener a chat holds while open. Poll links
 * shared into a chat are tested too, including one whose page answers late. Its static helpers are
 * reused by other test classes: clearing part of the backend store, posting a group, starting
 * MainActivity as a given user, finding a started activity and opening the chat list. Each helper
 * waits on a condition instead of sleeping.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.Chat.ChatBoxFragment;
import lantalio.bkl.com.connect.Model.Chat;
import lantalio.bkl.com.connect.activities.MainActivity;

/** Chats; its helpers serve GroupJobsTest and FilterJobsTest too. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends TestSupport {

    /** Each test starts from an empty backend store (the stand-in lives as long as the test class). */
    @Before
    public void emptyStore() {
        // Delegates to the static helper so other test classes can clear the same store in their
        // own @Before.
        emptyStore(server);
    }

    /**
     * Only the users, groups and tags collections are cleared. Anything else the store holds, such
     * as connections or codes, carries over between tests.
     */
    static void emptyStore(backend.BackendServer server) {
        server.store.users.clear();
        server.store.groups.clear();
        server.store.tags.clear();
    }

    /** Posts a group as the owner ("fields" in lenient JSON), as the app's create does. */
    static void group(JsonObject owner, String fields) throws Exception {
        // Builds lenient JSON by concatenation. For an owner with token "t" and id 5, and fields
        // "group_name:'X'", the body is {groupdata:{server_token:'t',user_id:5,group_name:'X'}}.
        // fields must therefore be member text with no leading comma.
        post("connect/add_connectgroup", "{groupdata:{server_token:'" + owner.get("server_token").getAsString()
                + "',user_id:" + id(owner) + "," + fields + "}}");
    }

    /** MainActivity signed in as the user; a pro user is pro once its start has checked. */
    static MainActivity main(JsonObject user, boolean pro) throws Exception {
        // The user is made pro on the backend before sign-in, so the pro check that MainActivity
        // runs at start sees it.
        if (pro) makePro(id(user));
        PreferenceManager prefs = signIn(user);
        // navItemIndex is static and outlives each activity, so it is reset to 0 to make every
        // start open the first navigation item.
        MainActivity.navItemIndex = 0;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for two things: a fragment in the frame, and the stored pro flag matching the
        // requested value. Without the second wait a pro user could still read as non-pro.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame) != null && prefs.getIsUserPro() == pro);
        return main;
    }

    /** The latest start of an activity of class c (the record of started activities is shared by all). */
    static Intent started(Activity a, Class<?> c) throws Exception {
        // A one-element array lets the lambda store its find.
        Intent[] next = {null};
        waitFor(() -> {
            // Drains every recorded start. Starts of other classes are consumed and lost, and when
            // several match, the last one wins.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    static ListView openChats(MainActivity main) throws Exception {
        main.findViewById(R.id.notification_icon).performClick();
        // Waits until the list holds exactly one chat, which is all each caller sets up.
        waitFor(() -> main.findViewById(R.id.friends_list) != null && ((ListView) main.findViewById(R.id.friends_list)).getCount() == 1);
        return main.findViewById(R.id.friends_list);
    }

    @Test
    public void aMessageSentFromANeighbourRowReachesTheOtherUsersChats() throws Exception {
        // Bob is 0.001 degrees of latitude (about 111 m) north of Ann, so he is her first and only
        // neighbour.
        JsonObject ann = user("Ann", "F", "40.0,-74.0"), bob = user("Bob", "M", "40.001,-74.0");
        MainActivity annMain = main(ann, true);
        annMain.navigateToNeighbourPage();
        waitFor(() -> annMain.findViewById(R.id.neighboursList) != null);
        row(annMain.findViewById(R.id.neighboursList), 0).findViewById(R.id.chat_icon).performClick();
        waitFor(() -> annMain.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ChatBoxFragment);
        assertEquals("Bob", text(annMain, R.id.groupName));
        ((EditText) annMain.findViewById(R.id.writeComment)).setText("Hello Bob");
        annMain.findViewById(R.id.sendIcon).performClick();
        View mine = row(annMain.findViewById(R.id.recyclerView), 0);
        waitFor(() -> text(mine, R.id.senderName).equals("Ann"));
        assertEquals("Hello Bob", text(mine, R.id.message));

        // Bob sees the red dot; the notification icon opens his chats and clears it.
        MainActivity bobMain = main(bob, false);
        View dot = bobMain.findViewById(R.id.notification_red_dot);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        ListView chats = openChats(bobMain);
        // Opening the chats resets Bob's unread flag in Firebase to "NO" and hides the red dot.
        assertEquals("NO", firebase("users/" + id(bob) + "/isNewMsgReceived"));
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertEquals("Ann", chats.getItemAtPosition(0));
        chats.performItemClick(null, 0, 0);
        waitFor(() -> bobMain.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ChatBoxFragment);
        RecyclerView messages = bobMain.findViewById(R.id.recyclerView);
        View theirs = row(messages, 0);
        waitFor(() -> text(theirs, R.id.senderName).equals("Ann"));
        assertEquals("Hello Bob", text(theirs, R.id.message));
        assertEquals(2, messages.getAdapter().getItemViewType(0)); // another user's text row
    }

    @Test
    public void aChatWithAUserNotYetInFirebaseOpensWithoutANameAndLetsGoOfTheChatOnBack() throws Exception {
        // The second user is made with newUser, not user(). The chat is expected to open with an
        // empty name for that user.
        JsonObject ann = user("Ann", "F", "40.0,-76.0"), web = newUser("web@example.com", "Web Only", "M", "1990-1-1", "40.001,-76.0");
        MainActivity annMain = main(ann, true);
        annMain.navigateToNeighbourPage();
        waitFor(() -> annMain.findViewById(R.id.neighboursList) != null);
        row(annMain.findViewById(R.id.neighboursList), 0).findViewById(R.id.chat_icon).performClick();
        waitFor(() -> annMain.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ChatBoxFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(annMain, R.id.groupName));
        // The chat key puts the smaller id first. For ids 12 and 7 it is "chats/7_12".
        String chat = "chats/" + Math.min(id(ann), id(web)) + "_" + Math.max(id(ann), id(web));
        // Exactly one listener is attached while the chat is open, and none after going back, so
        // leaving the chat releases it.
        assertEquals(1, listeners(chat));
        annMain.onBackPressed();
        waitFor(() -> !(annMain.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ChatBoxFragment));
        assertEquals(0, listeners(chat));
    }

    @Test
    public void aSharedPollShowsThePreviewOfItsPage() throws Exception {
        JsonObject ann = user("Ann", "F", "40.0,-75.0"), bob = user("Bob", "M", "40.001,-75.0");
        // The backend serves this HTML at poll/7. Its og:title is the title the preview should
        // show.
        server.store.data.getAsJsonObject("pages").addProperty("poll/7",
                "<html><head><meta property=\"og:title\" content=\"Best pizza?\"></head><body></body></html>");
        // The poll URL is the backend URL with "well.php/" replaced by "poll/7", so the app
        // fetches the page from the same server.
        String url = System.getProperty("connect.backend.url").replace("well.php/", "poll/7");
        // The poll app shares a poll into Ann and Bob's chat.
        FirebaseDatabase.getInstance().getReference("chats/" + id(ann) + "_" + id(bob)).push().setValue(new Chat(url, id(bob), "now", "POLL"));
        // A second poll's site answers only once the list shows: the list doesn't wait for it.
        ServerSocket site = new ServerSocket(0);
        // Port 0 lets the system choose a free port, and the URL points at it.
        String late = "http://127.0.0.1:" + site.getLocalPort() + "/poll/8";
        FirebaseDatabase.getInstance().getReference("chats/" + id(ann) + "_" + id(bob)).push().setValue(new Chat(late, id(bob), "now", "POLL"));
        FirebaseDatabase.getInstance().getReference("users/" + id(ann) + "/friends/" + id(bob)).setValue(id(bob));
        MainActivity main = main(ann, false);
        openChats(main).performItemClick(null, 0, 0);
        waitFor(() -> main.findViewById(R.id.recyclerView) != null);
        View poll = row(main.findViewById(R.id.recyclerView), 0);
        View second = row(main.findViewById(R.id.recyclerView), 1);
        // The socket is answered only after both rows have been laid out. It reads one chunk of
        // the request and writes a bare HTTP reply with no length header, so closing the socket
        // ends the body.
        try (Socket page = site.accept()) {
            page.getInputStream().read(new byte[8192]);
            page.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n\r\n"
                    + "<meta property=\"og:title\" content=\"Tea or coffee?\">").getBytes(StandardCharsets.UTF_8));
        }
        site.close();
        // Both previews are checked: the first from the backend page, the second from the late
        // socket reply.
        waitFor(() -> text(poll, R.id.pollTitle).equals("Best pizza?"));
        assertEquals(url, text(poll, R.id.pollUrl));
        waitFor(() -> text(poll, R.id.creatorName).equals("Bob"));
        waitFor(() -> text(second, R.id.pollTitle).equals("Tea or coffee?"));
    }
}
