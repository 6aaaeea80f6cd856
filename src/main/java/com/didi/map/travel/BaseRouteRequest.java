package com.didi.map.travel;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviInfo;

import java.util.List;

/** A route request: the start (as in TravelParam), the destination, the points to pass, who is told, and the request's signature (the engine's signing of the request line). */
public class BaseRouteRequest extends TravelParam {
    /**
     * The start is the inherited location. This class adds only the destination and pass points.
     */
    public GeoPoint destination;
    public List<LatLng> passPoints;
    public NaviInfo callback;
    public byte[] signature;
}
