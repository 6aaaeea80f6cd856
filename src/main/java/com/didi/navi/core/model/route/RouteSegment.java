package com.didi.navi.core.model.route;

import com.didi.map.core.point.GeoPoint;

/**
 * A stretch of a route between two shape-point indexes, with its traffic status (or the traffic
 * event on it) and its end points.
 */
public class RouteSegment {
    public int type;
    public int segmentType;
    public int status;
    public int trafficStatus;
    /**
     * startIndex and endIndex are the shape-point indexes that bound the segment.
     */
    public int startIndex;
    public int endIndex;
    public int startNum;
    public int endNum;
    public int level;
    public GeoPoint point;
    public GeoPoint startPoint;
    public GeoPoint endPoint;
    /**
     * eventId and eventType describe the traffic event when the segment carries one.
     */
    public long eventId;
    public int eventType;
    public int informType;
    public int shapeType;
    public int speed;
}
