// Stand-in for the maker's utility library (sofa utils): checks and distances of coordinates.
package com.didi.sofa.utils;

public final class GeoUtils {
    private static final double EARTH_RADIUS_M = 6371008.8;

    private GeoUtils() {
    }

    /** A real position: inside the coordinate ranges and not the empty (0, 0). */
    public static boolean isValidLatLng(double lat, double lng) {
        return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180 && !(lat == 0 && lng == 0);
    }

    /** The great-circle distance in metres. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
