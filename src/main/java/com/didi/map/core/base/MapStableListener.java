package com.didi.map.core.base;

/** Told once the map has stopped changing for a while after a touch. */
public interface MapStableListener {
    void onMapStable();
}
