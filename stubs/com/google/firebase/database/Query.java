/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is
 * not served): see FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    /** The child whose value orders the children; null orders them by key. */
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.register(this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener);
    }

    public void keepSynced(boolean keepSynced) {
        // All data already lives in this process.
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
