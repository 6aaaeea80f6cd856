/*
 * Declares the polygon operations, each after addPolygon keyed by the String id of one polygon;
 * clearPolygons alone takes neither. Only setOptions is public, so the other calls come from
 * within this package.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import java.util.List;

/** Implemented by AdaptedPolygonDelegate. */
public abstract class IPolygonDelegate {
    abstract Polygon addPolygon(PolygonOptions options, PolygonControl control);

    abstract void clearPolygons();

    abstract void polygon_remove(String id);

    abstract void polygon_setFillColor(String id, int fillColor);

    abstract void polygon_setGeodesic(String id, boolean geodesic);

    abstract void polygon_setPoints(String id, List<LatLng> points);

    abstract void polygon_setStrokeColor(String id, int strokeColor);

    abstract void polygon_setStrokeWidth(String id, float width);

    abstract void polygon_setVisible(String id, boolean visible);

    abstract void polygon_setZIndex(String id, float zIndex);

    /**
     * Takes a whole PolygonOptions for one id, where the setters above each take one property.
     */
    public abstract void setOptions(String id, PolygonOptions options);
}

