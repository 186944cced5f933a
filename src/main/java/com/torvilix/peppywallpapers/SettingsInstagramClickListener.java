/*
 * Click listener for a settings link that opens an Instagram profile through FeedbackHelper, then
 * logs a team-tapped analytics event whose value names Instagram, using the activity's analytics
 * instance.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

import com.torvilix.peppywallpapers.analytics.MeasurementManager;
import com.torvilix.peppywallpapers.util.FeedbackHelper;

class SettingsInstagramClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsInstagramClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		FeedbackHelper.openInstagram(activity,
				"sampledesigner");

		// analytics event
		MeasurementManager.recordCustomEventWithValue(activity.getAnalytics(),
				activity.getString(R.string.analytics_event_category_teamtapped),
				activity.getString(R.string.analytics_teamtapped_instagram));
	}
}
