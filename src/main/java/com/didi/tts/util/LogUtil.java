package com.didi.tts.util;

import android.util.Log;

/**
 * Log output of the TTS engine.
 */
public class LogUtil {
    /**
     * Always at debug level, under the tag the caller gives.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
