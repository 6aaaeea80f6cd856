package com.didi.map.hawaii.slidingdowngrade.api;

import com.didi.map.hawaii.slidingdowngrade.model.RenderParams;
import com.didi.map.outer.model.CarMarker;

/** Moves a driver's car marker to the positions reported for it. */
public interface SlidingDowngradeApi {
    /**
     * In SlidingDowngradeApiFactory's version, a null marker or null params does nothing, and a
     * render after destroy starts a new animator.
     */
    void render(CarMarker marker, RenderParams params);

    void destroy();
}
