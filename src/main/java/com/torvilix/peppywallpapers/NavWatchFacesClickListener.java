/*
 * Drawer click listener for index 1, which BaseActivity opens as WatchFaceActivity after a 250 ms
 * fade-out delay.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

class NavWatchFacesClickListener implements View.OnClickListener {

	final BaseActivity activity;

	NavWatchFacesClickListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo(1);
	}
}
