package com.didi.hawiinav.common.utils;

import android.content.Context;

/** Screen sizes for the navigation overlay: dp to pixels and the screen's width. */
public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            // Without a context a density of 1 is assumed.
            return (int) (dp + 0.5f);
        }
        // Rounds half up, e.g. 10 dp at density 2.75 gives 27.5, stored as 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
