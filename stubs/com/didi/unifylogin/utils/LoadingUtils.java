// Stand-in for the login SDK (com.didi.unifylogin): the one loading dialog of the login pages.
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingUtils {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String text, boolean cancelable) {
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
