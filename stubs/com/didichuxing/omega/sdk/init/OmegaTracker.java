package com.didichuxing.omega.sdk.init;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Omega analytics SDK's tracker: events are written to logcat under "Omega"
 * (there is no analytics server here).
 */
public class OmegaTracker {

    public static void trackEvent(String eventId) {
        Log.i("Omega", eventId);
    }

    public static void trackEventWithParams(String eventId, Map<String, Object> params) {
        Log.i("Omega", eventId + " " + params);
    }

    /** A new event with that id. */
    public static com.didichuxing.omega.sdk.common.event.Event newEvent(String eventId) {
        return new com.didichuxing.omega.sdk.common.event.Event(eventId);
    }

    public static void trackEvent(com.didichuxing.omega.sdk.common.event.Event event) {
        Log.i("Omega", String.valueOf(event));
    }
}
