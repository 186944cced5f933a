/*
 * Drawer click listener for index 3, which BaseActivity.openSection handles by opening the store
 * rating page.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

class NavRateClickListener implements View.OnClickListener {

	final BaseActivity activity;

	NavRateClickListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateTo(3);
	}
}
