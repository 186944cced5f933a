/*
 * Static helpers that write a debug line and then send an event or a user property through the
 * given FirebaseAnalytics instance. None of them keeps state, so callers supply the instance on
 * each call.
 */
package com.torvilix.peppywallpapers.analytics;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Provides additional information to Firebase Measurement by providing higher-level methods for
 * sending events and setting custom user fields.
 *
 */
public class MeasurementManager {

    public static void recordCustomEventWithValue(FirebaseAnalytics firebaseMeasurement,
                                                  @NonNull String name, @NonNull String value) {
        Logger.debug("MeasurementManager", "recordCustomEvent:" + name + ":" + value);
        Bundle bundle = new Bundle();
        // The single parameter is always stored under the key "value", so every custom event with
        // a value carries it the same way.
        bundle.putString("value", value);
        firebaseMeasurement.logEvent(name, bundle);
    }

    public static void recordCustomEvent(FirebaseAnalytics firebaseMeasurement, @NonNull String name) {
        Logger.debug("MeasurementManager", "recordCustomEvent:" + name);
        firebaseMeasurement.logEvent(name, null);
    }

    public static void recordInvitationSent(FirebaseAnalytics firebaseMeasurement) {
        Logger.debug("MeasurementManager", "recordInvitationSent");
        // Invitations are reported under the event name "share" with no parameters.
        firebaseMeasurement.logEvent("share", null);
    }

    public static void recordItemView(FirebaseAnalytics firebaseMeasurement, @NonNull String category,
                                      @Nullable String id, @NonNull String name) {
        Logger.debug("MeasurementManager", "recordItem:" + category + ":" + id + ":" + name);
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        // A null id is left out of the bundle rather than stored, so the view_item event then
        // carries only the category and the name.
        if (id != null) {
            bundle.putString("item_id", id);
        }
        bundle.putString("item_name", name);
        firebaseMeasurement.logEvent("view_item", bundle);
    }

    public static void setCustomUserProperty(FirebaseAnalytics firebaseMeasurement,
                                             @NonNull String name, @NonNull String value) {
        Logger.debug("MeasurementManager", "setCustomUserProperty:" + name + ":" + value);
        // Unlike the event helpers, this sets a property on the user rather than logging an event.
        firebaseMeasurement.setUserProperty(name, value);
    }

}
