/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is
 * not served): see FirebaseDatabase.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final FirebaseDatabase database;
    private final List<String> path;
    private final Object value;

    DataSnapshot(FirebaseDatabase database, List<String> path, Object value) {
        this.database = database;
        this.path = path;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return getRef().getKey();
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * The data as stored: a Map for a node with children, else a Long, Double, Boolean or String.
     */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        Class<?> boxed = type == int.class ? Integer.class : type == long.class ? Long.class
                : type == double.class ? Double.class : type == float.class ? Float.class
                : type == boolean.class ? Boolean.class : type;
        if (value == null || boxed.isInstance(value)) {
            return value;
        }
        if (value instanceof Number && Number.class.isAssignableFrom(boxed)) {
            Number number = (Number) value;
            if (boxed == Integer.class) {
                // Truncates a value outside the int range without a check, whereas the real client
                // throws a DatabaseException for it.
                return number.intValue();
            } else if (boxed == Long.class) {
                return number.longValue();
            } else if (boxed == Double.class) {
                return number.doubleValue();
            } else if (boxed == Float.class) {
                return number.floatValue();
            }
        }
        if (value instanceof Map && !type.isPrimitive() && !Number.class.isAssignableFrom(boxed)
                && boxed != String.class && boxed != Boolean.class) {
            return toObject((Map<?, ?>) value, type);
        }
        throw new DatabaseException("Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getName());
    }

    /**
     * Maps the children onto the fields of the same name, private ones too; children without a
     * field are left out, as fields without a child keep their defaults.
     */
    private static Object toObject(Map<?, ?> children, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            // Sets only the class's own declared fields, writing them directly and never through a
            // setter, so inherited fields keep their defaults; the real client also calls public
            // setters and fills superclass fields.
            for (Field field : type.getDeclaredFields()) {
                Object child = children.get(field.getName());
                if (child != null && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(object, convert(child, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName()
                    + " cannot be built from the database: " + e);
        }
    }
}
