package com.didi.map.alpha.maps.internal;

import android.content.Context;

/** Converts density-independent pixels to pixels for the device's screen. */
public class DisplayUtil {
    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return dp;
        }
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives 5 px (4.5 rounded up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
