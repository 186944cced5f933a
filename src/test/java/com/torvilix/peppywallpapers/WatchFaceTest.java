/*
 * Checks WatchFaceActivity under Robolectric: after TestData.load, each test builds the activity,
 * runs queued work through TestData's helpers and checks the views. The first test checks the two
 * items' order, prices and offsets, and the store intent that a click starts. The second follows
 * the error screen through the connection state and a cancelled read. The third checks that
 * destroyed activities' views stay as created.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import com.google.firebase.database.DatabaseError;
import com.torvilix.peppywallpapers.viewholders.WatchFaceViewHolder;
import java.io.IOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {

    @Before
    public void setUp() throws Exception {
        TestData.load();
    }

    @Test
    public void watchFacesShowByPriorityWithPricesAndOpenTheirStorePage() throws Exception {
        WatchFaceActivity activity = Robolectric.buildActivity(WatchFaceActivity.class).setup().get();
        // The wait ends once the RecyclerView has two child views laid out.
        TestData.idleUntil(() -> activity.recyclerView.getChildCount() == 2);

        // 320 px wide and at most 200 px an item: two columns, spaced by both decorations
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, activity.recyclerView.getItemDecorationCount());
        WatchFaceViewHolder free = holder(activity, 0);
        WatchFaceViewHolder priced = holder(activity, 1);
        assertEquals("Minimal", free.mTitleView.getText().toString());
        assertEquals("free", free.mPriceView.getText().toString());
        assertEquals("Chrono", priced.mTitleView.getText().toString());
        assertEquals("2$", priced.mPriceView.getText().toString());
        // getLeft and getTop are measured from the RecyclerView's edges, so these check the space
        // before the first card.
        assertEquals(8, free.mView.getLeft());
        assertEquals(8, free.mView.getTop());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());

        priced.mView.performClick();
        // getNextStartedActivity takes the oldest intent Robolectric recorded; it is null when the
        // click started nothing, and the next line then throws.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.chrono", store.getDataString());
        assertTrue(TestData.measured("recordItem:watch_face:null:Chrono"));
    }

    @Test
    public void errorShowsOfflineOrOnADatabaseErrorAndHidesOnceConnected() throws Exception {
        TestData.goOffline();
        WatchFaceActivity activity = Robolectric.buildActivity(WatchFaceActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        TestData.idleFor(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());

        // Called directly rather than through the database, after the error has hidden, to check
        // that a cancelled read brings it back and makes the list INVISIBLE rather than GONE.
        new WatchFaceValueListener(activity).onCancelled(DatabaseError.fromException(new IOException("denied")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void aClosedScreenHearsNoMoreFromTheDatabase() throws Exception {
        // Built while online, so if the loaded data still reached this screen it would hide the
        // progress view, as in the first test.
        WatchFaceActivity online = Robolectric.buildActivity(WatchFaceActivity.class).create().destroy().get();
        TestData.goOffline();
        // Built after goOffline, so if the connection report still reached this screen it would
        // hide the error view, as in the second test.
        WatchFaceActivity offline = Robolectric.buildActivity(WatchFaceActivity.class).create().destroy().get();
        TestData.idleFor(1000);

        // neither the data nor ".info/connected" reaches the views of a destroyed screen
        assertEquals(View.VISIBLE, online.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.error_layout).getVisibility());
    }

    private static WatchFaceViewHolder holder(WatchFaceActivity activity, int position) {
        return (WatchFaceViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }
}
