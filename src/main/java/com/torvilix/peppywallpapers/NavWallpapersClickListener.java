/*
 * Drawer click listener for index 0; from another section, BaseActivity.openSection finishes the
 * current activity after a 250 ms delay.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

class NavWallpapersClickListener implements View.OnClickListener {

	final BaseActivity activity;

	NavWallpapersClickListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo(0);
	}
}
