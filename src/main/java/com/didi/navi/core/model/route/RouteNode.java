package com.didi.navi.core.model.route;

/**
 * One timing node of a route's traffic data: the index of the segment it belongs to and the
 * time, in seconds, the server gives for it.
 */
public class RouteNode {
    /**
     * Refers to a segment of the route, not to a shape point.
     */
    public int segmentIndex;
    public int startTime;
    public int time;
}
