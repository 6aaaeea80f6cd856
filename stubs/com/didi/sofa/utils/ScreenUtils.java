// Stand-in for the maker's utility library: screen unit conversions.
package com.didi.sofa.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
