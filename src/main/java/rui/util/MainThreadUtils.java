/*
 * Builds one Handler on the main looper on first use and reuses it: post queues a Runnable to run
 * there, and remove drops its pending runs.
 */
package rui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main looper and takes it back.
 */
public class MainThreadUtils {

    private static Handler sHandler;

    /**
     * Synchronized, so that two threads calling at once cannot each build a handler.
     */
    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void remove(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
