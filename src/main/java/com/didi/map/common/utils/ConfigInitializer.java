package com.didi.map.common.utils;

import android.content.Context;

/** Reads the device values the map engine is set up with. */
public final class ConfigInitializer {
    /**
     * This stays 1 until a non-null context is read.
     */
    private static float density = 1f;

    private ConfigInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
    }

    public static float getDensity(Context context) {
        // Every call with a context re-reads the density; without one, the last value (or 1) is
        // returned.
        if (context != null) {
            init(context);
        }
        return density;
    }
}
