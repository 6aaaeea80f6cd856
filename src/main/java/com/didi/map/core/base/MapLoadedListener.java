package com.didi.map.core.base;

/** Told when the map has loaded (its first frame with a size). */
public interface MapLoadedListener {
    /**
     * MapCore calls it at most once, on the first notifyMapLoaded.
     */
    void onMapLoaded();
}
