/*
 * Application entry point that, on each process start, initializes the app's analytics wrapper and
 * the Facebook SDK, then reports app activation to Facebook's event logger.
 */
package com.torvilix.peppywallpapers;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.torvilix.peppywallpapers.analytics.AnalyticsManager;

public class PeppyWallpapersApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsManager.initialize(getApplicationContext());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }
}
