// Stand-in for the Omega analytics SDK's error reporting under its short name: logs the error to
// logcat (there is no analytics server here).
package com.didichuxing.omega.sdk.analysis;

import android.util.Log;

public final class n {
    private n() {
    }

    public static void a(String source, Throwable throwable) {
        Log.w("Omega", "error from " + source, throwable);
    }
}
