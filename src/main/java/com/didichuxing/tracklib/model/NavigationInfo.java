/*
 * Immutable-looking but fully mutable navigation sample: the constructor copies timestamp, speed,
 * speed limit, camera and coordinates out of a NavigationSnapshot, and plain setters can overwrite
 * each value afterwards. Instances are gathered into SpeedingReportJson's location list.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.NavigationSnapshot;

@Keep
public class NavigationInfo {

    @Keep private long t;
    @Keep private float speed;
    @Keep private float limitSpeed;
    @Keep private int camera;
    @Keep private double lat;
    @Keep private double lng;

    public NavigationInfo(NavigationSnapshot navigationSnapshot) {
        // With a null snapshot every field keeps its Java default of zero, so the object still
        // builds and reports time 0 and coordinates 0,0.
        if (navigationSnapshot != null) {
            this.setTimestamp(navigationSnapshot.getTimestamp());
            this.setSpeed(navigationSnapshot.getSpeed());
            this.setLimitSpeed(navigationSnapshot.getLimitSpeed());
            this.setLatitude(navigationSnapshot.getLatitude());
            this.setLongitude(navigationSnapshot.getLongitude());
            this.setCamera(navigationSnapshot.getCamera());
        }
    }

    public long getTimestamp() {
        return t;
    }

    public void setTimestamp(long timestamp) {
        this.t = timestamp;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(float limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return lng;
    }

    public void setLongitude(double lng) {
        this.lng = lng;
    }
}
