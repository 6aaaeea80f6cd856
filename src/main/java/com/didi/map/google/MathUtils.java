/*
 * Math helpers for map projection and great-circle formulas in radians, plus range wrapping and
 * clamping.
 */
package com.didi.map.google;

public class MathUtils {
    public MathUtils() {
    }

    public static double wrapToRange(double value, double min, double max) {
        // Values already in [min, max) come back unchanged; e.g. wrapToRange(190, -180, 180) is
        // floorMod(370, 360) + -180 = -170.
        return !(value >= min) || !(value < max) ? floorMod(value - min, max - min) + min : value;
    }

    public static double latitudeToMercatorY(double latitude) {
        return Math.log(Math.tan(0.7853981633974483D + latitude * 0.5D));
    }

    public static double mercatorYToLatitude(double y) {
        return 2.0D * Math.atan(Math.exp(y)) - 1.5707963267948966D;
    }

    public static double haversine(double angle) {
        double sin = Math.sin(0.5D * angle);
        return sin * sin;
    }

    public static double haversineDistance(double lat1, double lat2, double dLng) {
        // Returns the haversine of the central angle between two points, not a distance.
        return haversine(lat1 - lat2) + haversine(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    public static double floorMod(double value, double modulus) {
        // Java's % keeps the dividend's sign, so adding the modulus first maps e.g. -30 mod 360 to
        // 330.
        return (value % modulus + modulus) % modulus;
    }

    public static double clamp(double value, double min, double max) {
        if(value < min) {
            value = min;
        } else if(value > max) {
            value = max;
        }

        return value;
    }

}
