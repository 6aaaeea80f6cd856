package com.didi.map.constant;

import com.didi.map.outer.map.DidiMap;

/** The engine map's fixed values and the map style that navigation switches on and off. */
public final class MapConstant {
    /** Largest camera tilt, in degrees. */
    public static final float MAX_SKEW = 40f;
    /** Camera tilt while navigating, in degrees. */
    public static final float NAVI_TILT = 30f;
    /** The host app is a driver's or rider's app (not a passenger's). */
    public static boolean isDriver = true;

    /**
     * Only applyToMap reads this flag.
     */
    private static boolean enabled = true;

    private MapConstant() {
    }

    /** Whether {@link #applyToMap} may change the map's style; passenger hosts turn it off. */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** The driver's plain map style: traffic shown, no navigation mode. */
    public static void applyToMap(DidiMap map) {
        if (!enabled || map == null) {
            return;
        }
        map.setTrafficEnabled(true);
        map.setModNav(false);
    }

    /** The navigation style: navigation mode, tilted camera, dark at night. */
    public static void applyNaviStyle(DidiMap map, boolean night) {
        // Unlike applyToMap, this is not gated by setEnabled; neither is resetNaviStyle.
        if (map == null) {
            return;
        }
        map.setModNav(true);
        map.setModDark(night);
        // NAVI_TILT (30) stays under MAX_SKEW (40).
        map.setSkewAngle(NAVI_TILT);
    }

    /** Back from the navigation style to the plain map. */
    public static void resetNaviStyle(DidiMap map) {
        if (map == null) {
            return;
        }
        map.setModNav(false);
        map.setModDark(false);
        map.setSkewAngle(0f);
    }
}
