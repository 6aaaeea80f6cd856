// Stand-in for the Omega analytics SDK's tracker under its short name: makes events and logs them
// through OmegaSDK.
package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.common.a.d;

import java.util.Map;

public final class b {
    private b() {
    }

    /** A new event with that id. */
    public static d d(String eventId) {
        return new d(eventId);
    }

    /** Tracks the event. */
    public static void a(d event) {
        if (event != null) {
            OmegaSDK.log(event.getEventId(), event.getAllAttrs());
        }
    }

    /** Tracks a data record (e.g. a network request's statistics). */
    public static void a(Map<String, Object> data) {
        OmegaSDK.log("data", data);
    }

    /** Tracks an event with a value and attributes. */
    public static void a(String eventId, String value, Map<?, ?> attrs) {
        OmegaSDK.log(eventId + (value == null ? "" : ":" + value), attrs);
    }
}
