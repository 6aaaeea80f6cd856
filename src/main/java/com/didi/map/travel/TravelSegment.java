package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;

/** One traffic segment of a TravelRoute: the point indexes it spans, its traffic level and where it starts. */
public class TravelSegment {
    public int startIndex;
    public int endIndex;
    /**
     * RouteInfo fills this from TrafficSegment.status, and position from its startPoint.
     */
    public int level;
    public LatLng position;
}
