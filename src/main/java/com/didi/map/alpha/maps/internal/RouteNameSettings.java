package com.didi.map.alpha.maps.internal;

import android.content.Context;

/**
 * The road-name label settings of the engine map, one for the application: whether the name of
 * the road the car is on may be shown under it (on).
 */
public class RouteNameSettings {
    /**
     * One instance is made on the first call and returned for every context after that.
     */
    private static RouteNameSettings instance;
    /**
     * This is final and true, so isRouteNameShown always answers true.
     */
    private final boolean routeNameShown = true;

    private RouteNameSettings() {
    }

    /** The settings of the application that context belongs to. */
    public static synchronized RouteNameSettings getInstance(Context context) {
        // The method holds the class lock, so two threads cannot both see null and make two
        // instances.
        if (instance == null) {
            instance = new RouteNameSettings();
        }
        return instance;
    }

    /** Whether the current road's name may be shown. */
    public boolean isRouteNameShown() {
        return routeNameShown;
    }
}
