package com.torvilix.peppywallpapers.analytics;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torvilix.peppywallpapers.R;

/**
 * A Manager class for the google analytics tracker, initializing it no more than once.
 *
 */
public class AnalyticsManager {

    private static Tracker tracker;

    /**
     * AnalyticsManager tracker init method needs a context for initialization.
     * It initializes the tracker once and keeps it as a singleton.
     *
     * @param context A context to initialize tracker
     */
    public static synchronized void initialize(Context context) {
        // The context is stored on every call, even after the tracker already exists.
        AnalyticsManager.context = context;
        // Later calls keep the first tracker; only the stored context changes.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
            // Tracker flags are set once, right after creation.
            tracker.enableExceptionReporting(false);
            tracker.enableAutoActivityTracking(true);
            Log.d("AnalyticsManager", "Analytics tracker initialised.");
        }
    }

    /**
     * A static Context is held for the process lifetime; passing an Activity keeps it from being
     * collected.
     */
    private static Context context = null;

}
