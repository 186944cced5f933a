package com.torvilix.peppywallpapers;

import android.view.View;

import com.google.firebase.database.b;
import com.google.firebase.database.c;

class WallpaperDataListener implements com.google.firebase.database.w {

	final WallpaperActivity activity;

	WallpaperDataListener(WallpaperActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}

	@Override
	public void a(b dataSnapshot) {
		// Hides the spinner only when the snapshot exists and holds a non-null value; an empty
		// result keeps it visible.
		if (dataSnapshot.a() && dataSnapshot.b() != null) {
			activity.findViewById(R.id.progress).setVisibility(View.GONE);
		}
	}

	@Override
	public void a(c databaseError) {
		// Any database error shows the error screen.
		activity.setErrorVisible(true);
	}
}
