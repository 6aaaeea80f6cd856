package com.didi.map.alpha.maps.internal;

import android.graphics.Point;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.VisibleRegion;

/** Between the engine map's points and screen pixels; {@link MapManager} implements it. */
public interface IProjectionDelegate {
    /**
     * Keeps fractional pixels in a DoublePoint. toScreenLocation below gives whole pixels in an
     * android Point.
     */
    DoublePoint toScreentLocation(GeoPoint location);

    Point toScreenLocation(LatLng location);

    LatLng fromScreenLocation(Point point);

    VisibleRegion getVisibleRegion();

    double metersPerPixel(double latitude);
}
