/*
 * Opens the store page of the watch face a row was bound to and logs an item-view analytics event
 * with its name; no item key is passed, so the event carries null for it.
 */
package com.torvilix.peppywallpapers;

import android.view.View;

import com.torvilix.peppywallpapers.model.WatchFace;
import com.torvilix.peppywallpapers.analytics.MeasurementManager;
import com.torvilix.peppywallpapers.util.FeedbackHelper;

class WatchFaceItemClickListener implements View.OnClickListener {

	final WatchFaceActivity activity;
	final WatchFace item;

	WatchFaceItemClickListener(WatchFaceActivity watchFaceActivity, WatchFace watchFace) {
		activity = watchFaceActivity;
		item = watchFace;
	}

	@Override
	public void onClick(View v) {
		FeedbackHelper.openStoreUrl(activity,
				item.getPlay_store_url());

		// event tracking
		MeasurementManager.recordItemView(activity.getAnalytics(),
				activity.getString(R.string.analytics_event_item_watchface),
				null,
				item.getName());
	}
}
