/*
 * Glide target that shows a loaded thumbnail and tints the title background with a color picked
 * from the image's palette, falling back to a fixed color.
 */
package com.torvilix.peppywallpapers;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import com.torvilix.peppywallpapers.viewholders.WallpaperViewHolder;

class WallpaperPaletteTarget extends ImageViewTarget<PaletteBitmap> {

	final WallpaperActivity activity;
	final WallpaperViewHolder holder;
	final int defaultColor;
	final Drawable drawable;

	WallpaperPaletteTarget(WallpaperActivity wallpaperActivity, ImageView view,
						   WallpaperViewHolder viewHolder, int color, Drawable titleBackground) {
		super(view);

		activity = wallpaperActivity;
		holder = viewHolder;
		defaultColor = color;
		drawable = titleBackground;
	}

	@Override
	protected void setResource(PaletteBitmap paletteBitmap) {

		view.setImageBitmap(paletteBitmap.bitmap);

		// Select dark vibrant color
		int maskColor = paletteBitmap.palette.getDarkVibrantColor(holder.mTitleView.getCurrentTextColor());

		// Fallback palette colors
		if (maskColor == holder.mTitleView.getCurrentTextColor()) {
			// The title's current text color is the missing-swatch sentinel: each getter returns
			// it when its swatch is absent, so the chain falls through dark vibrant, dark muted,
			// dominant, then defaultColor. A swatch equal to that text color is also treated as
			// missing.
			maskColor = paletteBitmap.palette.getDarkMutedColor(holder.mTitleView.getCurrentTextColor());
		}

		if (maskColor == holder.mTitleView.getCurrentTextColor()) {
			maskColor = paletteBitmap.palette.getDominantColor(holder.mTitleView.getCurrentTextColor());
		}

		// Fallback static color
		if (maskColor == holder.mTitleView.getCurrentTextColor()) {
			maskColor = defaultColor;
		}

		// A null title background is tolerated: the NullPointerException is swallowed and only the
		// image is set.
		try {
			// SRC_ATOP paints maskColor over the drawable's opaque pixels, keeping its shape.
			drawable.setColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP);
		} catch (NullPointerException e) {
			// NO OP
		}
	}
}
