/*
 * Watches the database connection flag and hides the error layout when it reports connected; a
 * false value does nothing, so an error shown elsewhere stays up.
 */
package com.torvilix.peppywallpapers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class WallpaperConnectedListener implements ValueEventListener {

	final WallpaperActivity activity;

	WallpaperConnectedListener(WallpaperActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		boolean connected = dataSnapshot.getValue(Boolean.class);
		// hide the network error screen
		if (connected) {
			// setErrorVisible(false) fades the layout out, and FadeOutAnimatorListener sets it
			// GONE when done.
			activity.setErrorVisible(false);
		}
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
		// NO OP
	}
}
