/*
 * Turns Glide's decoded bitmap resources into PaletteBitmap resources by generating a palette for
 * each bitmap. The results release their bitmap into the Glide-wide pool, fetched once from the
 * context in the constructor.
 */
package com.torvilix.peppywallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Resource transcoder that extracts color swatch data from {@link Bitmap}s.
 */
class PaletteBitmapTranscoder implements ResourceTranscoder<Bitmap, PaletteBitmap> {

	private final BitmapPool bitmapPool;

	PaletteBitmapTranscoder(@NonNull Context context) {
		this.bitmapPool = Glide.get(context).getBitmapPool();
	}

	@Override
	public Resource<PaletteBitmap> transcode(Resource<Bitmap> bitmapResource) {
		Bitmap bitmap = bitmapResource.get();
		// generate() runs synchronously, so palette extraction happens on the thread that calls
		// transcode.
		Palette palette = new Palette.Builder(bitmap).generate();

		PaletteBitmap result = new PaletteBitmap(bitmap, palette);

		return new PaletteBitmapResource(result, bitmapPool);
	}

	@Override
	public String getId() {
		// The class name is a constant id, so every instance gives Glide the same key for this
		// transcoding.
		return PaletteBitmapTranscoder.class.getName();
	}
}
