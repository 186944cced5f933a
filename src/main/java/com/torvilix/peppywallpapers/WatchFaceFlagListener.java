/*
 * Reacts to a boolean database value: when it reads true, the watch face screen's error view is
 * hidden. A false value leaves the current visibility unchanged, and a cancelled listen does
 * nothing.
 */
package com.torvilix.peppywallpapers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Listener to control visibility of UI elements according to a Firebase database flag.
 */
class WatchFaceFlagListener implements ValueEventListener {

    private final WatchFaceActivity activity;

    WatchFaceFlagListener(WatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        boolean connected = dataSnapshot.getValue(Boolean.class);
        if (connected) {
            activity.setErrorVisible(false);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
