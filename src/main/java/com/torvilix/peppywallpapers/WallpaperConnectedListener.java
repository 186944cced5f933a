package com.torvilix.peppywallpapers;

import com.google.firebase.database.b;
import com.google.firebase.database.c;

class WallpaperConnectedListener implements com.google.firebase.database.w {

	final WallpaperActivity activity;

	WallpaperConnectedListener(WallpaperActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}

	@Override
	public void a(b dataSnapshot) {
		// Reads the connected flag; only a true value hides the error screen, and a disconnect
		// does not show it.
		boolean connected = dataSnapshot.a(Boolean.class);
		// hide the network error screen
		if (connected) {
			activity.setErrorVisible(false);
		}
	}

	@Override
	public void a(c databaseError) {
		// NO OP
	}
}
