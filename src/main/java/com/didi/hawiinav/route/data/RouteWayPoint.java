package com.didi.hawiinav.route.data;

import com.didi.map.core.point.GeoPoint;

/**
 * A stop on a route: its arrival order and the index of its coordinate in the route's points
 * (-1 when unknown).
 */
public class RouteWayPoint {
    public GeoPoint point;
    public String name = "";
    public String address = "";
    public int order = 0;
    public int coorIndex = -1;
    public int index = 0;
    /**
     * Like coorIndex, starts at -1.
     */
    public int pointIndex = -1;

    public RouteWayPoint() {
    }

    /**
     * other must not be null. Its point is rebuilt as a new GeoPoint, so moving the copy's point
     * leaves the original alone.
     */
    public RouteWayPoint(RouteWayPoint other) {
        this.point = other.point == null ? null : new GeoPoint(other.point);
        this.name = other.name;
        this.address = other.address;
        this.order = other.order;
        this.coorIndex = other.coorIndex;
        this.index = other.index;
        this.pointIndex = other.pointIndex;
    }
}
