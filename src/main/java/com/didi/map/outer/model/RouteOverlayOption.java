package com.didi.map.outer.model;

/** An element on the map (a marker) that a camera fit keeps on screen: its id and position. */
public interface RouteOverlayOption {
    String getId();

    /**
     * Through this interface a fit sees only this position and the id.
     */
    LatLng getPosition();
}
