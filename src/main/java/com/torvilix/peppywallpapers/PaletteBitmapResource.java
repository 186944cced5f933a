/*
 * Glide resource wrapping a PaletteBitmap so the cache can size and release it; only the bitmap
 * counts toward size, the palette adds nothing.
 */
package com.torvilix.peppywallpapers;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

class PaletteBitmapResource implements Resource<PaletteBitmap> {

	private final PaletteBitmap paletteBitmap;
	private final BitmapPool bitmapPool;

	PaletteBitmapResource(@NonNull PaletteBitmap paletteBitmap, @NonNull BitmapPool bitmapPool) {
		this.paletteBitmap = paletteBitmap;
		this.bitmapPool = bitmapPool;
	}

	@Override
	public PaletteBitmap get() {
		return paletteBitmap;
	}

	@Override
	public int getSize() {
		return Util.getBitmapByteSize(paletteBitmap.bitmap);
	}

	@Override
	public void recycle() {
		// Gives the bitmap back to Glide's pool for reuse, or recycles it if the pool refuses;
		// either way it must not be drawn afterward.
		if (!bitmapPool.put(paletteBitmap.bitmap)) {
			paletteBitmap.bitmap.recycle();
		}
	}
}
