package com.didi.map.common;

import java.util.ArrayList;
import java.util.List;

/** Counts the user's map gestures (tap, fling, pinch ...) with the zoom level they happened at. */
public final class StatisticsManager {
    public static boolean isOpen;
    private static String curTapEvent;
    private static final List<String> events = new ArrayList<>();

    private StatisticsManager() {
    }

    public static void setCurTapEvent(String event) {
        curTapEvent = event;
    }

    public static String getCurTapEvent() {
        return curTapEvent;
    }

    /** Records the current gesture at this zoom level, when statistics are on and one is set. */
    public static synchronized void addMapTapEvent(int scaleLevel) {
        // With statistics off, the pending gesture is kept and not cleared.
        if (!isOpen || curTapEvent == null) {
            return;
        }
        events.add(curTapEvent + "@" + scaleLevel);
        // The gesture is cleared, so one gesture is recorded at most once.
        curTapEvent = null;
    }

    public static synchronized List<String> getEvents() {
        // This returns a copy, so callers can read it without holding the lock.
        return new ArrayList<>(events);
    }
}
