/*
 * Carries a navigation index into a posted callback that opens that section of the given activity
 * when it runs.
 */
package com.torvilix.peppywallpapers;

class DelayedNavigationRunnable implements Runnable {

	final BaseActivity activity;
	final int index;

	DelayedNavigationRunnable(BaseActivity baseActivity, int  navIndex) {
		activity = baseActivity;
		index = navIndex;
	}

	@Override
	public void run() {
		activity.openSection(index);
	}
}
