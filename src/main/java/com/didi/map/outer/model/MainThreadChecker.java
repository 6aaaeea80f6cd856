package com.didi.map.outer.model;

import android.os.Looper;

/** Map overlays may only be changed on the main thread. */
public final class MainThreadChecker {
    private MainThreadChecker() {
    }

    /** Throws when called from any other thread. */
    public static void checkMainThread() {
        // A thread with no looper gets null from myLooper, so it throws as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("map overlays must be changed on the main thread");
        }
    }
}
