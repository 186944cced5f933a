/*
 * Watches a database location for the watch face screen: once a snapshot holds a non-null value,
 * the progress view is removed from the layout. A cancelled listen turns the screen's error view
 * on instead.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Listener to make a progress disappear when the loaded data has a value.
 */
class WatchFaceValueListener implements ValueEventListener {

    private final WatchFaceActivity activity;

    WatchFaceValueListener(WatchFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
            activity.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        activity.setErrorVisible(true);
    }
}
