/*
 * Thin static wrappers that forward a tag and a message to Android's debug and warning log levels.
 */
package com.torvilix.peppywallpapers.analytics;

import android.util.Log;

/**
 * Utility class for logging.
 */
public abstract class Logger {

    public static void debug(String module, String message) {
        Log.d(module, message);
    }

    public static void warn(String module, String message) {
        Log.w(module, message);
    }

}
