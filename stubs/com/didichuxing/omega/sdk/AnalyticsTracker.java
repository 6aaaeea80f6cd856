package com.didichuxing.omega.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Omega analytics SDK's event tracker: events are written to logcat under
 * "Omega" (there is no analytics server here).
 */
public class AnalyticsTracker {

    public static void trackEvent(String eventId, Map<String, ?> params) {
        Log.i("Omega", eventId + " " + params);
    }
}
