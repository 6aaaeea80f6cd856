package com.didi.map.common.utils;

import android.location.Location;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * Distances on the WGS84 ellipsoid (as Android's {@link Location} computes them) and the engine's
 * Web Mercator world, 2^28 units around at the equator.
 */
public final class CoordinateUtils {
    private static final double WORLD = 268435456.0;

    private CoordinateUtils() {
    }

    /** Fills results with the distance in metres, then the initial and final bearings if room. */
    public static void computeDistanceAndBearing(double lat1, double lng1, double lat2, double lng2, float[] results) {
        // results must have at least one slot; slot 0 is metres, slot 1 the initial bearing if
        // there is room, and slot 2 the final bearing.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
    }

    public static void distanceBetween(double lat1, double lng1, double lat2, double lng2, float[] results) {
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
    }

    /** Distance in metres between two points in 1e-6 degrees. */
    public static float getDistance(GeoPoint a, GeoPoint b) {
        // This needs non-null points, unlike distance(GeoPoint, GeoPoint), which returns 0 for
        // null.
        return distanceBetween(a.getLatitudeE6() / 1e6, a.getLongitudeE6() / 1e6, b.getLatitudeE6() / 1e6, b.getLongitudeE6() / 1e6);
    }

    public static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        return distanceBetween(lat1, lng1, lat2, lng2);
    }

    public static double distance(GeoPoint a, GeoPoint b) {
        if (a == null || b == null) {
            // A missing point gives 0, so a caller cannot tell it apart from two equal points.
            return 0;
        }
        return distanceBetween(a.getLatitudeE6() / 1e6, a.getLongitudeE6() / 1e6,
                b.getLatitudeE6() / 1e6, b.getLongitudeE6() / 1e6);
    }

    /** The point in Mercator world units: x grows east, y grows south. */
    public static android.graphics.Point toMercatorPoint(GeoPoint p) {
        DoublePoint d = geoToPoint(p.getLongitudeE6(), p.getLatitudeE6());
        // World units reach 2^28, which fits in an int, so the rounding cast does not overflow.
        return new android.graphics.Point((int) Math.round(d.x), (int) Math.round(d.y));
    }

    /** The point in Mercator world units, as the route server's queries write points. */
    public static android.graphics.Point toPoint(GeoPoint p) {
        return toMercatorPoint(p);
    }

    /** The point at Mercator world units (x, y), as the renderer reports a tapped point. */
    public static GeoPoint fromPixel(int x, int y) {
        return pointToGeoPoint(x, y);
    }

    /** A point given in degrees, in micro-degrees. */
    public static GeoPoint toGeoPoint(double lng, double lat) {
        // Latitude goes first in the GeoPoint but second in the arguments; for example, (116.4,
        // 39.9) becomes lat 39900000 and lng 116400000.
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
    }

    /** Writes the point given like toGeoPoint's into out. */
    public static void fillGeoPoint(double lng, double lat, GeoPoint out) {
        out.setGeoPoint(toGeoPoint(lng, lat));
    }

    public static DoublePoint geoPointToPoint(GeoPoint p) {
        return geoToPoint(p.getLongitudeE6(), p.getLatitudeE6());
    }

    /** Longitude first, as the engine's callers pass it. */
    public static DoublePoint geoToPoint(int longitudeE6, int latitudeE6) {
        // The latitude is clamped to the Web Mercator limit; at ±90 the log below would divide by
        // zero or take log(0).
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitudeE6 / 1e6));
        double sin = Math.sin(Math.toRadians(lat));
        // For example, longitude 0 gives x = 134217728, half the world, and 180 gives the full
        // 268435456.
        double x = (longitudeE6 / 1e6 + 180.0) / 360.0 * WORLD;
        // Latitude 0 gives y = WORLD / 2; y shrinks toward 0 as the point moves north.
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD;
        return new DoublePoint(x, y);
    }

    /** Back from Mercator world units (x, y) to a point in micro-degrees. */
    public static GeoPoint pointToGeoPoint(double x, double y) {
        double lng = x / WORLD * 360.0 - 180.0;
        // This is the inverse of geoToPoint; y = 0 returns about 85.0511 degrees, the clamp limit.
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * y / WORLD)));
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
    }
}
