package com.torvilix.peppywallpapers;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the full bitmap at a fixed width and height and hands it to SetWallpaperTask, which runs
 * off the UI thread.
 */
class WallpaperDetailTarget extends SimpleTarget<Bitmap> {

	final WallpaperDetailActivity activity;

	WallpaperDetailTarget(WallpaperDetailActivity detailActivity, int width, int height) {
		super(width, height);
		activity = detailActivity;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
		// wallpaper available, set as such
		(new SetWallpaperTask(activity)).execute(resource);
	}
}
