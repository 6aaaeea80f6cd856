package com.didi.map.core.base;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/** Converts between map points and screen pixels for the current view. */
public interface OnMapTransformer {
    GeoPoint fromScreenLocation(DoublePoint point);

    DoublePoint toScreentLocation(GeoPoint point);

    /** Metres on the ground that one pixel covers at the latitude, measured across 100 pixels. */
    default double metersPerPixel(double latitude) {
        GeoPoint a = fromScreenLocation(new DoublePoint(0, 0));
        GeoPoint b = fromScreenLocation(new DoublePoint(100, 0));
        double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double dLat = Math.toRadians((b.getLatitudeE6() - a.getLatitudeE6()) / 1E6);
        // 6378137 is the equatorial earth radius in metres, and longitude spans shrink by
        // cos(latitude). Both samples lie on the top row, so on a rotated map part of the span
        // shows up as latitude, which hypot folds in. For example, 0.001 degrees across 100 px at
        // the equator gives about 1.11 m per pixel.
        return Math.hypot(dLng * Math.cos(Math.toRadians(latitude)), dLat) * 6378137.0D / 100.0D;
    }
}
