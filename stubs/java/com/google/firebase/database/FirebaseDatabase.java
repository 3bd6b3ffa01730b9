// Stand-in for Firebase Realtime Database (FirebaseDatabase): one in-process tree of values, seeded from /firebase-seed.json; see README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private Object data; // null, or maps/strings/longs/doubles/booleans as DatabaseReference.normalize makes them
    private final List<Watch> watches = new ArrayList<>();

    private FirebaseDatabase() {
        InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json");
        if (in != null) data = DatabaseReference.normalize(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** The tree lives in memory for the life of the process either way. */
    public void setPersistenceEnabled(boolean isEnabled) {}

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A deep copy of the value at path (null when absent). */
    synchronized Object read(String path) {
        Object node = data;
        for (String s : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return DatabaseReference.normalize(node);
    }

    /** Stores value (already normalized; null removes) at path, then lets every value listener look for a change. */
    void write(String path, Object value) {
        List<Watch> all;
        synchronized (this) {
            data = put(data, segments(path), 0, value);
            all = new ArrayList<>(watches);
        }
        for (Watch w : all) post(w);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(DatabaseReference.KEY_ORDER);
        Object child = put(map.get(segs[i]), segs, i + 1, value);
        if (child == null) map.remove(segs[i]); else map.put(segs[i], child);
        return map.isEmpty() ? null : map; // empty nodes do not exist
    }

    void watch(String path, ValueEventListener listener, boolean once) {
        Watch w = new Watch(path, listener, once);
        if (!once) synchronized (this) { watches.add(w); }
        post(w);
    }

    /** Stops the value listener added on path; nothing more reaches it, not even a change already queued. */
    synchronized void unwatch(String path, ValueEventListener listener) {
        watches.removeIf(w -> w.removed = w.path.equals(path) && w.listener == listener);
    }

    private static void post(Watch w) {
        new Handler(Looper.getMainLooper()).post(w);
    }

    /** One listener on one path; runs on the main thread and delivers the current value first, then each change. */
    private class Watch implements Runnable {
        final String path;
        final ValueEventListener listener;
        final boolean once;
        boolean fired, removed;
        Object last;

        Watch(String path, ValueEventListener listener, boolean once) {
            this.path = path;
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void run() {
            Object now = read(path);
            if (removed || fired && (once || Objects.equals(now, last))) return;
            fired = true;
            last = now;
            listener.onDataChange(new DataSnapshot(now));
        }
    }
}
