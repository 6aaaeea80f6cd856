package com.didi.map.compat;

import android.opengl.GLSurfaceView;
import android.os.Build;

/** Whether a GL view may run GLSurfaceView's own pause and resume. */
public final class GLCompat {
    private GLCompat() {
    }

    /**
     * GLSurfaceView's lifecycle calls are used from Android 4.0 (API 14) on; below that the
     * fallback answer is given.
     */
    public static boolean isLifecycleSupported(GLSurfaceView view, boolean fallback) {
        // A null view always gets the fallback, whatever the API level.
        if (view == null) {
            return fallback;
        }
        // From API 14 on this is always true; below that, the fallback decides.
        return Build.VERSION.SDK_INT >= 14 || fallback;
    }
}
