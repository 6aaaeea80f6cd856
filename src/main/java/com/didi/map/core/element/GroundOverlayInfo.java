package com.didi.map.core.element;

import com.didi.map.core.point.GeoPoint;

/** A tapped ground overlay: its name and where it was tapped. */
public class GroundOverlayInfo {
    /**
     * Both fields are final and set only here; either may be null.
     */
    public final String name;
    public final GeoPoint point;

    public GroundOverlayInfo(String name, GeoPoint point) {
        this.name = name;
        this.point = point;
    }
}
