/*
 * Reports whether the device's Android release is at least KitKat or Honeycomb MR1 by comparing
 * SDK_INT with those version codes.
 */
package com.didi.common.map.adapter.googlemapadapter.util;

import android.os.Build;

/** Android version checks for the Google adapter. */
public final class ApiLevelUtil {
    private ApiLevelUtil() {
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
