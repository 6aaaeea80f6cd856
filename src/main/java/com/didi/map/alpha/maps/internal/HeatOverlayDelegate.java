/*
 * Holds heat-map options by id in a concurrent map; each put or remove then asks the view to
 * redraw, and a put also tells the options' ready listener at once, on the calling thread.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.map.core.MapContext;
import com.didi.map.outer.model.HeatOverlayOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the heat maps shown on the engine map view by id, and asks the view to redraw on change. */
public class HeatOverlayDelegate {
    private final View mapView;
    private final Map<String, HeatOverlayOptions> overlays = new ConcurrentHashMap<>();

    public HeatOverlayDelegate(View mapView) {
        this.mapView = mapView;
    }

    public void put(String id, HeatOverlayOptions options) {
        // ConcurrentHashMap rejects a null id or null options with a NullPointerException.
        overlays.put(id, options);
        // Redraw is requested before the ready call, and the listener fires on every put, updates
        // included, not only the first.
        render();
        if (options.getReadyListener() != null) {
            options.getReadyListener().onHeatMapReady();
        }
    }

    public void remove(String id) {
        overlays.remove(id);
        render();
    }

    public HeatOverlayOptions get(String id) {
        return overlays.get(id);
    }

    private void render() {
        if (mapView instanceof MapContext) {
            ((MapContext) mapView).requestRender();
        }
    }
}
