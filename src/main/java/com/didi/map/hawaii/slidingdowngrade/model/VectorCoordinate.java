/*
 * Holds one reported driver position, fixed at construction. The sliding API turns its latitude,
 * longitude and direction into a step, using the direction both as the point's bearing and as the
 * step's angle. It does not read the timestamp.
 */
package com.didi.map.hawaii.slidingdowngrade.model;

/** One reported position of a driver: where, heading which way, and when (ms). */
public class VectorCoordinate {
    private final double latitude;
    private final double longitude;
    private final float direction;
    private final long timeStamp;

    public VectorCoordinate(double latitude, double longitude, float direction, long timeStamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.timeStamp = timeStamp;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getDirection() { return direction; }
    public long getTimeStamp() { return timeStamp; }
}
