/*
 * Wraps one engine polygon by id. Each style setter first records the value in the held
 * PolygonOptions and then pushes it to the PolygonControl, so getters answer from the options
 * without asking the engine. setPoints instead pushes first and then copies into the options' own
 * point list. remove only forwards to the control and leaves the options as they were.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.PolygonControl;

import java.util.List;

/** A polygon on the engine map; its calls go through the polygon control by its id. */
public class Polygon {
    private final PolygonControl control;
    private final String id;
    private PolygonOptions options;

    public Polygon(PolygonOptions options, PolygonControl control, String id) {
        // A null options is replaced by defaults, and setOptions ignores null. This keeps options
        // non-null for getPoints, isVisible and every setter.
        this.options = options == null ? new PolygonOptions() : options;
        this.control = control;
        this.id = id;
    }

    public String getId() { return id; }
    public PolygonOptions getOptions() { return options; }

    public void setOptions(PolygonOptions options) {
        // A null argument is ignored entirely, so the control is not told either.
        if (options != null) {
            this.options = options;
            control.setOptions(id, options);
        }
    }

    public List<LatLng> getPoints() { return options.getPoints(); }

    public void setPoints(List<LatLng> points) {
        control.polygon_setPoints(id, points);
        List<LatLng> current = options.getPoints();
        // Skipped when the caller passed the options' own list, as returned by getPoints, because
        // clearing it first would empty the source as well. A null list empties the local points
        // while the control receives null.
        if (current != points) {
            current.clear();
            if (points != null) {
                current.addAll(points);
            }
        }
    }

    public void setFillColor(int color) {
        options.fillColor(color);
        control.polygon_setFillColor(id, color);
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
        control.polygon_setStrokeColor(id, color);
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth(width);
        control.polygon_setStrokeWidth(id, width);
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        control.polygon_setZIndex(id, zIndex);
    }

    public boolean isVisible() { return options.isVisible(); }

    public void setVisible(boolean visible) {
        options.visible(visible);
        control.polygon_setVisible(id, visible);
    }

    public void remove() {
        control.polygon_remove(id);
    }
}
