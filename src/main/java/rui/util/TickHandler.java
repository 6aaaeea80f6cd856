/*
 * Builds one main-looper Handler lazily and keeps it: postDelayed queues a Runnable to run there
 * after delayMillis, and remove cancels every pending run of that same Runnable.
 */
package rui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that drives the kit's frame animations.
 */
public class TickHandler {

    private static Handler sHandler;

    /**
     * Synchronized, so that concurrent first calls share a single handler.
     */
    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
