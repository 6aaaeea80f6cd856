// Stand-in for the maker's common SDK utilities (com.didi.sdk.util): toasts through Android's Toast.
package com.didi.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts on the application context, long or short only; a null context or empty text shows
 * nothing.
 */
public class ToastHelper {

    public static void showInfo(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShortInfo(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showErrorToast(Context context, String text) {
        showError(context, text);
    }

    public static void showSuccessToast(Context context, String text) {
        showInfo(context, text);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
