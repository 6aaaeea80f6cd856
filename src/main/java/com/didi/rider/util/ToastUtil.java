/*
 * Shows a short toast, only in the app's main process, and always from the main thread.
 */
package com.didi.rider.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.didi.sofa.utils.ProcessUtils;

public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        if (ProcessUtils.isMainProcess(context)) {
            // Compares thread ids to detect a background caller, whose toast is then posted to the
            // main looper because toasts are shown from the UI thread.
            if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
