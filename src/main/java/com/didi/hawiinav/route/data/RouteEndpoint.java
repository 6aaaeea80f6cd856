package com.didi.hawiinav.route.data;

/**
 * The start or end of a planned route.
 */
public class RouteEndpoint extends RouteSection {
    /**
     * copy() returns a plain RouteSection, not a RouteEndpoint.
     */
    public RouteEndpoint() {
    }
}
