package com.didi.hawaii.basic;

import android.content.Context;

/**
 * The application context the map and navigation SDK keep for code that has none of its own; the
 * first context handed in is kept.
 */
public class HWContextProvider {
    private static volatile Context context;

    /**
     * Only the first non-null context is kept, as its application context when it has one; later
     * calls change nothing.
     */
    public static void setContextIfNecessary(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }
}
