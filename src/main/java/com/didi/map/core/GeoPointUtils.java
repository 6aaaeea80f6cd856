package com.didi.map.core;

import com.didi.map.core.point.GeoPoint;

/** Checks on points in micro-degrees. */
public class GeoPointUtils {
    /** A point that is set (not 0,0) and on the earth. */
    public static boolean isValid(GeoPoint p) {
        // Exactly 0,0 counts as unset, so a real point there is rejected too.
        if (p == null || (p.getLatitudeE6() == 0 && p.getLongitudeE6() == 0)) {
            return false;
        }
        return Math.abs(p.getLatitudeE6()) <= 90000000 && Math.abs(p.getLongitudeE6()) <= 180000000;
    }
}
