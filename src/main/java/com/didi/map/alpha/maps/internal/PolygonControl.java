/*
 * Wraps one IPolygonDelegate and forwards each polygon call, keyed by a String id, to it
 * unchanged. Apart from addPolygon, no call returns anything, and none checks the id, so an
 * unknown id is the delegate's to handle. exit empties the delegate through clearPolygons.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import java.util.List;

/** Forwards the engine map's calls for one kind of overlay to its IPolygonDelegate. */
public class PolygonControl {
    /**
     * Final, set only by the constructor, and used without a null check.
     */
    final IPolygonDelegate delegate;

    public PolygonControl(IPolygonDelegate delegate) {
        this.delegate = delegate;
    }

    public Polygon addPolygon(PolygonOptions options, PolygonControl control) {
        return delegate.addPolygon(options, control);
    }

    public void clearPolygons() {
        delegate.clearPolygons();
    }

    public void polygon_remove(String id) {
        delegate.polygon_remove(id);
    }

    public void polygon_setFillColor(String id, int fillColor) {
        delegate.polygon_setFillColor(id, fillColor);
    }

    public void polygon_setGeodesic(String id, boolean geodesic) {
        delegate.polygon_setGeodesic(id, geodesic);
    }

    public void polygon_setPoints(String id, List<LatLng> points) {
        delegate.polygon_setPoints(id, points);
    }

    public void polygon_setStrokeColor(String id, int strokeColor) {
        delegate.polygon_setStrokeColor(id, strokeColor);
    }

    public void polygon_setStrokeWidth(String id, float width) {
        delegate.polygon_setStrokeWidth(id, width);
    }

    public void polygon_setVisible(String id, boolean visible) {
        delegate.polygon_setVisible(id, visible);
    }

    public void polygon_setZIndex(String id, float zIndex) {
        delegate.polygon_setZIndex(id, zIndex);
    }

    public void setOptions(String id, PolygonOptions options) {
        delegate.setOptions(id, options);
    }

    /**
     * Does exactly what clearPolygons does; no field changes, so this control can still add
     * polygons afterwards.
     */
    public void exit() {
        delegate.clearPolygons();
    }
}

