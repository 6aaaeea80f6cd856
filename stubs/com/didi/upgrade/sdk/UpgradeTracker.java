// Stand-in for the upgrade SDK's event tracking (a tracking service): it counts the events, which
// go nowhere else.
package com.didi.upgrade.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UpgradeTracker {
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private UpgradeTracker() {
    }

    static void track(String event) {
        COUNTS.computeIfAbsent(event, k -> new AtomicInteger()).incrementAndGet();
        android.util.Log.i("UpgradeTracker", event);
    }

    /** How many times the event was tracked in this process. */
    public static int count(String event) {
        AtomicInteger count = COUNTS.get(event);
        return count == null ? 0 : count.get();
    }

    public static void trackShow() {
        track("upgrade_show");
    }

    public static void trackPositiveClick() {
        track("upgrade_positive_click");
    }

    public static void trackNegativeClick() {
        track("upgrade_negative_click");
    }
}
