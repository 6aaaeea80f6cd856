package com.didi.app.nova.support.util;

import android.content.Context;

/**
 * Turns density-independent pixels into pixels of the screen.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest for positive dp: 3dp at density 1.5 is 4.5, which becomes
        // 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
