package com.torvilix.peppywallpapers.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvilix.peppywallpapers.R;

/**
 * Spaces the items of a grid by watch_face_grid_spacing: type 0 spaces the columns and the left
 * and right edges evenly, type 1 puts the space above the first row and below every row.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int type;

    public GridSpacingDecoration(Context context, int type) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.watch_face_grid_spacing);
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (type == 0) {
            // Each column gives up an equal share, so all items keep the same width.
            int column = position % spanCount;
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        }
    }
}
