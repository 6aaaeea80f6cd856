/*
 * Mutable location fix record whose defaults mark it unset: valid is false, and bearing and
 * accuracy start at -1 rather than 0.
 */
package com.didi.common.navigation.data;

public class LocationInfo {
    public double latitude = 0.0;
    public double longitude = 0.0;
    public double altitude = 0.0;
    public int source = 0;
    public float bearing = -1f;
    public float speed = 0.0f;
    public long time = 0;
    public long elapsedTime = 0;
    public String provider = "";
    public boolean valid = false;
    public float accuracy = -1f;
}
