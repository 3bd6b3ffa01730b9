// Stand-in for Firebase Realtime Database (DatabaseReference): a path into the in-process tree of FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    /** Firebase order: keys that are 32-bit integers first, by number, then the rest by text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = index(a), y = index(b);
        return x != null && y != null ? Integer.compare(x, y) : x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long pushCount;

    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A new child whose key sorts after all keys pushed before it: 8 characters of time, then 12 of a counter. */
    public DatabaseReference push() {
        char[] key = new char[20];
        synchronized (DatabaseReference.class) {
            long time = System.currentTimeMillis(), n = ++pushCount;
            for (int i = 7; i >= 0; i--, time >>>= 6) key[i] = PUSH_CHARS.charAt((int) (time & 63));
            for (int i = 19; i >= 8; i--, n >>>= 6) key[i] = PUSH_CHARS.charAt((int) (n & 63));
        }
        return child(new String(key));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        db.write(path, normalize(value));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watch(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.watch(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unwatch(path, listener);
    }

    private static Integer index(String key) {
        try {
            return key.matches("0|-?[1-9][0-9]*") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Bean property name as Firebase forms it: leading capitals lowered (getSenderId -> senderId). */
    static String property(String accessorRest) {
        int i = 0;
        while (i < accessorRest.length() && Character.isUpperCase(accessorRest.charAt(i))) i++;
        return accessorRest.substring(0, i).toLowerCase(Locale.ROOT) + accessorRest.substring(i);
    }

    /**
     * A fresh tree value for v: strings and booleans as they are, whole numbers as Long, others as Double,
     * maps, lists and objects (through public getters and public fields) as key-ordered maps; null when empty.
     */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == (long) d ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        try {
            if (v instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) put(map, String.valueOf(e.getKey()), e.getValue());
            } else if (v instanceof Collection) {
                int i = 0;
                for (Object o : (Collection<?>) v) put(map, String.valueOf(i++), o);
            } else {
                for (Method m : v.getClass().getMethods()) {
                    String n = m.getName();
                    int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
                    if (p > 0 && n.length() > p && m.getParameterCount() == 0 && m.getReturnType() != void.class
                            && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class)
                        put(map, property(n.substring(p)), m.invoke(v));
                }
                for (Field f : v.getClass().getFields())
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) put(map, f.getName(), f.get(v));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + v.getClass().getName(), e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object n = normalize(value);
        if (n != null) map.put(key, n);
    }
}
