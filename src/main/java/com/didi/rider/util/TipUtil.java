/*
 * Offers a tip entry point whose body performs no action.
 */
package com.didi.rider.util;

import android.content.Context;

public class TipUtil {

    // Intentionally shows nothing.
    public static void showTip(Context context, CharSequence text) {
    }
}
