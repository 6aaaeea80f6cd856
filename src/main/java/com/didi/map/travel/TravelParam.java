package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;

/** Where the vehicle starts a route request from: its position, heading, speed and accuracy, and the phone it reports under. */
public class TravelParam {
    /**
     * BaseRouteRequest uses this as the request's start.
     */
    public LatLng location;
    public float direction;
    public float speed;
    public int accuracy;
    public String phone;
}
