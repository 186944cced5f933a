/*
 * Opens the wallpaper detail screen for one grid item, passing its database key and fields as
 * intent extras, then records an item-view analytics event with that key and title. Each listener
 * holds the data of the item it was built for, so a recycled row needs a new listener.
 */
package com.torvilix.peppywallpapers;

import android.content.Intent;
import android.view.View;

import com.torvilix.peppywallpapers.model.Wallpaper;
import com.torvilix.peppywallpapers.analytics.MeasurementManager;

class WallpaperItemClickListener implements View.OnClickListener {

	final WallpaperActivity activity;
	final String key;
	final Wallpaper wallpaper;

	WallpaperItemClickListener(WallpaperActivity wallpaperActivity, String wallpaperKey, Wallpaper data) {
		activity = wallpaperActivity;
		key = wallpaperKey;
		wallpaper = data;
	}

	@Override
	public void onClick(View v) {
		// load image on details screen
		Intent intent = new Intent(activity, WallpaperDetailActivity.class);
		// pass data
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_KEY", key);
		// Extras are keyed by fully qualified names; the receiving screen must read them under
		// these exact strings.
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_URL", wallpaper.getFull_url());
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_TITLE", wallpaper.getTitle());
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_SIZE", wallpaper.getSize());
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_WIDTH", wallpaper.getWidth());
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_HEIGHT", wallpaper.getHeight());
		intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_DOWNLOADS", wallpaper.getDownloads());
		// Map data is only added when present, so the detail screen sees the extra as absent
		// rather than holding a null value.
		if (wallpaper.getMap_data() != null) {
			intent.putExtra("com.torvilix.peppywallpapers.KEY_DETAIL_MAP_DATA", wallpaper.getMap_data());
		}
		// begin activity
		activity.startActivity(intent);

		// event tracking
		MeasurementManager.recordItemView(activity.getAnalytics(),
				activity.getString(R.string.analytics_event_item_wallpaper),
				key,
				wallpaper.getTitle());
	}
}
