/*
 * Reports the remaining distance, the current road position and a boolean flag.
 */
package com.didi.common.navigation.callback.route;

import com.didi.common.map.model.LatLng;

public interface PositionListener {
    void onPosition(float remainDistance, LatLng currentRoadPos, boolean flag);
}
