package com.didichuxing.omega.sdk;

import java.util.Map;

/**
 * Stand-in for the Omega analytics SDK's entry class: events go to the tracker stand-in, which
 * writes them to logcat (there is no analytics server here).
 */
public class Omega {
    public static void trackEvent(String eventId, Map<String, Object> params) {
        OmegaTracker.trackEvent(eventId, params);
    }
}
