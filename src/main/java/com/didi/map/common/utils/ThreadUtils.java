package com.didi.map.common.utils;

import android.os.Looper;

/** Thread helpers of the map: whether the caller runs on the main (UI) thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** True on the main thread, where map overlays may be changed at once. */
    public static boolean isMainThread() {
        // myLooper() is null on a thread without a looper, and that also counts as not the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
