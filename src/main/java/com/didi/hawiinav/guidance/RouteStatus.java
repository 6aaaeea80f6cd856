package com.didi.hawiinav.guidance;

import com.didi.map.core.point.GeoPoint;

/**
 * A sign board or service area ahead: its kind, what it says and where it stands.
 */
public class RouteStatus {
    public int type;
    /**
     * Text fields start empty, so they are not null unless set to null.
     */
    public String content = "";
    public String name = "";
    public int serviceType;
    public GeoPoint point;
    public GeoPoint location;
}
