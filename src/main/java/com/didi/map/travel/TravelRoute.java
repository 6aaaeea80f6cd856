package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A route handed in from outside the engine: its id, its points, its traffic segments, and the
 * time it takes (the value the engine plans it with).
 */
public class TravelRoute implements RouteData {
    public String routeId;
    public List<LatLng> points;
    public List<TravelSegment> segments;
    /**
     * RouteInfo stores its eta here.
     */
    public int routeParams;

    @Override
    public TravelRoute toTravelRoute() {
        // Returns this route, not a copy, so changes through the result change this object.
        return this;
    }
}
