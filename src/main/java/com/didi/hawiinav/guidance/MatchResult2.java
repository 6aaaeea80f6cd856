package com.didi.hawiinav.guidance;

import com.didi.map.core.point.GeoPoint;

/**
 * The car's state on the route after a fix: the raw and matched point and heading, the segment
 * and junction it is at, speed, and what is left to the target.
 */
public class MatchResult2 {
    public GeoPoint point;
    public GeoPoint rawPoint;
    public GeoPoint matchedPoint;
    public GeoPoint carPoint;
    public GeoPoint position;
    public GeoPoint target;
    public float direction;
    public float heading;
    public float rawHeading;
    public float matchedHeading;
    public float speed;
    public float velocity;
    public long timestamp;
    public boolean inNaviRoad;
    public boolean onRoute;
    public boolean arrived;
    public String junctionId;
    /**
     * -1 means no distance to a junction is known.
     */
    public int distanceToJunction = -1;
    public int matchType;
    public int matchIndex;
    /**
     * -1 means the car matched no segment. The other numbers start at 0 and the flags at false.
     */
    public int segmentIndex = -1;
    public int coorIndex;
    /** Distance (m) and time (s) left to the target. */
    public int total;
    public int routeTime;
}
