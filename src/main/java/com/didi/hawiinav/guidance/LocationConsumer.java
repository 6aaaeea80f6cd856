package com.didi.hawiinav.guidance;

import com.didi.map.location.GpsLocation;

/**
 * Receives each fix of a location source.
 */
public interface LocationConsumer {
    void onLocation(GpsLocation location);

    /**
     * Forwards to onLocation, so an implementer only needs onLocation.
     */
    default void onLocationChanged(GpsLocation location) {
        onLocation(location);
    }
}
