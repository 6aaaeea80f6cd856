package com.didi.map.hawaii.slidingdowngrade.model;

/** A point a sliding car moves to, with the heading it has there. */
public class SlidingPoint {
    private final double latitude;
    private final double longitude;
    private final float bearing;

    /**
     * Immutable: every field is final and set only here.
     */
    public SlidingPoint(double latitude, double longitude, float bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.bearing = bearing;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getBearing() { return bearing; }
}
