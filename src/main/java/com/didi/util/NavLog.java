package com.didi.util;

import android.util.Log;

/**
 * The navigation SDK's log: debug lines, navigation events, GPS points and crashes, through
 * android.util.Log under the tag "navsdk" unless a tag is given.
 */
public class NavLog {
    private static final String TAG = "navsdk";

    /**
     * String.valueOf turns a null message into the text "null", so a null message is still logged.
     */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logNavEvent(String msg) {
        // String concatenation also turns a null message into the text "null", here "event: null".
        Log.i(TAG, "event: " + msg);
    }

    public static void setGpsPoint(String msg) {
        Log.d(TAG, "gps: " + msg);
    }

    public static void logCrash(Throwable e) {
        Log.e(TAG, "crash", e);
    }

    public static void logCallingStack(String tag) {
        // The Throwable is made here, so the logged stack trace starts in this method and goes on
        // through its callers.
        Log.d(tag, "calling stack", new Throwable());
    }
}
