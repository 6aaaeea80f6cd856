package com.didichuxing.tracklib;

/** What navigation knows at one moment: where the car is, its speed and the limit there. */
public class NavigationSnapshot {
    /**
     * All fields are final, so a new snapshot is built for each moment.
     */
    private final long timestamp;
    private final double latitude;
    private final double longitude;
    private final float speed;
    private final float limitSpeed;
    private final int camera;

    /**
     * Speed and limitSpeed are neighbouring floats, so swapping them still compiles.
     */
    public NavigationSnapshot(long timestamp, double latitude, double longitude, float speed, float limitSpeed, int camera) {
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.limitSpeed = limitSpeed;
        this.camera = camera;
    }

    public long getTimestamp() { return timestamp; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getSpeed() { return speed; }
    public float getLimitSpeed() { return limitSpeed; }
    /** The speed camera ahead, if any (0 for none). */
    public int getCamera() { return camera; }
}
