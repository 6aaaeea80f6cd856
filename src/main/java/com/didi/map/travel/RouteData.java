package com.didi.map.travel;

/**
 * A route handed to the passenger controller. The navigation reads it as a TravelRoute; a route
 * kept under other field names gives its TravelRoute form here.
 */
public interface RouteData {
    /**
     * TravelRoute returns itself, while RouteInfo builds a new TravelRoute on each call.
     */
    TravelRoute toTravelRoute();
}
