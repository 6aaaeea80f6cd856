package com.didi.hawiinav.guidance;

/**
 * Options of a route section; limit is its speed limit in km/h, 0 for none.
 */
public class RouteOptions {
    /**
     * A value of 0 means no limit, not a speed of zero.
     */
    public int limit;
}
