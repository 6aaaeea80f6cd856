// Stand-in for the maker's common SDK utilities (com.didi.sdk.util): posts work to the main thread.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static boolean post(Runnable runnable) {
        return HANDLER.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postDelayed(runnable, delayMillis);
    }
}
