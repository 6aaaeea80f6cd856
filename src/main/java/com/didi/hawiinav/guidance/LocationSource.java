package com.didi.hawiinav.guidance;

import com.didi.map.location.GpsLocation;

/**
 * A source of fixes for the guidance (the real GPS or a simulation) with its listeners.
 */
public interface LocationSource {
    GpsLocation getLocation();

    /**
     * Speed of the source's current fix.
     */
    double getSpeed();

    void addPositionListener(PositionListener listener);

    /**
     * Consumers get each fix; the two remove methods undo the two adds.
     */
    void addNavStateListener(LocationConsumer consumer);

    void removePositionListener(PositionListener listener);

    void removeNavStateListener(LocationConsumer consumer);

    /** The last fix; null before the first. */
    default GpsLocation getLastLocation() {
        // Falls back to getLocation.
        return getLocation();
    }
}
