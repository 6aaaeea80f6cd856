// Stand-in for the maker's common SDK utilities (com.didi.sdk.util): the main thread's handler.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
