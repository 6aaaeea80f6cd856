package com.didichuxing.omega.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Omega analytics SDK's tracker of this package: events are written to logcat
 * under "Omega" (there is no analytics server here).
 */
public class OmegaTracker {

    public static void trackEvent(String eventId) {
        Log.i("Omega", eventId);
    }

    public static void trackEvent(String eventId, Map<String, Object> params) {
        Log.i("Omega", eventId + " " + params);
    }
}
