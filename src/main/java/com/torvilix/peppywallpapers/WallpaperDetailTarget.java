package com.torvilix.peppywallpapers;

import android.graphics.Bitmap;

import com.a.a.h.a.d;
import com.a.a.h.b.g;

/**
 * Loads the full bitmap at a fixed width and height and hands it to SetWallpaperTask, which runs
 * off the UI thread.
 */
class WallpaperDetailTarget extends g<Bitmap> {

	final WallpaperDetailActivity activity;

	WallpaperDetailTarget(WallpaperDetailActivity detailActivity, int width, int height) {
		super(width, height);
		activity = detailActivity;
	}

	@Override
	public void a(Bitmap resource, d glideAnimation) {
		// wallpaper available, set as such
		(new SetWallpaperTask(activity)).execute(resource);
	}
}
