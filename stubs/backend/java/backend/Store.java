// Stand-in for the app's backend: the in-memory store behind BackendServer. Only test code makes a user pro or charges a card.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Store {
    /** Users as JSON objects under the keys the app reads; password (plain) and pro are kept in them too. */
    public final List<JsonObject> users = new ArrayList<>(), groups = new ArrayList<>(), notes = new ArrayList<>(),
            selfies = new ArrayList<>(), tags = new ArrayList<>(), reports = new ArrayList<>();
    /** Pairs "a:b": connections (both ways), likes and favourites of a for b, tag links "tagId:profileId", reads "noteId:userId". */
    public final Set<String> connections = new HashSet<>(), likes = new HashSet<>(), favourites = new HashSet<>(),
            tagged = new HashSet<>(), reads = new HashSet<>();
    public final Map<String, byte[]> media = new HashMap<>();
    /** Card tokens that billing has charged (connect/updatepayment takes each once); billing answers unpaid, so only tests add any. */
    public final Set<String> charged = new HashSet<>();
    /** Connect code -> {user id, valid until (ms)}. */
    public final Map<String, long[]> codes = new HashMap<>();
    /** interestsdata, ethnicitydata, configdata and pages from data.json. */
    public final JsonObject data = new Gson().fromJson(new InputStreamReader(
            Store.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8), JsonObject.class);
    private int seq;

    int next() { return ++seq; }

    public synchronized JsonObject user(int id) {
        for (JsonObject u : users) if (id(u) == id) return u;
        return null;
    }

    /** The user whose key equals value (ignoring case), or null for an empty value. */
    public synchronized JsonObject find(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users) if (value.equalsIgnoreCase(s(u, key))) return u;
        return null;
    }

    boolean connected(int a, int b) { return connections.contains(a + ":" + b); }

    void connect(int a, int b, boolean on) {
        for (String k : new String[]{a + ":" + b, b + ":" + a}) if (on) connections.add(k); else connections.remove(k);
    }

    Set<Integer> friends(int a) {
        Set<Integer> r = new TreeSet<>();
        for (String k : connections) if (k.startsWith(a + ":")) r.add(Integer.parseInt(k.substring(k.indexOf(':') + 1)));
        return r;
    }

    static int id(JsonObject o) { return i(o, "user_id"); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        try { return (int) Double.parseDouble(s(o, k).trim()); } catch (RuntimeException e) { return 0; }
    }
}
