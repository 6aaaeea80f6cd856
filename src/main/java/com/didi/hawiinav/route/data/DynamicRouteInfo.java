package com.didi.hawiinav.route.data;

/**
 * What the server says about a dynamically updated route: its type, how often (seconds, -1 for
 * never) it is to be refreshed, and the route it was computed from.
 */
public class DynamicRouteInfo {
    public int routeType = 0;
    /**
     * Stays -1 (never refresh) unless the server gives an interval.
     */
    public int updateInterval = -1;
    public String originalRouteId;

    public int getRouteType() {
        return routeType;
    }
}
