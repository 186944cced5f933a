/*
 * Click listener for a settings link that opens a Behance profile through FeedbackHelper, then
 * logs a team-tapped analytics event whose value names Behance, using the activity's shared
 * analytics instance.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

import com.torvilix.peppywallpapers.analytics.MeasurementManager;
import com.torvilix.peppywallpapers.util.FeedbackHelper;

class SettingsBehanceClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsBehanceClickListener(SettingsActivity settingsActivity) {
		activity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		FeedbackHelper.openUrl(activity,
				"https://www.behance.net/sampledesigner");

		// analytics event
		MeasurementManager.recordCustomEventWithValue(activity.getAnalytics(),
				activity.getString(R.string.analytics_event_category_teamtapped),
				activity.getString(R.string.analytics_teamtapped_behance));
	}
}
