package com.didi.hawiinav.route.data;

/**
 * A point given to a route search: origin, destination or a stop between them.
 */
public class RoutePoint extends RouteEndpoint {
    /**
     * copy() returns a plain RouteSection, not a RoutePoint.
     */
    public RoutePoint() {
    }
}
