package com.torvilix.peppywallpapers;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewTreeObserver;

import com.torvilix.peppywallpapers.util.DeviceUtils;

/**
 * Listener to calculate grid span column count according to the device's screen size.
 */
class GridSpanListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final WatchFaceActivity activity;
    private final GridLayoutManager layoutManager;

    GridSpanListener(WatchFaceActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // check if the view has been laid out with a width.
        int viewWidth = activity.recyclerView.getWidth();
        // Before the first layout pass the width is 0, so nothing is done and the listener stays
        // registered until a real width arrives.
        if (viewWidth > 0) {
            int maxItemWidth = activity.getResources()
                    .getDimensionPixelSize(R.dimen.watch_face_grid_max_item_size);
            int spanCount = 1;
            // Adds columns until each is no wider than the max item size, e.g. 1000 px width and a
            // 300 px max gives 4 columns of 250 px.
            while (viewWidth / spanCount > maxItemWidth) {
                spanCount++;
            }
            layoutManager.setSpanCount(spanCount);
            // The adapter is set only after the span count is known, so the grid is never laid out
            // with a wrong column count.
            activity.adapter.setHasStableIds(true);
            activity.recyclerView.setAdapter(activity.adapter);
            // remove the listener (not the whole observer!)
            // to avoid performing further calculations, unnecessary for the forthcoming drawing(s).
            if (DeviceUtils.jellyBeanOrLater) {
                // The API 16 name is used where available; older releases only have the deprecated
                // spelling.
                activity.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                activity.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
