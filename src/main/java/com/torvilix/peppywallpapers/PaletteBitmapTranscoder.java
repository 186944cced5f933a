package com.torvilix.peppywallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;

import com.a.a.d.b.a.e;
import com.a.a.d.b.y;
import com.a.a.d.d.f.c;
import com.a.a.h_2;

/**
 * Resource transcoder that extracts color swatch data from {@link Bitmap}s.
 */
class PaletteBitmapTranscoder implements c<Bitmap, PaletteBitmap> {

	/**
	 * Taken from the application's shared image loader, so released bitmaps can be reused by other
	 * loads.
	 */
	private final e bitmapPool;

	PaletteBitmapTranscoder(@NonNull Context context) {
		this.bitmapPool = h_2.a(context).a();
	}

	@Override
	public y<PaletteBitmap> a(y<Bitmap> bitmapResource) {
		Bitmap bitmap = bitmapResource.b();
		// Generates the palette synchronously in the transcoding step, not on the UI thread during
		// binding.
		Palette palette = new Palette.Builder(bitmap).generate();

		PaletteBitmap result = new PaletteBitmap(bitmap, palette);

		return new PaletteBitmapResource(result, bitmapPool);
	}

	@Override
	public String a() {
		// The class name serves as this transcoder's stable identifier.
		return PaletteBitmapTranscoder.class.getName();
	}
}
