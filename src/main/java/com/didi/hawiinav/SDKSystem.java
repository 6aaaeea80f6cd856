package com.didi.hawiinav;

import android.content.Context;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.navi.outer.navigation.NavigationGlobal;

/**
 * The navigation SDK's one-time set-up: keeps the application context for the SDK's classes that
 * have none of their own. Every entry point calls init before building its objects; later calls
 * with another context change nothing.
 */
public class SDKSystem {
    private static volatile boolean initialized;

    public static synchronized void init(Context context) {
        // A null context leaves the system uninitialized, so a later call with a real context
        // still runs.
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HWContextProvider.setContextIfNecessary(app);
        // An appContext set before init is kept, not overwritten.
        if (NavigationGlobal.appContext == null) {
            NavigationGlobal.appContext = app;
        }
        initialized = true;
    }
}
