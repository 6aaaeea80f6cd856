/*
 * Runnable that computes a zoom-level change for a route section and hands it to a callback. It
 * builds bounds with the overlay's getRouteLeftBounds from the points and count, then asks the
 * overlay's getDeltaZoomLevel for the delta with the extra points included.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.travel.DriverController;

import java.util.List;

/**
 * Same as RouteRectZoomDeltaTask but passes count along with the points when building the bounds.
 */
class RouteLeftZoomDeltaTask implements Runnable {
    final NavigationOverlay overlay;
    final DriverController.CalculateDeltaZoomLevelCallback callback;
    final List points;
    final int count;
    final List extraPoints;

    RouteLeftZoomDeltaTask(NavigationOverlay overlay, DriverController.CalculateDeltaZoomLevelCallback callback, List points, int count, List extraPoints) {
        this.overlay = overlay;
        this.callback = callback;
        this.points = points;
        this.count = count;
        this.extraPoints = extraPoints;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        // With no callback, nothing is computed.
        if (this.callback == null) {
            return;
        }

        LatLngBounds bounds = this.overlay.getRouteLeftBounds(this.points, this.count);
        // A null bounds result is still reported, as a delta of 0.
        float zoomDelta = 0.0F;
        if (bounds != null) {
            zoomDelta = this.overlay.getDeltaZoomLevel(bounds, this.extraPoints);
        }

        this.callback.onResult(zoomDelta);
    }
}
