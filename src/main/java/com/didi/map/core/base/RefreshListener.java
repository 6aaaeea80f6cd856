package com.didi.map.core.base;

/** Told each time the renderer refreshes the map. */
public interface RefreshListener {
    void onRefresh();
}
