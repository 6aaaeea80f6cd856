/*
 * Thin wrappers over android.util.Log. The one-argument methods use the fixed TrackLib tag and the
 * others take the caller's tag; several names just forward to another method. Every message passes
 * through String.valueOf, so a null message is logged as the text null.
 */
package com.didichuxing.tracklib.util;

import android.util.Log;

/** The tracking and OBD libraries' log: lines go to Android's log under their tag. */
public final class Logger {
    private static final String TAG = "TrackLib";

    private Logger() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void logException(String tag, String msg, Throwable e) {
        error(tag, msg, e);
    }
}
