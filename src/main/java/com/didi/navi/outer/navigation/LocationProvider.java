package com.didi.navi.outer.navigation;

/*
 * GPS Provider Interface
 */
public interface LocationProvider {
    /**
     * May return null when no fix is known; this depends on the implementation.
     */
    GpsPoint getLastKnownLocation();
}
