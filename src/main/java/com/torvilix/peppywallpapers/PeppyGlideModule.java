/*
 * Glide configuration module whose only effect is to make image decoding prefer the ARGB_8888
 * bitmap format, set in applyOptions; registerComponents adds nothing.
 */
package com.torvilix.peppywallpapers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * {@link GlideModule} that makes Glide prefer ARGB_8888 decoding.
 */
public class PeppyGlideModule implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
