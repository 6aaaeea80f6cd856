/*
 * Plain holder for a 3D position with floor, heading, speed and road id.
 */
package com.didi.vdr.entity;

public class VDRPosition {
    public double x;
    public double y;
    public double z;
    public int floor;

    public float heading;
    public float speed;

    public int roadId;
}
