package com.torvilix.peppywallpapers;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torvilix.peppywallpapers.viewholders.WallpaperViewHolder;

/**
 * Shows the loaded bitmap and tints the given drawable with a color picked from the bitmap's
 * palette.
 */
class WallpaperPaletteTarget extends com.a.a.h.b.e<PaletteBitmap> {

	final WallpaperActivity activity;
	final WallpaperViewHolder holder;
	final int defaultColor;
	final Drawable drawable;

	WallpaperPaletteTarget(WallpaperActivity wActivity, ImageView view,
						   WallpaperViewHolder wHolder, int color, Drawable dr) {
		super(view);

		activity = wActivity;
		holder = wHolder;
		defaultColor = color;
		drawable = dr;
	}

	@Override
	protected void a(PaletteBitmap paletteBitmap) {

		a.setImageBitmap(paletteBitmap.bitmap);

		// Select dark vibrant color
		int maskColor = paletteBitmap.palette.getDarkVibrantColor(holder.mTitleView.getCurrentTextColor());

		// Fallback palette colors
		if (maskColor == holder.mTitleView.getCurrentTextColor()) {
			maskColor = paletteBitmap.palette.getDarkMutedColor(holder.mTitleView.getCurrentTextColor());
		}

		if (maskColor == holder.mTitleView.getCurrentTextColor()) {
			maskColor = paletteBitmap.palette.getDominantColor(holder.mTitleView.getCurrentTextColor());
		}

		// Fallback static color
		if (maskColor == holder.mTitleView.getCurrentTextColor()) {
			maskColor = defaultColor;
		}

		try {
			// Tints the drawable with SRC_ATOP, which keeps the drawable's shape and replaces its
			// color. A null drawable is ignored.
			drawable.setColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP);
		} catch (NullPointerException e) {
			// NO OP
		}
	}
}
