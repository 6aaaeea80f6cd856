/*
 * Location source that also exposes the current location and speed and registers or removes
 * position and navigation-state listeners.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.location.NavLocation;

public interface LocationProvider extends LocationSource {
    void addPositionListener(PositionListener listener);
    void addNavStateListener(LocationConsumer consumer);
    NavLocation getLocation();
    double getSpeed();
    void removePositionListener(PositionListener listener);
    void removeNavStateListener(LocationConsumer consumer);
}
