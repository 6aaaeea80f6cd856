package com.didi.map.location;

/** A location fix as the map and navigation engines pass it around. */
public class NavLocation {
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public float bearing;
    public float direction;
    public float heading;
    public float speed;
    public long time;
    public String provider;
    public int type;
}
