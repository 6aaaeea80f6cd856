// Stand-in for the maker's face base SDK (dfbasesdk): log lines to Android's log.
package com.didichuxing.dfbasesdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "DiFace";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }
}
