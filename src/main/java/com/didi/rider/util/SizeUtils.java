/*
 * Converts dp to pixels with one rounding rule. The three other methods all delegate to dp2px.
 */
package com.didi.rider.util;

import android.content.Context;

/**
 * Turns density-independent pixels into pixels of the screen, rounded.
 */
public class SizeUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes. With a
     * density of 2.75 and 10 dp, 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same result as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
