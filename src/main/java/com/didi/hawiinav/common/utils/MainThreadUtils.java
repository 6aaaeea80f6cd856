/*
 * Queues a runnable onto the main looper through one handler created when the class loads; the
 * call returns before the runnable runs, even when made on the main thread, and a null runnable
 * fails only later, on the main thread.
 */
package com.didi.hawiinav.common.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    // posts the runnable to the main thread
    public static void runOnMainThread(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }
}
