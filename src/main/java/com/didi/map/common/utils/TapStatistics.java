package com.didi.map.common.utils;

/** The map tap being recorded: its event name, A/B group and the click and detail modes. */
public final class TapStatistics {
    /** 1 while the crossing detail view is off. */
    public static int detailMode;
    /**
     * This starts at 1, so taps on route lines are on until setClickMode(0) is called.
     */
    private static int clickMode = 1;
    private static String event;
    private static String abTestGroup;
    private static String lastCommitted;

    private TapStatistics() {
    }

    public static void setEvent(String name) {
        event = name;
    }

    public static void setAbTestGroup(String group) {
        abTestGroup = group;
    }

    public static void setDetailMode(int mode) {
        detailMode = mode;
    }

    /** 0 turns off taps on route lines. */
    public static int getClickMode() {
        return clickMode;
    }

    public static void setClickMode(int mode) {
        clickMode = mode;
    }

    /** Ends the current tap: its event (with the group, if any) is kept as the last one. */
    public static void commit() {
        if (event != null) {
            // For example, event "tap" with group "B" is kept as "tap_B".
            lastCommitted = abTestGroup == null ? event : event + "_" + abTestGroup;
        }
        // The event is cleared even when it was null; the group stays set for the next tap.
        event = null;
    }

    public static String getLastCommitted() {
        return lastCommitted;
    }

    /**
     * lastCommitted and the click and detail modes are not reset.
     */
    public static void reset() {
        event = null;
        abTestGroup = null;
    }
}
