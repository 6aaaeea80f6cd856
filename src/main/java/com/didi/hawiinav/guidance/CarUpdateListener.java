package com.didi.hawiinav.guidance;

import com.didi.map.outer.model.LatLng;

/**
 * Told where the car marker went: the route point index it left from and its new position.
 */
public interface CarUpdateListener {
    /**
     * Same shape as CarPositionListener; CarMarkerAnimator adapts it to the controller's steps.
     */
    void onCarUpdated(int preIndex, LatLng position);
}
