package com.torvilix.peppywallpapers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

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
		new SetWallpaperTask(activity).execute(resource);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// no image to set: the set row comes back so the user can retry
		activity.setLayout.setVisibility(View.VISIBLE);
		activity.progressSet.setVisibility(View.INVISIBLE);
		activity.showSnackbar(R.string.error);
	}
}
