// Stand-in for the maker's face base SDK (dfbasesdk): runs work on the main thread.
package com.didichuxing.dfbasesdk.utils;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
