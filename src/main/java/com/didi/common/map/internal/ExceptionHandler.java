package com.didi.common.map.internal;

import android.util.Log;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Where the common map reports a vendor that lacks an API: logged, so the call is skipped and the
 * app goes on.
 */
public final class ExceptionHandler {
    private static final String TAG = "CommonMap";

    private ExceptionHandler() {
    }

    /**
     * Logs at warn level and returns; the exception is never rethrown, so each caller picks its
     * own fallback value.
     */
    public static void handle(MapNotExistApiException e) {
        Log.w(TAG, "map api missing: " + e.getMessage(), e);
    }

    /** Lifecycle calls (create, resume, ...) that the vendor lacks. */
    public static void handleLifecycle(MapNotExistApiException e) {
        Log.w(TAG, "map lifecycle api missing: " + e.getMessage(), e);
    }
}
