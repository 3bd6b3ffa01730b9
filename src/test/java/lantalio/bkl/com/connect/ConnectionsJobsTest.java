/*
 * Robolectric tests for the connection screens of MainActivity: connecting by code, favourites,
 * mutual friends and the user's own connections, each opening a profile card. They also check
 * failure paths: an unreachable server, HTTP errors and an expired token must each close the
 * progress indicator, with a toast where the app gives one. Some tests hold the backend store's
 * lock so a request is answered only after the screen has been recreated or the app stopped. Code
 * timers must stop when the connect page is left, and recycled rows must not keep an earlier
 * friend's picture.
 */
package lantalio.bkl.com.connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Fragments.Connect.ConnectFragment;
import lantalio.bkl.com.connect.Fragments.Home.HomeFragment;
import lantalio.bkl.com.connect.Fragments.MyConnections.MyConnectionsAndFriends;
import lantalio.bkl.com.connect.Fragments.MyFavorite.MyFavoriteFragment;
import lantalio.bkl.com.connect.Fragments.Neighbours.NeighboursFragment;
import lantalio.bkl.com.connect.Fragments.mutualFriends.MutualFriendsFragment;
import lantalio.bkl.com.connect.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsJobsTest extends MainJobsSupport {

    /**
     * Waits for the card dialog, checks the name it shows and dismisses it, so a later card check
     * does not find this dialog still open.
     */
    private static void cardShows(String name) throws Exception {
        waitFor(() -> dialog().findViewById(R.id.card_name) != null);
        assertEquals(name, text(dialog().getWindow().getDecorView(), R.id.card_name));
        dialog().dismiss();
    }

    /**
     * Waits for the connect page and for its own code to reach six characters, which means the
     * backend's code has arrived.
     */
    private static TextView ownCode(MainActivity main) throws Exception {
        waitFor(() -> shown(main) instanceof ConnectFragment && shown(main).getView() != null);
        TextView code = shown(main).getView().findViewById(R.id.code1);
        waitFor(() -> code.getText().length() == 6);
        return code;
    }

    @Test
    public void connectByCodeShowsSharedFriendsAndANewCodeEveryTwoMinutes() throws Exception {
        // "NA" gives these users no location, so none of them appears as a neighbour.
        JsonObject me = user("Code Me", "M", "NA"), other = user("Code Other", "F", "NA"), shared = user("Code Shared", "F", "NA");
        // Both users connect to the same third user, so that user is their shared friend.
        connect(me, shared);
        connect(other, shared);
        // The other user's code is generated straight on the backend, as if read from that user's
        // screen.
        String otherCode = post("connect/generatecode", "{\"codedata\":{\"server_token\":\"" + other.get("server_token").getAsString() + "\"}}")
                .getAsJsonObject("codedata").get("generatedcode").getAsString();
        signIn(me);
        MainActivity main = main(screen("CONNECT"));
        TextView code = ownCode(main);
        String first = code.getText().toString();
        View page = shown(main).getView();
        ((EditText) page.findViewById(R.id.code2)).setText(otherCode);
        page.findViewById(R.id.btnConnect).performClick();
        waitFor(() -> ShadowToast.showedToast("Code accepted"));
        // Connections are stored as "myId:otherId" strings, in the order the connect request made
        // them.
        assertTrue(server.store.connections.contains(id(me) + ":" + id(other)));
        row(page.findViewById(R.id.recycler_view), 0).findViewById(R.id.profile_image).performClick();
        cardShows("Code Shared");

        // Moving the main looper clock two minutes on fires the page's code timer. The wait then
        // expects a different six-character code that the backend has recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitFor(() -> code.getText().length() == 6 && !code.getText().toString().equals(first));
        assertTrue(server.store.codes.containsKey(code.getText().toString()));
    }

    @Test
    public void leavingTheConnectPageStopsItsCodeTimer() throws Exception {
        signIn(user("Timer Me", "F", "NA"));
        MainActivity main = main(screen("CONNECT"));
        String code = ownCode(main).getText().toString();
        drawer(main, R.id.nav_home);
        waitFor(() -> shown(main) instanceof HomeFragment);
        // Five idle minutes after leaving the page would fire the timer more than once if it were
        // still running. The assertion expects the code shown before leaving still to be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> true);
        assertTrue(server.store.codes.containsKey(code));
    }

    @Test
    public void favouritesListOpensTheProfileCard() throws Exception {
        JsonObject me = user("Fav Me", "M", "NA"), fav = user("Fav Friend", "F", "NA");
        makePro(id(me));
        server.store.favourites.add(id(me) + ":" + id(fav));
        signIn(me);
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Favourites are opened only after the pro flag is stored, because the screen is tied to
        // the pro state.
        waitFor(() -> new lantalio.bkl.com.connect.Common.PreferenceManager(main).getIsUserPro());
        drawer(main, R.id.my_favorite);
        waitFor(() -> shown(main) instanceof MyFavoriteFragment && shown(main).getView() != null);
        View row = row(shown(main).getView().findViewById(R.id.favorite_friends_recycle_view), 0);
        assertEquals("Fav Friend", text(row, R.id.usr_name_text));
        row.performClick();
        cardShows("Fav Friend");
    }

    @Test
    public void mutualFriendsOpenTheCardAndNoneGoesBack() throws Exception {
        // Lonely is about 11 m from me and Near about 56 m, so Lonely is neighbour row 0 and Near
        // row 1. Only Near shares a friend with me.
        JsonObject me = user("Mutual Me", "M", "43.0,-74.0"), lonely = user("Mutual Lonely", "F", "43.0001,-74.0"),
                near = user("Mutual Near", "F", "43.0005,-74.0"), shared = user("Mutual Shared", "M", "NA");
        connect(me, shared);
        connect(near, shared);
        signIn(me);
        MainActivity main = main(screen("NEIGHBOURS"));
        RecyclerView neighbours = shown(main).getView().findViewById(R.id.neighboursList);
        row(neighbours, 1).findViewById(R.id.mutual_friends_icon).performClick();
        waitFor(() -> shown(main) instanceof MutualFriendsFragment && shown(main).getView() != null);
        View row = row(shown(main).getView().findViewById(R.id.mutual_friends_recycle_view), 0);
        assertEquals("Mutual Shared", text(row, R.id.usr_name_text));
        row.performClick();
        cardShows("Mutual Shared");

        // After going back, the neighbour list is looked up again because the fragment's view has
        // been rebuilt.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof NeighboursFragment && shown(main).getView() != null);
        neighbours = shown(main).getView().findViewById(R.id.neighboursList);
        assertEquals("Mutual Lonely", text(row(neighbours, 0), R.id.usr_name_text));
        row(neighbours, 0).findViewById(R.id.mutual_friends_icon).performClick();
        // A neighbour without shared friends gives only a toast, and the neighbour page stays in
        // place.
        waitFor(() -> ShadowToast.showedToast("No mutual friends found..!"));
        assertTrue(shown(main) instanceof NeighboursFragment);
    }

    @Test
    public void myConnectionsOpenTheCardAndCanBeRemoved() throws Exception {
        JsonObject me = user("Friends Me", "F", "NA"), friend = user("Friends Friend", "M", "NA");
        connect(me, friend);
        signIn(me);
        MainActivity main = main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        drawer(main, R.id.my_friends);
        waitFor(() -> shown(main) instanceof MyConnectionsAndFriends && shown(main).getView() != null);
        ListView list = shown(main).getView().findViewById(R.id.friends_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Friends Friend", text(row, R.id.friend_name));
        list.performItemClick(row, 0, 0);
        cardShows("Friends Friend");
        // Removal has to empty the list and also delete the "me:friend" connection on the backend.
        row.findViewById(R.id.remove_friend_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(server.store.connections.contains(id(me) + ":" + id(friend)));

        connect(me, friend);
        // Going home and back reloads the connections, so the list shows the reconnected friend.
        drawer(main, R.id.nav_home);
        drawer(main, R.id.my_friends);
        waitFor(() -> shown(main) instanceof MyConnectionsAndFriends && shown(main).getView() != null);
        ListView again = shown(main).getView().findViewById(R.id.friends_list);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
        // The backend URL is saved because the failure helpers change the system property and it
        // must be restored.
        String backend = System.getProperty("connect.backend.url");
        unreachable();
        again.getAdapter().getView(0, null, again).findViewById(R.id.remove_friend_button).performClick();
        // With the server unreachable, the failed removal must still close its progress indicator.
        waitFor(() -> progressHidden());
        drawer(main, R.id.nav_home);
        drawer(main, R.id.my_friends);
        waitFor(() -> shown(main) instanceof MyConnectionsAndFriends && shown(main).getView() != null);
        waitFor(() -> progressHidden());
        httpErrors();
        drawer(main, R.id.nav_home);
        drawer(main, R.id.my_friends);
        // With HTTP errors, loading the list shows the generic error toast and closes the progress
        // indicator.
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
        System.setProperty("connect.backend.url", backend);
        drawer(main, R.id.nav_home);
        // Earlier toasts are cleared so the next wait can only pass on a toast from the
        // expired-token load.
        ShadowToast.reset();
        new PreferenceManager(main).setServerToken("expired"); // the session ends
        drawer(main, R.id.my_friends);
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());
    }

    @Test
    public void connectPageClosesItsProgressWhenTheServerCannotBeReached() throws Exception {
        signIn(user("Offline Me", "M", "NA"));
        MainActivity main = main(screen("CONNECT"));
        ownCode(main);
        unreachable();
        View page = shown(main).getView();
        ((EditText) page.findViewById(R.id.code2)).setText("123456");
        page.findViewById(R.id.btnConnect).performClick();
        // An unreachable server during connect gives "Try Again!" and closes the progress
        // indicator.
        waitFor(() -> ShadowToast.showedToast("Try Again!") && progressHidden());
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)); // the timer asks for a new code
        waitFor(() -> ShadowToast.showedToast("Try Again!") && progressHidden());
    }

    @Test
    public void aCodeThatArrivesAfterTheConnectPageTurnedStartsNoTimer() throws Exception {
        signIn(user("Turn Me", "F", "NA"));
        ActivityController<MainActivity> turning = Robolectric.buildActivity(MainActivity.class, screen("CONNECT")).setup();
        TextView before;
        // Recreating inside the lock means the old page's code request is still waiting when its
        // activity is destroyed.
        synchronized (server.store) { // the first code is held back until the screen has turned
            waitFor(() -> shown(turning.get()) instanceof ConnectFragment && shown(turning.get()).getView() != null);
            before = shown(turning.get()).getView().findViewById(R.id.code1);
            turning.recreate();
        }
        // The old view still gets its code once the lock is released, so the late answer lands on
        // the destroyed page.
        waitFor(() -> before.getText().length() == 6);
        MainActivity main = turning.get();
        ownCode(main);
        drawer(main, R.id.nav_home);
        waitFor(() -> shown(main) instanceof HomeFragment);
        // The codes are snapshotted after leaving the page. An equal set five idle minutes later
        // shows that neither the late answer nor the new page left a timer requesting codes.
        Set<String> codes = new HashSet<>(server.store.codes.keySet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitFor(() -> true);
        assertEquals(codes, server.store.codes.keySet());
    }

    @Test
    public void aSharedFriendWithoutAPictureShowsTheDefaultOneInAReusedRow() throws Exception {
        JsonObject me = user("Row Me", "M", "NA"), other = user("Row Other", "F", "NA");
        for (int i = 0; i < 5; i++) {
            JsonObject shared = user("Row Shared " + i, "F", "NA");
            connect(me, shared);
            connect(other, shared);
        }
        // The first shared friend has a picture, the others have none.
        JsonObject mutual = post("connect/mutualfriends", "{\"mutualdata\":{\"server_token\":\"" + me.get("server_token").getAsString()
                + "\",\"profile_id\":\"" + id(other) + "\"}}");
        // These bytes are served as row.png, and only the first shared friend in the backend's
        // mutual list points at them.
        server.store.media.put("row.png", Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        server.store.user(mutual.getAsJsonArray("mutualfriends").get(0).getAsJsonObject().get("user_id").getAsInt())
                .addProperty("profile_pic", System.getProperty("connect.backend.url").replace("well.php/", "media/row.png"));
        String otherCode = post("connect/generatecode", "{\"codedata\":{\"server_token\":\"" + other.get("server_token").getAsString() + "\"}}")
                .getAsJsonObject("codedata").get("generatedcode").getAsString();
        signIn(me);
        MainActivity main = main(screen("CONNECT"));
        ownCode(main);
        View page = shown(main).getView();
        ((EditText) page.findViewById(R.id.code2)).setText(otherCode);
        page.findViewById(R.id.btnConnect).performClick();
        waitFor(() -> ShadowToast.showedToast("Code accepted"));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        ImageView first = row(list, 0).findViewById(R.id.profile_image);
        // Waits until the first row shows a loaded picture and not the default drawable.
        waitFor(() -> first.getDrawable() != null && shadowOf(first.getDrawable()).getCreatedFromResId() != R.drawable.profile_default);
        // One row wide, the list scrolls on until the first row is reused for a later friend.
        list.measure(View.MeasureSpec.makeMeasureSpec(72, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 72, 80);
        // The loop stops once the first row's view is bound to a later position. Position 0 means
        // it is still the first friend, and -1 means it is detached.
        for (int i = 0; i < 5 && list.getChildAdapterPosition((View) first.getParent()) <= 0; i++) list.scrollBy(72, 0);
        waitFor(() -> true);
        // The reused view must show the default drawable, because the later friend has no picture.
        assertEquals(R.drawable.profile_default, shadowOf(first.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mutualFriendsCloseTheirProgressWhenTheServerFailsAndAnAnswerAfterTheAppStopsIsLeft() throws Exception {
        JsonObject me = user("Mutual Fail Me", "M", "45.0,-75.0");
        user("Mutual Fail Near", "F", "45.0001,-75.0");
        PreferenceManager prefs = signIn(me);
        String backend = System.getProperty("connect.backend.url");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, screen("NEIGHBOURS")).setup();
        MainActivity main = app.get();
        // An ended session (an error code), an HTTP error, no server
        for (Runnable failure : new Runnable[]{() -> prefs.setServerToken("expired"), TestSupport::httpErrors, TestSupport::unreachable}) {
            waitFor(() -> shown(main) instanceof NeighboursFragment && shown(main).getView() != null);
            RecyclerView neighbours = shown(main).getView().findViewById(R.id.neighboursList);
            View first = row(neighbours, 0); // laid out before the failure, which a list reload would meet
            failure.run();
            first.findViewById(R.id.mutual_friends_icon).performClick();
            waitFor(() -> shown(main) instanceof MutualFriendsFragment && progressHidden());
            prefs.setServerToken(me.get("server_token").getAsString());
            System.setProperty("connect.backend.url", backend);
            main.onBackPressed();
        }

        waitFor(() -> shown(main) instanceof NeighboursFragment && shown(main).getView() != null);
        View icon = row(shown(main).getView().findViewById(R.id.neighboursList), 0).findViewById(R.id.mutual_friends_icon);
        synchronized (server.store) { // the answer is held back until the app has been left
            icon.performClick();
            idle();
            // The app is paused and stopped while the answer is held, so the answer arrives after
            // the activity has stopped.
            app.pause().stop();
        }
        // The answer received after stopping still ends in the no-mutual-friends toast.
        waitFor(() -> ShadowToast.showedToast("No mutual friends found..!"));
    }

    @Test
    public void favouritesSurviveAnHttpErrorAndAReplyAfterTheAppStops() throws Exception {
        JsonObject me = user("Fav None", "F", "NA");
        makePro(id(me));
        PreferenceManager prefs = signIn(me);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        waitFor(() -> prefs.getIsUserPro());
        String backend = System.getProperty("connect.backend.url");
        httpErrors();
        drawer(main, R.id.my_favorite);
        // An HTTP error on the favourites load gives the generic toast and closes the progress
        // indicator.
        waitFor(() -> ShadowToast.showedToast("Something went wrong try again!") && progressHidden());

        System.setProperty("connect.backend.url", backend);
        drawer(main, R.id.nav_home);
        synchronized (server.store) { // the empty list is held back until the app has been left
            drawer(main, R.id.my_favorite);
            app.pause().stop();
        }
        // The empty list arrives after the app has stopped, and the progress indicator must still
        // end up hidden.
        waitFor(() -> progressHidden());
    }
}
