/*
 * Builds references into the default Firebase Realtime Database: the root, and its "wallpapers"
 * and "watch_faces" child nodes, each fetched anew from the shared instance on every call.
 */
package com.torvilix.peppywallpapers.util;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Helper methods for getting references to the Firebase Realtime Database nodes.
 *
 */
public class DatabaseRefs {

    public static DatabaseReference getRootRef() {
        return FirebaseDatabase.getInstance().getReference();
    }

    public static DatabaseReference getWallpapersRef() {
        return getRootRef().child("wallpapers");
    }

    public static DatabaseReference getWatchFacesRef() {
        return getRootRef().child("watch_faces");
    }

}
