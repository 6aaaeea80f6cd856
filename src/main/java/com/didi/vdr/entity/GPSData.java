/*
 * Holds one GPS fix in public mutable fields. A value of -1 marks an unset bearing, type, status,
 * satellite count, accuracy, altitude accuracy or time, and 0 marks an unset position or speed.
 * clone hands back copy, which duplicates every field into a new instance.
 */
package com.didi.vdr.entity;

public class GPSData {
    public double latitude = 0;
    public double longitude = 0;
    public double altitude = 0;
    public float speed = 0;
    public float bearing = -1;
    public int type = -1;
    public int status = -1;
    public int satellites = -1;
    public int accuracy = -1;
    public float altitudeAccuracy = -1;
    public long time = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public String toString() {
        // Longitude prints before latitude and status before type, which is not declaration order,
        // so any reader of this line must follow this order.
        return String.format("%f,%f,%f,%f,%f,%d,%d,%d,%d,%d,%f", longitude, latitude, altitude, speed, bearing, status, satellites, type, accuracy, time, altitudeAccuracy);
    }

    public GPSData copy() {
        GPSData newObj = new GPSData();
        newObj.latitude = latitude;
        newObj.longitude = longitude;
        newObj.altitude = altitude;
        newObj.speed = speed;
        newObj.bearing = bearing;
        newObj.type = type;
        newObj.status = status;
        newObj.satellites = satellites;
        newObj.accuracy = accuracy;
        newObj.time = time;
        newObj.altitudeAccuracy = altitudeAccuracy;
        return newObj;
    }
}
