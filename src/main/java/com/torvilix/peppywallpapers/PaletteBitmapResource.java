package com.torvilix.peppywallpapers;

import android.support.annotation.NonNull;

import com.a.a.d.b.a.e;
import com.a.a.d.b.y;

/**
 * Image resource wrapping a PaletteBitmap; its size is the bitmap's size, since the palette itself
 * is small.
 */
class PaletteBitmapResource implements y {

	private final PaletteBitmap paletteBitmap;
	private final e bitmapPool;

	PaletteBitmapResource(@NonNull PaletteBitmap paletteBitmap, @NonNull e bitmapPool) {
		this.paletteBitmap = paletteBitmap;
		this.bitmapPool = bitmapPool;
	}

	@Override
	public PaletteBitmap b() {
		return paletteBitmap;
	}

	@Override
	public int c() {
		return com.a.a.j.h.a(paletteBitmap.bitmap);
	}

	@Override
	public void d() {
		// Tries to return the bitmap to the pool first and recycles it only when the pool refuses
		// it.
		if (!bitmapPool.a(paletteBitmap.bitmap)) {
			paletteBitmap.bitmap.recycle();
		}
	}
}
