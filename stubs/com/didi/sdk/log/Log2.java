// Stand-in for the maker's log SDK (not served): writes the line to Android's log.
package com.didi.sdk.log;

import android.util.Log;

public class Log2 {
    private static final String TAG = "Log2";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String format, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }
}
