/*
 * Circles sit in a concurrent map keyed by the control's ids, so calls from different threads need
 * no extra locking. Each change asks for a render only when the view is a MapContext.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.core.MapContext;
import com.didi.map.outer.model.CircleOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the circles shown on the engine map view by id, and asks the view to redraw on change. */
public class CircleDelegate {
    private final View mapView;
    private final Map<String, CircleOptions> circles = new ConcurrentHashMap<>();

    public CircleDelegate(View mapView) {
        this.mapView = mapView;
    }

    public void putCircle(String id, CircleOptions options) {
        // A put with an existing id replaces that circle's options.
        circles.put(id, options);
        render();
    }

    public void removeCircle(String id) {
        circles.remove(id);
        render();
    }

    public void clearCircles() {
        circles.clear();
        render();
    }

    public int size() {
        return circles.size();
    }

    /**
     * Unlike clearCircles, this empties the map without asking for a render.
     */
    public void release() {
        circles.clear();
    }

    public CircleOptions getCircle(String id) {
        return circles.get(id);
    }

    private void render() {
        if (mapView instanceof MapContext) {
            ((MapContext) mapView).requestRender();
        }
    }
}
