package com.didi.common.map.util;

import android.content.Context;

/** Screen unit conversions for the common map. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dipToPx(Context context, int dip) {
        // Adding 0.5 before the cast rounds to nearest. For example, 10 dip at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
