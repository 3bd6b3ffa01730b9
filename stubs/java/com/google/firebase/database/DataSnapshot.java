// Stand-in for Firebase Realtime Database (DataSnapshot): a copied value of the in-process tree, mapped onto model classes.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object v = value;
        for (String s : path.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        return new DataSnapshot(v);
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    /** Children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) for (Object v : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(v));
        return children;
    }

    /** String, Long, Double, Boolean, Map<String, Object>, or null. */
    public Object getValue() {
        // Array-like nodes stay Maps here; Firebase hands them back as Lists.
        return value;
    }

    /** Maps a node onto a new valueType (no-arg constructor) through its setters or fields named like the keys. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        try {
            return (T) convert(value, valueType);
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException here instead.
            throw new IllegalArgumentException("Cannot map onto " + valueType.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type) throws ReflectiveOperationException {
        if (v == null || type == Object.class || type.isInstance(v)) return v;
        // Any value becomes its text; Firebase refuses non-strings for String targets.
        if (type == String.class) return v.toString();
        if (v instanceof Number) {
            Number n = (Number) v;
            // Values past int range wrap here; Firebase throws instead.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (!(v instanceof Map)) return v;
        Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object bean = ctor.newInstance();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) set(bean, (String) e.getKey(), e.getValue());
        return bean;
    }

    /** Keys with no setter or field are skipped, as Firebase does. */
    private static void set(Object bean, String key, Object v) throws ReflectiveOperationException {
        // Skips silently, where Firebase also logs a warning.
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods())
                if (m.getParameterCount() == 1 && m.getName().startsWith("set") && key.equals(DatabaseReference.property(m.getName().substring(3)))) {
                    m.setAccessible(true);
                    m.invoke(bean, convert(v, m.getParameterTypes()[0]));
                    return;
                }
            for (Field f : c.getDeclaredFields())
                if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(bean, convert(v, f.getType()));
                    return;
                }
        }
    }
}
