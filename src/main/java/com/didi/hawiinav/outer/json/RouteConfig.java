package com.didi.hawiinav.outer.json;

import android.content.Context;

/** The route requests' settings of one navigation manager; the context may be null. */
public class RouteConfig {
    private final Context context;

    public RouteConfig(Context context) {
        // Only the application context is kept, so no activity is held past its life.
        this.context = context == null ? null : context.getApplicationContext();
    }
}
