/*
 * Tests the wallpaper detail screen reached from the grid, with the sample database loaded and
 * native graphics so bitmaps hold real pixels. setUp waits for three grid items, and open taps one
 * and builds the detail activity from the intent that tap started. The tests cover the shown
 * details, the sliding info menu, setting the wallpaper, and failures in storing the bitmap or
 * downloading the image. storedDownloads reads the count back to show the increment reached the
 * database.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperDetailTest.SizedWallpaperManager.class)
public class WallpaperDetailTest {

    /** Robolectric's wallpaper manager wants no size; a phone's wants its display's. */
    @Implements(WallpaperManager.class)
    public static class SizedWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected int getDesiredMinimumWidth() {
            // Both sizes follow the Robolectric display metrics, so the requested wallpaper
            // matches the screen.
            return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        }
    }

    /** A wallpaper manager that cannot store the wallpaper. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaperManager {
        @Implementation
        protected int getDesiredMinimumWidth() {
            // This manager reports a fixed 320 by 470 pixel size instead of the display's.
            return 320;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return 470;
        }

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which)
                throws IOException {
            // Every set fails here, so the activity takes its error path after the image has
            // downloaded.
            throw new IOException("no space left");
        }
    }

    private WallpaperActivity grid;

    @Before
    public void setUp() throws Exception {
        TestData.load();
        grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // The sample database puts three wallpapers in the grid, and the tests index them by
        // adapter position.
        TestData.idleUntil(() -> grid.recyclerView.getChildCount() == 3);
    }

    /** Taps the grid item at the position and opens the detail screen it asks for. */
    private WallpaperDetailActivity open(int position) {
        // findViewHolderForAdapterPosition only finds laid-out items, which setUp has waited for.
        grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
    }

    private static String text(WallpaperDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheTappedWallpaper() {
        // Position 0 is Dunes, id w2, with three downloads and a location, and its analytics item
        // names both the id and the title.
        WallpaperDetailActivity dunes = open(0);
        assertEquals("Dunes", text(dunes, R.id.wallpaper_title));
        assertEquals("1 MB", text(dunes, R.id.size_text));
        assertEquals("1440X2560", text(dunes, R.id.resolution_text));
        assertEquals("3", text(dunes, R.id.downloads_text));
        assertEquals(View.VISIBLE, dunes.findViewById(R.id.map_data_title_text).getVisibility());
        // A location becomes a maps query link under a visible title.
        assertEquals("https://maps.google.com/?q=24.75,46.5", text(dunes, R.id.map_data_text));
        assertTrue(TestData.measured("recordItem:wallpaper:w2:Dunes"));

        WallpaperDetailActivity aurora = open(1);
        assertEquals("Aurora", text(aurora, R.id.wallpaper_title));
        // Aurora shows no location, so both the title and the link are gone.
        assertEquals(View.GONE, aurora.findViewById(R.id.map_data_title_text).getVisibility());
        assertEquals(View.GONE, aurora.findViewById(R.id.map_data_text).getVisibility());
    }

    @Test
    public void infoMenuSlidesInAndBackOrAnImageTapClosesIt() {
        WallpaperDetailActivity activity = open(0);
        View menu = activity.findViewById(R.id.menu_layout);
        View button = activity.findViewById(R.id.menu_button);
        // When closed, the menu sits one full width to the left, off screen, and the 0.5 delta
        // allows for float rounding.
        assertEquals(-menu.getWidth(), menu.getTranslationX(), 0.5f);

        button.performClick();
        // 700 ms covers the slide and the button's turn to 180 degrees.
        TestData.idleFor(700);
        assertEquals(0f, menu.getTranslationX(), 0.5f);
        assertEquals(180f, button.getRotation(), 0.5f);
        // Back with the menu open closes the menu and keeps the activity.
        activity.onBackPressed();
        TestData.idleFor(700);
        assertEquals(-menu.getWidth(), menu.getTranslationX(), 0.5f);
        assertEquals(0f, button.getRotation(), 0.5f);
        assertTrue(!activity.isFinishing());

        button.performClick();
        TestData.idleFor(700);
        // Tapping the wallpaper image also closes an open menu.
        activity.findViewById(R.id.wallpaper).performClick();
        TestData.idleFor(700);
        assertEquals(-menu.getWidth(), menu.getTranslationX(), 0.5f);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setAsWallpaperSetsItAndCountsTheDownload() throws Exception {
        WallpaperDetailActivity activity = open(0);
        activity.findViewById(R.id.set_layout).performClick();
        // While the set runs, the set row is hidden and the progress view is shown in its place.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.set_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_set).getVisibility());
        // The snackbar view exists only once setting finishes, so its appearance ends the wait.
        TestData.idleUntil(() -> activity.findViewById(R.id.snackbar_text) != null);

        assertEquals("Wallpaper set", text(activity, R.id.snackbar_text));
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(activity));
        Bitmap home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // The pixel matches the dunes fill color from TestData.writeImages, so the Dunes image
        // itself was set.
        assertEquals(0xFFFFB74D, home.getPixel(0, 0));
        // The lock screen gets the wallpaper as well as the home screen.
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_set).getVisibility());
        assertEquals("4", text(activity, R.id.downloads_text));
        // The count goes from 3 to 4 both on screen and in the database, where whole numbers read
        // back as Long.
        assertEquals(4L, storedDownloads("w2"));
    }

    /**
     * This test adds FailingWallpaperManager, under which storing the bitmap throws.
     */
    @Test
    @Config(shadows = FailingWallpaperManager.class)
    public void failedSetShowsTheErrorAndStillCountsTheDownload() throws Exception {
        WallpaperDetailActivity activity = open(0);
        activity.findViewById(R.id.set_layout).performClick();
        TestData.idleUntil(() -> activity.findViewById(R.id.snackbar_text) != null);

        assertEquals("Something went wrong", text(activity, R.id.snackbar_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_layout).getVisibility());
        // The download counts even though storing the wallpaper failed.
        assertEquals(4L, storedDownloads("w2"));
    }

    @Test
    public void failedDownloadBringsBackTheSetRowWithTheError() throws Exception {
        // Removing the image file makes the download for position 2 fail before any wallpaper is
        // set.
        new File("target/start/lagoon.png").delete();
        WallpaperDetailActivity activity = open(2);
        activity.findViewById(R.id.set_layout).performClick();
        TestData.idleUntil(() -> activity.findViewById(R.id.snackbar_text) != null);

        assertEquals("Something went wrong", text(activity, R.id.snackbar_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.set_layout).getVisibility());
        // After a failed download the set row comes back and the progress view hides again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_set).getVisibility());
    }

    /**
     * Reads the single value at wallpapers/<key>/downloads and runs the looper until the listener
     * delivers it.
     */
    private static Object storedDownloads(String key) throws InterruptedException {
        AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference("wallpapers/" + key + "/downloads")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value.set(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // A missing value or a cancelled read leaves the reference null, so this waits the full
        // ten seconds and returns null.
        TestData.idleUntil(() -> value.get() != null);
        return value.get();
    }
}
