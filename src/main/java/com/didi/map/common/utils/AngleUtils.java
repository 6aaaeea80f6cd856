package com.didi.map.common.utils;

import com.didi.map.outer.model.LatLng;

/** Angles in degrees, clockwise from north. */
public final class AngleUtils {
    private AngleUtils() {
    }

    /** Into [0, 360). */
    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign of the dividend; for example, -30 % 360 is -30, which becomes
        // 330.
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    /** The signed turn from one angle to another, in (-180, 180]. */
    public static float shortestAngleDelta(float from, float to) {
        // For example, 350 to 10 gives normalize(-340) = 20, and 10 to 350 gives 340, which
        // becomes -20.
        float d = normalizeAngle(to - from);
        // Exactly 180 stays +180, never -180.
        return d > 180f ? d - 360f : d;
    }

    public static float normalizeAngleDelta(float from, float to) {
        return shortestAngleDelta(from, to);
    }

    /** The target angle moved by whole turns to lie within 180 degrees of the current one. */
    public static float unwrapAngle(float current, float target) {
        // For example, current 350 and target 10 give 370, so an animation turns 20 degrees
        // instead of back 340.
        return current + shortestAngleDelta(current, target);
    }

    public static float adjustAngle(float current, float target) {
        return unwrapAngle(current, target);
    }

    /** The initial great-circle bearing from one point to another. */
    public static float bearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 gives (-180, 180]; normalizing maps west bearings such as -90 to 270.
        return normalizeAngle((float) Math.toDegrees(Math.atan2(y, x)));
    }

    public static float computeBearing(LatLng from, LatLng to) {
        return bearing(from, to);
    }
}
