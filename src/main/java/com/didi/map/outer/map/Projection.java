package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.alpha.maps.internal.IProjectionDelegate;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.VisibleRegion;

/** Between map positions and screen pixels for the map's current camera. */
public class Projection {
    private IProjectionDelegate delegate;

    public Projection(IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    /** The pixel of a position, or null once released. */
    public Point toScreenLocation(LatLng latLng) {
        // A null position also gives null, as does a released projection.
        return delegate == null || latLng == null ? null : delegate.toScreenLocation(latLng);
    }

    /** The short name that other versions of the callers use. */
    public Point a(LatLng latLng) {
        return toScreenLocation(latLng);
    }

    public LatLng fromScreenLocation(Point point) {
        return delegate == null || point == null ? null : delegate.fromScreenLocation(point);
    }

    public VisibleRegion getVisibleRegion() {
        return delegate == null ? null : delegate.getVisibleRegion();
    }

    public double metersPerPixel(double latitude) {
        // 0 when released, so check for it before dividing by the result.
        return delegate == null ? 0 : delegate.metersPerPixel(latitude);
    }

    /**
     * After this, every method returns null or 0 without reaching the delegate.
     */
    public void release() {
        delegate = null;
    }
}
