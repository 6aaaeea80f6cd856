/*
 * Stores one GPS fix. Its time can be reset later, while position, speed, bearing and accuracy
 * stay as built. Expiry compares the fix's time with the phone clock.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

/** A GPS fix as the tracker keeps it; speed in metres per second. */
@Keep
public class Location implements Expirable {
    @Keep
    private long t;
    @Keep
    private double lat;
    @Keep
    private double lng;
    @Keep
    private float speed;
    @Keep
    private float bearing;
    @Keep
    private float accuracy;

    /**
     * Leaves every field at 0.
     */
    public Location() {
    }

    public Location(long timeStamp, double lat, double lng, float speed, float bearing, float accuracy) {
        this.t = timeStamp;
        this.lat = lat;
        this.lng = lng;
        this.speed = speed;
        this.bearing = bearing;
        this.accuracy = accuracy;
    }

    @Override
    public long getTimeStamp() { return t; }
    /**
     * The only setter: re-stamping a fix changes when isExpire reports it stale.
     */
    public void setTimeStamp(long t) { this.t = t; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public float getMSSpeed() { return speed; }
    public float getBearing() { return bearing; }
    public float getAccuracy() { return accuracy; }

    @Override
    public boolean isExpire(long duration) {
        // A duration of zero or less treats every fix as expired. Otherwise, with a duration of
        // 5000, a fix taken 5000 ms ago is expired and one taken 4999 ms ago is not.
        return duration <= 0 || System.currentTimeMillis() - t >= duration;
    }
}
