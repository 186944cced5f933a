/*
 * Reacts to the wallpaper query: a snapshot holding data hides the progress indicator, and a
 * cancelled read shows the error layout.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class WallpaperDataListener implements ValueEventListener {

	final WallpaperActivity activity;

	WallpaperDataListener(WallpaperActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {
		// An empty or missing result leaves the progress indicator visible.
		if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
			activity.findViewById(R.id.progress).setVisibility(View.GONE);
		}
	}

	@Override
	public void onCancelled(DatabaseError databaseError) {
		activity.setErrorVisible(true);
	}
}
