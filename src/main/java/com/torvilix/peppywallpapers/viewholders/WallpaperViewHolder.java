/*
 * Holds one wallpaper grid cell and looks up its title text and thumbnail image once at
 * construction, so adapters can bind data to the public fields without searching the views again.
 */
package com.torvilix.peppywallpapers.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilix.peppywallpapers.R;

/**
 * ViewHolder class for the wallpaper items in the wallpaper grid.
 */
public class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public View mView;
    public TextView mTitleView;
    public ImageView mThumbView;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mTitleView = (TextView) itemView.findViewById(R.id.title);
        mThumbView = (ImageView) itemView.findViewById(R.id.thumbnail);
    }
}
