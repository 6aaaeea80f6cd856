package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;

/** One traffic segment of a passenger's RouteInfo: the point indexes and points it spans, and its traffic status. */
public class TrafficSegment {
    public int status;
    public int startIndex;
    public int endIndex;
    public LatLng startPoint;
    /**
     * This is dropped when RouteInfo converts to a TravelRoute.
     */
    public LatLng endPoint;
}
