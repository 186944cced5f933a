/*
 * Pairs a decoded bitmap with the palette extracted from it, so the transcoder can hand both to
 * image targets as one resource.
 */
package com.torvilix.peppywallpapers;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;

class PaletteBitmap {

	final Bitmap bitmap;
	final Palette palette;

	PaletteBitmap(@NonNull Bitmap bitmap, @NonNull Palette palette) {
		this.bitmap = bitmap;
		this.palette = palette;
	}
}
