/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is
 * not served). The whole database is a tree of maps and values in this process: it starts empty,
 * or with the JSON file that the system property firebase.database.seed names; ".info/connected"
 * reads true. Writes tell every listener whose data changed; as in the real client, listeners
 * are called on the main thread, never from inside the call that registered them or wrote.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static final Object NOT_DELIVERED = new Object();
    private static final Map<String, Object> INFO = Collections.<String, Object>singletonMap(".info",
            Collections.<String, Object>singletonMap("connected", Boolean.TRUE));
    private static FirebaseDatabase instance;

    /** Never changed in place: a write builds new maps along its path, so snapshots stay as read. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    /**
     * Needs no FirebaseApp, whereas the real getInstance throws IllegalStateException while the
     * default app is not initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String seed = System.getProperty("firebase.database.seed");
            try {
                instance = new FirebaseDatabase(seed == null ? null : normalize(new JSONObject(
                        new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8))));
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Cannot read the seed " + seed + ": " + e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static final class Registration {
        final Query query;
        final Object listener;
        final boolean once;
        boolean active = true;
        /** What the listener was last told: the value, or for a child listener its children. */
        Object delivered = NOT_DELIVERED;
        List<DataSnapshot> children = new ArrayList<>();

        Registration(Query query, Object listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }

    synchronized void register(Query query, Object listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        refresh(registration);
    }

    /**
     * Drops the listener from every query it was added to, whichever query this is called through;
     * the real client removes it only from the query it is called on.
     */
    synchronized void unregister(Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener) {
                registration.active = false;
                it.remove();
            }
        }
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, normalize(value));
        for (Registration registration : new ArrayList<>(registrations)) {
            refresh(registration);
        }
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map
                ? new HashMap<>((Map<String, Object>) node) : new HashMap<String, Object>();
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private Object read(List<String> path) {
        Object node = !path.isEmpty() && path.get(0).equals(".info") ? INFO : root;
        for (String key : path) {
            node = childOf(node, key);
        }
        return node;
    }

    /**
     * Stores numbers as Long or Double and maps or JSON objects as maps; empty nodes vanish.
     */
    private static Object normalize(Object value) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.opt(key));
            }
            value = map;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return value instanceof Double || value instanceof Float ? (Object) number
                    : (Object) ((Number) value).longValue();
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof Boolean || value instanceof String) {
            return value;
        }
        // A List or a plain Java object given to setValue ends here and throws, whereas the real
        // client stores a list as children keyed by index and an object by its properties.
        throw new DatabaseException("Failed to parse node with class " + value.getClass());
    }

    /**
     * Tells the listener what changed since it was last told, on the main thread.
     */
    private void refresh(final Registration registration) {
        List<Runnable> events = new ArrayList<>();
        if (registration.listener instanceof ValueEventListener) {
            Object value = read(registration.query.path);
            if (registration.delivered != NOT_DELIVERED
                    && (registration.once || Objects.equals(value, registration.delivered))) {
                return;
            }
            registration.delivered = value;
            final DataSnapshot snapshot = new DataSnapshot(this, registration.query.path, value);
            final ValueEventListener listener = (ValueEventListener) registration.listener;
            events.add(() -> listener.onDataChange(snapshot));
        } else {
            diffChildren(registration, (ChildEventListener) registration.listener, events);
        }
        if (events.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.once) {
                // kept until now, so that removing it before it fires cancels it
                synchronized (this) {
                    registrations.remove(registration);
                }
            }
            for (Runnable event : events) {
                if (registration.active) {
                    event.run();
                }
            }
        });
    }

    /**
     * Walks the query's children in order, keeping a copy of the list the listener holds, so
     * that each event's previous child name is right for that list at that moment.
     */
    private void diffChildren(Registration registration, final ChildEventListener listener,
                              List<Runnable> events) {
        List<DataSnapshot> now = children(registration.query);
        List<DataSnapshot> held = new ArrayList<>(registration.children);
        List<String> nowKeys = keys(now);
        for (final DataSnapshot old : registration.children) {
            if (!nowKeys.contains(old.getKey())) {
                held.remove(old);
                events.add(() -> listener.onChildRemoved(old));
            }
        }
        for (int i = 0; i < now.size(); i++) {
            final DataSnapshot child = now.get(i);
            final String previous = i == 0 ? null : nowKeys.get(i - 1);
            int at = keys(held).indexOf(child.getKey());
            if (at < 0) {
                held.add(i, child);
                events.add(() -> listener.onChildAdded(child, previous));
                continue;
            }
            if (!Objects.equals(held.get(at).getValue(), child.getValue())) {
                events.add(() -> listener.onChildChanged(child, previous));
            }
            held.remove(at);
            held.add(i, child);
            if (at != i) {
                // Unlike the real client, which reports a move only for a child whose own ordering
                // changed, this also reports children pushed along: with held A, B, C and A
                // reordered to last, now is B, C, A, so B (at 1, i 0) and then C (at 2, i 1, once
                // held is B, A, C) get onChildMoved, while A, already at index 2, gets only
                // onChildChanged.
                events.add(() -> listener.onChildMoved(child, previous));
            }
        }
        registration.children = now;
    }

    private List<DataSnapshot> children(final Query query) {
        List<DataSnapshot> children = new ArrayList<>();
        Object node = read(query.path);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                List<String> path = new ArrayList<>(query.path);
                path.add((String) entry.getKey());
                children.add(new DataSnapshot(this, path, entry.getValue()));
            }
        }
        Collections.sort(children, (a, b) -> {
            int order = query.orderBy == null ? 0 : compareValues(
                    childOf(a.getValue(), query.orderBy), childOf(b.getValue(), query.orderBy));
            return order != 0 ? order : compareKeys(a.getKey(), b.getKey());
        });
        return children;
    }

    private static List<String> keys(List<DataSnapshot> snapshots) {
        List<String> keys = new ArrayList<>();
        for (DataSnapshot snapshot : snapshots) {
            keys.add(snapshot.getKey());
        }
        return keys;
    }

    private static Object childOf(Object node, String key) {
        return node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }

    /** Null first, then false, true, numbers, strings and last nodes with children. */
    private static int compareValues(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : Boolean.FALSE.equals(value) ? 1 : Boolean.TRUE.equals(value) ? 2
                : value instanceof Number ? 3 : value instanceof String ? 4 : 5;
    }

    /** Keys that are 32-bit integers come first, in numeric order; the others follow as text. */
    private static int compareKeys(String a, String b) {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        } else if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
