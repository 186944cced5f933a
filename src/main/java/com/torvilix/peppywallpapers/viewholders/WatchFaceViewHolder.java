/*
 * Holds one watch face grid cell and resolves its title, price and thumbnail views once when it is
 * created. Its ids differ from the wallpaper cell's (title_text rather than title), so the item
 * layout must define title_text, price_text and thumbnail.
 */
package com.torvilix.peppywallpapers.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilix.peppywallpapers.R;

/**
 * ViewHolder class for the watch face items in the watch face grid.
 */
public class WatchFaceViewHolder extends RecyclerView.ViewHolder {

    public View mView;
    public TextView mTitleView;
    public TextView mPriceView;
    public ImageView mThumbView;

    public WatchFaceViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        mTitleView = (TextView) itemView.findViewById(R.id.title_text);
        mPriceView = (TextView) itemView.findViewById(R.id.price_text);
        mThumbView = (ImageView) itemView.findViewById(R.id.thumbnail);
    }
}
