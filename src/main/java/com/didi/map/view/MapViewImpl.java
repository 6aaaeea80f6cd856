/*
 * Keeps car markers by id next to the overlays, plus the flag that the bubble tap handling reads.
 */
package com.didi.map.view;

import android.content.Context;

import com.didi.map.outer.model.CarMarker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The engine map view with its car markers by id, and whether a map tap hides info windows. */
public class MapViewImpl extends ConfigMapView {
    /**
     * A ConcurrentHashMap rejects null keys and values, which is why each accessor checks for null
     * first.
     */
    private final Map<String, CarMarker> markers = new ConcurrentHashMap<>();
    /**
     * Starts true, so a tap on bare map hides the shown bubble until this is switched off.
     */
    private boolean tapHidesInfoWindow = true;

    public MapViewImpl(Context context) {
        super(context);
    }

    /**
     * A null id or marker is dropped without notice; an id already present has its marker
     * replaced.
     */
    public void putMarker(String id, CarMarker marker) {
        if (id != null && marker != null) {
            markers.put(id, marker);
        }
    }

    public CarMarker getMarkerById(String id) {
        return id == null ? null : markers.get(id);
    }

    public CarMarker removeMarkerById(String id) {
        return id == null ? null : markers.remove(id);
    }

    public void setOnTapMapViewInfoWindowHidden(boolean hidden) {
        this.tapHidesInfoWindow = hidden;
    }

    public boolean isOnTapMapViewInfoWindowHidden() {
        return tapHidesInfoWindow;
    }
}
