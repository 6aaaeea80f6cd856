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

    private static final java.util.Map<Object, Long> PAGE_RESUMED = new java.util.WeakHashMap<>();

    /** A page came to the front: its time on screen counts from now. */
    public static void a(Object page) {
        synchronized (PAGE_RESUMED) {
            PAGE_RESUMED.put(page, System.currentTimeMillis());
        }
    }

    /** A page left the front: logs its name and time on screen (ms). */
    public static void b(Object page) {
        Long start;
        synchronized (PAGE_RESUMED) {
            start = PAGE_RESUMED.remove(page);
        }
        if (start != null) {
            java.util.Map<String, Object> attrs = new java.util.HashMap<>();
            attrs.put("page", page.getClass().getSimpleName());
            attrs.put("duration", System.currentTimeMillis() - start);
            OmegaSDK.log("page", attrs);
        }
    }
}
