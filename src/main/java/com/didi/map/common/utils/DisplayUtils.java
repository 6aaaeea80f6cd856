/*
 * Reads the screen's density factor from the context's resources; a null context throws.
 */
package com.didi.map.common.utils;

import android.content.Context;

/** Screen density. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
