package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.CameraUpdateParams;

/** A camera move for the engine map; {@link CameraUpdateFactory} makes them. */
public final class CameraUpdate {
    private final CameraUpdateParams params;

    /**
     * The params' type constant decides which of their fields the move uses.
     */
    public CameraUpdate(CameraUpdateParams params) {
        this.params = params;
    }

    public CameraUpdateParams getParams() {
        return params;
    }
}
