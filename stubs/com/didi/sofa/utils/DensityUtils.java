// Stand-in for the maker's utility library (sofa utils): dp to pixels, under the name some callers use.
package com.didi.sofa.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }
}
