// Stand-in for the maker's utility library (sofa utils): dp to pixels on the device's screen.
package com.didi.sofa.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
