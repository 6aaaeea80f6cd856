/*
 * Static helpers that write one message to logcat under a fixed tag at debug, info or error
 * priority; nothing goes to a file.
 */
package com.didi.sdk.logging.file;

import android.util.Log;

/**
 * The catchlog's own trace, to logcat under "Catchlog".
 */
public class LogUtil {

    private static final String TAG = "Catchlog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
