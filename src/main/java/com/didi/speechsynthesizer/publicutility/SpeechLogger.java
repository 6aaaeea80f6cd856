/*
 * Thin wrapper over android.util.Log that writes every message under the tag SpeechSynthesizer.
 */
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * Log output of the speech synthesizer, under one tag.
 */
public class SpeechLogger {
    private static final String TAG = "SpeechSynthesizer";

    public static void logV(String msg) {
        Log.v(TAG, msg);
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The given tag extends the base one, e.g. "net" logs under SpeechSynthesizer-net.
     */
    public static void logD(String tag, String msg) {
        Log.d(TAG + "-" + tag, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
