/*
 * Drives the navigation drawer of the wallpaper grid: opening it from the toolbar, tapping its
 * sections and going back. Each test loads the sample database first. The drawer only moves when
 * drawFrames runs its scroll, so every open or close is followed by frames before the drawer state
 * is checked. Sections differ in timing: settings starts at once, watch faces only after a 250 ms
 * fade, and the current section just closes the drawer.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    private WallpaperActivity activity;
    private DrawerLayout drawer;

    @Before
    public void setUp() throws Exception {
        TestData.load();
        activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /** Taps the toolbar's drawer toggle. */
    private void openDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toggle is found by its type among the toolbar's children rather than by id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        drawFrames();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The drawer slides on in each frame's draw, and Robolectric draws no frames of its own. */
    private void drawFrames() {
        // 40 frames of 16 ms give the drawer 640 ms of simulated time to finish sliding.
        for (int frame = 0; frame < 40; frame++) {
            TestData.idleFor(16);
            drawer.computeScroll();
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void currentSectionAndBackOnlyCloseTheDrawer() {
        openDrawer();
        tap(R.id.navdrawer_item_wallpapers);
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Tapping the section already shown starts no activity and keeps this one open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        openDrawer();
        // With the drawer open, back closes it instead of finishing the activity.
        activity.onBackPressed();
        drawFrames();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sectionsOpenAtOnceOrAfterTheFade() {
        ShadowActivity shadow = shadowOf(activity);
        openDrawer();
        tap(R.id.navdrawer_item_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        tap(R.id.navdrawer_item_watch_faces);
        // Nothing starts until the fade has run, so the next started activity is still null here.
        assertNull(shadow.getNextStartedActivity());
        TestData.idleFor(250);
        assertEquals(WatchFaceActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        tap(R.id.navdrawer_item_rate);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torvilix.peppywallpapers", rate.getDataString());
        // The rate item opens the app's store page by ACTION_VIEW and logs a rate event.
        assertTrue(TestData.measured("recordCustomEvent:rate"));
    }

    @Test
    public void wallpapersFromAnotherSectionReturnsToTheGrid() {
        WatchFaceActivity watchFaces = Robolectric.buildActivity(WatchFaceActivity.class).setup().get();
        watchFaces.findViewById(R.id.navdrawer_item_wallpapers).performClick();
        TestData.idleFor(250);
        // Tapping wallpapers in another section's drawer finishes that activity once the 250 ms
        // have run.
        assertTrue(watchFaces.isFinishing());
    }
}
