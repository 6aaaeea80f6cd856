package com.didi.hawiinav.route.data;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;

/**
 * The guidance data of one route as the engine holds it: the route's id, points and the bytes
 * that were fed to the engine.
 */
public class RouteInfo {
    public String routeId = "";
    public ArrayList<GeoPoint> points = new ArrayList<>();
    /**
     * data stays null until set, while routeId and points start non-null.
     */
    public byte[] data;
    public int eta;
    public int distance;
}
