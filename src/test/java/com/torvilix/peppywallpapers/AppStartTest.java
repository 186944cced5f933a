/*
 * Checks what starting the app leaves in place: the application class, the Facebook SDK set up,
 * one analytics tracker that a second initialize call keeps, the Glide module named in the
 * manifest, and the launcher activity.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.bumptech.glide.module.ManifestParser;
import com.facebook.FacebookSdk;
import com.torvilix.peppywallpapers.analytics.AnalyticsManager;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpAnalyticsFacebookAndGlideAndLaunchesTheGrid() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof PeppyWallpapersApplication);
        assertTrue(FacebookSdk.isInitialized());
        // The tracker is a private static field, so reflection reads it, and get(null) needs no
        // instance.
        Field tracker = AnalyticsManager.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        Object first = tracker.get(null);
        assertNotNull(first);
        // A repeat call must keep the tracker made at start and not replace it.
        AnalyticsManager.initialize(application);
        assertSame(first, tracker.get(null));
        assertTrue(new ManifestParser(application).parse().get(0) instanceof PeppyGlideModule);

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(WallpaperActivity.class.getName(), launch.getComponent().getClassName());
    }
}
