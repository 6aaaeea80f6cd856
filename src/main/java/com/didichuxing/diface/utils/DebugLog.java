/*
 * Writes each message to the Android log under one fixed tag, at debug, info or error level, so
 * they filter together.
 */
package com.didichuxing.diface.utils;

import android.util.Log;

/**
 * The face pages' log lines.
 */
public class DebugLog {

    private static final String TAG = "DiFace";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
