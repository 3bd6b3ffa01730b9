package lantalio.bkl.com.connect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import lantalio.bkl.com.connect.Common.PreferenceManager;
import lantalio.bkl.com.connect.Firebase.FirebaseService;
import lantalio.bkl.com.connect.Retrofit.ApiClient;

/** Starts the backend stand-in on a free port and points the app at it; helpers shared by the job tests. */
public abstract class TestSupport {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
    }

    /**
     * Each test starts with a fresh Firebase stand-in tree (and no listeners left from an earlier test), and with
     * ButterKnife's clicks enabled (they stay off until a posted runnable runs, which an earlier test may have left queued).
     */
    @Before
    public void freshState() throws Exception {
        reachable();
        java.lang.reflect.Field instance = com.google.firebase.database.FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Calls still on their way end, and their callbacks run, in the test that made them, not in the next one's set-up. */
    @After
    public void finishCalls() throws Exception {
        java.lang.reflect.Field client = ApiClient.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle(); // a call posts its callback before it counts as ended
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Points the app at the stand-in. */
    protected static void reachable() {
        System.setProperty("connect.backend.url", "http://127.0.0.1:" + server.port() + "/well.php/");
    }

    /** Points the app at a path the stand-in doesn't serve: every call gets HTTP 404 and a null body. */
    protected static void httpErrors() {
        System.setProperty("connect.backend.url", "http://127.0.0.1:" + server.port() + "/missing/");
    }

    /** Points the app at a closed port: every call fails on the network (a connection is there, so not NoConnectivityException). */
    protected static void unreachable() {
        System.setProperty("connect.backend.url", "http://127.0.0.1:1/well.php/");
    }

    /** No progress dialog ("Please, wait...") is left showing. */
    protected static boolean progressHidden() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Posts a JSON body straight to the stand-in (to set up other users), returns its answer. */
    protected static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/well.php//" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Registers a user as a social sign-up (no password) and returns {user_id, server_token}. */
    protected static JsonObject newUser(String email, String name, String sex, String dob, String latlong) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("user_email", email);
        d.addProperty("fb_id", "fb-" + email);
        d.addProperty("user_full_name", name);
        d.addProperty("user_sex", sex);
        d.addProperty("user_dob", dob);
        d.addProperty("user_latlong", latlong);
        JsonObject body = new JsonObject();
        body.add("userdata", d);
        return post("users/register", body.toString());
    }

    /** A registered user (e-mail from the name) whose name a login has written to the Firebase stand-in. */
    protected static JsonObject user(String name, String sex, String latlong) throws Exception {
        String email = name.replace(' ', '.').toLowerCase() + "@example.com";
        JsonObject u = newUser(email, name, sex, "1990-1-1", latlong);
        new FirebaseService(RuntimeEnvironment.getApplication()).refreshFireBaseUser(id(u), name, email, "NA");
        return u;
    }

    protected static int id(JsonObject user) {
        return user.get("user_id").getAsInt();
    }

    /** Stores the user's session in the app's PREF preferences, as a login does. */
    protected static PreferenceManager signIn(JsonObject user) {
        PreferenceManager prefs = new PreferenceManager(RuntimeEnvironment.getApplication());
        prefs.setUserId(id(user));
        prefs.setServerToken(user.get("server_token").getAsString());
        prefs.setLoggedIn(true);
        return prefs;
    }

    /** Billing is a stand-in that answers unpaid: only test code makes a user pro. */
    protected static void makePro(int userId) {
        JsonObject u = server.store.user(userId);
        u.addProperty("pro", true);
        u.addProperty("pro_since", System.currentTimeMillis());
        u.remove("canceled_on");
    }

    /** Runs the main looper, its clock moving on 20 ms a turn, until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Row i of a RecyclerView, once it has one (laid out here, as a frame would). */
    protected static View row(RecyclerView list, int i) {
        try {
            waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.findViewHolderForAdapterPosition(i) != null;
            });
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** How many value listeners the Firebase stand-in holds on path (screens remove theirs as they go). */
    protected static long listeners(String path) throws Exception {
        java.lang.reflect.Field watches = FirebaseDatabase.class.getDeclaredField("watches");
        java.lang.reflect.Field at = Class.forName(FirebaseDatabase.class.getName() + "$Watch").getDeclaredField("path");
        watches.setAccessible(true);
        at.setAccessible(true);
        long n = 0;
        for (Object w : (java.util.List<?>) watches.get(FirebaseDatabase.getInstance())) if (path.equals(at.get(w))) n++;
        return n;
    }

    /** The value at path in the Firebase stand-in (it answers on the main looper). */
    protected static Object firebase(String path) {
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) { value[0] = s.getValue(); }
            public void onCancelled(DatabaseError e) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}
