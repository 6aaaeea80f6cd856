// Stand-in for the maker's utility library: which process the app runs in, and whether it is in
// the foreground, as Android reports them.
package com.didi.sofa.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.util.ProcessUtil;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** True in the process named after the package (the app's main process). */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    public static boolean isRunningInForeground(Context context) {
        return ProcessUtil.isRunningInForeground(context);
    }
}
