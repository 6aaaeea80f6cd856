package com.didi.hawiinav.guidance;

import com.didi.hawiinav.common.utils.NavEventTracker;

/**
 * Reports an error of the navigation SDK: where it happened and what went wrong.
 */
public final class NavErrorReporter {
    private NavErrorReporter() {
    }

    public static void report(Object source, String where, String message) {
        // Example: where "route", message "timeout", source null gives "route: timeout".
        String text = where + ": " + message + (source == null ? "" : " (" + source + ")");
        // The log line is written whatever the debug mode, and the same text goes to the event
        // tracker.
        NavDebugLog.report(text);
        NavEventTracker.reportNavException(text);
    }
}
