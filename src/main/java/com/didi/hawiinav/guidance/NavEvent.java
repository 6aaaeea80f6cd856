package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.location.GpsLocation;
import com.didi.map.location.LocationResult;

/**
 * A reroute request in flight: the searcher asks it where the car is and which pass point it
 * passed last, and reports the result back to it.
 */
public interface NavEvent {
    /**
     * A failure with no server code; onSearchError carries one.
     */
    void onSearchFailure();

    GpsLocation getCurrentLocation();

    void onSearchSuccess(RouteData route, int current);

    int getRecentlyPassPointIndex();

    void onSearchError(int errorCode);

    /** The car's position as the route search takes it; null while there is no fix. */
    default LocationResult getLocationResult() {
        GpsLocation gps = getCurrentLocation();
        if (gps == null) {
            return null;
        }
        // A new LocationResult for each call, field by field from the current fix.
        LocationResult r = new LocationResult();
        r.latitude = gps.latitude;
        r.longitude = gps.longitude;
        r.altitude = gps.altitude;
        r.accuracy = gps.accuracy;
        r.bearing = gps.bearing;
        r.direction = gps.direction;
        r.heading = gps.heading;
        r.speed = gps.speed;
        r.time = gps.time;
        r.provider = gps.provider;
        r.type = gps.type;
        return r;
    }

    /** A code the route server answered with other than success, such as 30009 (off the road). */
    default void onRouteSearchCode(int code) {
        // By default the code goes to onSearchError.
        onSearchError(code);
    }

    /** The route found for leaving the current one. */
    default void onWayOutRoute(RouteData route, int code) {
        // By default the way-out route counts as a success from pass point 0, and the code is
        // dropped.
        onSearchSuccess(route, 0);
    }

    /** Asks the event to take up the current state again; nothing to do for a plain request. */
    default void refresh() {
    }
}
