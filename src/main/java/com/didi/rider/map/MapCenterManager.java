package com.didi.rider.map;

import com.didi.common.map.model.LatLng;

/** The point the rider's map centres on: the current station, set on every redraw of the route. */
public final class MapCenterManager {
    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final MapCenterManager INSTANCE = new MapCenterManager();

    /**
     * Volatile so a centre set on one thread is seen by a read on another.
     */
    private volatile LatLng center;

    private MapCenterManager() {
    }

    public static MapCenterManager getInstance() {
        return INSTANCE;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** The last centre set, or null before any station was drawn. */
    public LatLng getCenter() {
        return center;
    }
}
