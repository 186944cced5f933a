/*
 * Exercises the settings screen row by row: the notification switch and its stored state, clearing
 * the cache, sharing, feedback mail, the team links and the version line. Each tap is checked by
 * the activity it asks to start, the text it shows, or the event MeasurementManager logged for it.
 * Opening a fresh activity shows what the screen reads back when it is created.
 */
package com.torvilix.peppywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the screen it asks to open. */
    private static Intent tap(SettingsActivity activity, int id) {
        // Assumes the tap starts an activity; a row that starts nothing makes this return null.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notificationSwitchFlipsAndIsKept() {
        SettingsActivity activity = open();
        Switch toggle = activity.findViewById(R.id.notification_switch);
        assertTrue(toggle.isChecked());
        // The whole row is tapped rather than the switch; the row flips the switch and logs the
        // new value as a user property.
        activity.findViewById(R.id.notification).performClick();
        assertFalse(toggle.isChecked());
        assertTrue(TestData.measured("setCustomUserProperty:notificationallowed:false"));

        // A new activity reading the switch as off shows that the choice was stored, not just held
        // in the view.
        Switch reopened = open().findViewById(R.id.notification_switch);
        assertFalse(reopened.isChecked());
    }

    @Test
    public void clearCacheDeletesTheCacheAndShowsZero() throws Exception {
        SettingsActivity first = open();
        File cache = first.getCacheDir();
        // The first open only serves to find the cache directory; the second open measures the
        // file, 1536 / 1024 = 1.5 KB.
        new File(cache, "images").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "images/thumb"))) {
            out.write(new byte[1536]);
        }
        SettingsActivity activity = open();
        assertEquals("Cache size: 1.5 KB", text(activity, R.id.clear_cache_detail_text));

        activity.findViewById(R.id.clear_cache).performClick();
        // Clearing removes the cache directory itself, and the size line is redrawn at 0 B.
        assertFalse(cache.exists());
        assertEquals("Cache size: 0 B", text(activity, R.id.clear_cache_detail_text));
        // The snackbar appears only after the main looper has run for a while.
        TestData.idleFor(100);
        assertEquals("Cache cleared", text(activity, R.id.snackbar_text));
        // The logged event carries the size text from before clearing.
        assertTrue(TestData.measured("recordCustomEvent:cache_cleared:Cache size: 1.5 KB"));
    }

    @Test
    public void shareAndFeedbackOpenTheirComposers() {
        SettingsActivity activity = open();
        // Share goes through a chooser that wraps a plain-text ACTION_SEND.
        Intent chooser = tap(activity, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Peppy Wallpapers", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Have a look at Peppy Wallpapers on Google Play.", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(TestData.measured("recordInvitationSent"));

        Intent mail = tap(activity, R.id.feedback);
        // Feedback composes mail by ACTION_SENDTO with a mailto URI and the app name in brackets
        // as the subject.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("[Peppy Wallpapers]", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(TestData.measured("recordCustomEvent:feedback"));
    }

    @Test
    public void teamLinksOpenTheirPages() {
        SettingsActivity activity = open();
        // Each team link opens its page and logs a team_tapped event naming that link.
        assertEquals("https://dribbble.com/sampledesigner", tap(activity, R.id.dribbble).getDataString());
        assertTrue(TestData.measured("recordCustomEvent:team_tapped:dribbble"));
        assertEquals("https://www.behance.net/sampledesigner", tap(activity, R.id.behance).getDataString());
        assertTrue(TestData.measured("recordCustomEvent:team_tapped:behance"));
        Intent instagram = tap(activity, R.id.instagram);
        assertEquals(Intent.ACTION_VIEW, instagram.getAction());
        assertEquals("https://www.instagram.com/sampledesigner", instagram.getDataString());
        assertTrue(TestData.measured("recordCustomEvent:team_tapped:instagram"));
    }

    @Test
    public void versionNameShows() {
        assertEquals("1.0.0", text(open(), R.id.version_detail_text));
    }
}
