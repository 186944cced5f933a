/*
 * Drawer click listener for index 2, which BaseActivity opens right away as the settings screen,
 * without the delay.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

class NavSettingsClickListener implements View.OnClickListener {

	final BaseActivity activity;

	NavSettingsClickListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo(2);
	}
}
