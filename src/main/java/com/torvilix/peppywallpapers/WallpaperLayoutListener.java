/*
 * Sizes the wallpaper grid once the RecyclerView has a measured width: it picks a column count,
 * stores each thumbnail's width on the activity, then attaches the adapter and unregisters itself.
 * The adapter is attached after thumbWidth is set, so the holders it builds use the computed
 * width.
 */
package com.torvilix.peppywallpapers;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewTreeObserver;

import com.torvilix.peppywallpapers.util.DeviceUtils;

class WallpaperLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final WallpaperActivity activity;
	final GridLayoutManager layoutManager;

	WallpaperLayoutListener(WallpaperActivity wallpaperActivity, GridLayoutManager gridLayoutManager) {
		activity = wallpaperActivity;
		layoutManager = gridLayoutManager;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onGlobalLayout() {
		final int availableSpace = activity.recyclerView.getWidth()
				- activity.recyclerView.getPaddingLeft()
				- activity.recyclerView.getPaddingRight();
		// Width is zero before the first real layout; the listener then stays registered and runs
		// again on the next pass.
		if (availableSpace > 0) {
			final int maxItemSize = activity.getResources().getDimensionPixelSize(R.dimen.wallpaper_grid_max_item_size);
			// Smallest count whose per-column share fits the maximum: 1000 px with a 300 px
			// maximum gives 1000, 500 and 333 for 1 to 3 columns, then 250 at 4, so 4 columns.
			int columns;
			// smallest column count whose items stay within the max item size
			for (columns = 1; availableSpace / columns > maxItemSize; columns++) {}
			final int spacing = activity.getResources().getDimensionPixelSize(R.dimen.wallpaper_grid_spacing);
			// Spacing is removed only between columns: 1000 px, 4 columns and 8 px spacing give
			// (1000 - 24) / 4 = 244 px per thumbnail.
			activity.thumbWidth = (availableSpace - spacing * (columns - 1)) / columns;

			// ensure span count matches necessary column count
			layoutManager.setSpanCount(columns);
			activity.adapter.setHasStableIds(true);
			activity.recyclerView.setAdapter(activity.adapter);

			// and now we don't need the listener
			if (DeviceUtils.jellyBeanOrLater) {
				// removeOnGlobalLayoutListener exists from Jelly Bean on; older releases only
				// offer removeGlobalOnLayoutListener.
				activity.recyclerView.getViewTreeObserver()
						.removeOnGlobalLayoutListener(this);
			} else {
				activity.recyclerView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
