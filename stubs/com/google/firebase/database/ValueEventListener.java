/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is
 * not served): see FirebaseDatabase.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
