// Stand-in for the maker's utility SDK (not served): coordinate checks the app calls.
package com.didi.sofa.utils;

public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    /** A usable point: inside the world's ranges and not the (0, 0) that an unset point has. */
    public static boolean isValid(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return false;
        }
        return latitude != 0 || longitude != 0;
    }
}
