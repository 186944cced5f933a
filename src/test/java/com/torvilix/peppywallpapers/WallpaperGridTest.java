/*
 * Checks WallpaperActivity under Robolectric: each test builds the activity after TestData.load,
 * lets queued work run through TestData's idle helpers, then checks the grid, the bound view
 * holders and which of the progress, error and list views show. The first test waits for all three
 * thumbnails before checking order, sizes and title tints. The other two check that the error
 * screen follows the connection state and a cancelled read.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import com.google.firebase.database.DatabaseError;
import com.torvilix.peppywallpapers.viewholders.WallpaperViewHolder;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics gives the bitmaps real pixel data, which both getPixel and Palette read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperGridTest {

    @Before
    public void setUp() throws Exception {
        TestData.load();
    }

    @Test
    public void gridShowsWallpapersByPriorityWithPaletteTintedTitles() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        String[] titles = {"Dunes", "Aurora", "Lagoon"};
        int[] colors = {0xFFFFB74D, 0xFF26A69A, 0xFF29B6F6};
        // The wait ends only when all three thumbnails show their colours: pixel gives 0 until an
        // item is bound with a bitmap, and every expected colour is opaque, so an unfinished item
        // never matches.
        TestData.idleUntil(() -> pixel(activity, 0) == colors[0] && pixel(activity, 1) == colors[1]
                && pixel(activity, 2) == colors[2]);

        // 320 px wide and at most 180 px an item: two columns, less one 4 px gap
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // (320 − 4) / 2 = 158 px for each thumbnail.
        assertEquals(158, activity.thumbWidth);
        for (int i = 0; i < 3; i++) {
            WallpaperViewHolder holder = holder(activity, i);
            assertEquals(titles[i], holder.mTitleView.getText().toString());
            assertEquals(221, holder.mView.getHeight());
            assertEquals(colors[i], pixel(activity, i));
            // a one-colour image has one swatch, which each title bar takes
            Bitmap thumbnail = ((BitmapDrawable) holder.mThumbView.getDrawable()).getBitmap();
            // The title's tint is read from a PorterDuffColorFilter on its background, so any
            // other kind of filter fails this cast.
            PorterDuffColorFilter tint = (PorterDuffColorFilter) holder.mTitleView.getBackground().getColorFilter();
            assertEquals(Palette.from(thumbnail).generate().getDominantColor(0), tint.getColor());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertTrue(TestData.measured("setCustomUserProperty:hasandroidwear:false"));
    }

    @Test
    public void offlineStartShowsTheErrorUntilTheDatabaseIsConnected() throws Exception {
        // goOffline comes before the activity is built, so the first state shown is already the
        // offline one asserted below.
        TestData.goOffline();
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        // .info/connected reads true: the error fades out and the grid comes back
        TestData.idleFor(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void databaseErrorShowsTheErrorScreen() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        TestData.idleFor(1000);
        // The listener is built by hand and called directly, not through the database, so this
        // only checks how WallpaperDataListener reacts to a cancelled read.
        new WallpaperDataListener(activity).onCancelled(DatabaseError.fromException(new IOException("denied")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.recyclerView.getVisibility());
    }

    private static WallpaperViewHolder holder(WallpaperActivity activity, int position) {
        return (WallpaperViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Gives the top-left pixel of a bound item's bitmap, or 0 while the item has no holder or no
     * BitmapDrawable.
     */
    private static int pixel(WallpaperActivity activity, int position) {
        WallpaperViewHolder holder = holder(activity, position);
        return holder != null && holder.mThumbView.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) holder.mThumbView.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }
}
