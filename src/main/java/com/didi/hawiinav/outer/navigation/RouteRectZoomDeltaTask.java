/*
 * Runnable that computes a zoom-level change for a route rectangle and reports it to a callback.
 * The bounds come from the overlay's getRouteRectBounds over the points, and the delta from
 * getDeltaZoomLevel with the extra points.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.travel.DriverController;

import java.util.List;

class RouteRectZoomDeltaTask implements Runnable {
    final NavigationOverlay overlay;
    final DriverController.CalculateDeltaZoomLevelCallback callback;
    final List points;
    final List extraPoints;

    RouteRectZoomDeltaTask(NavigationOverlay overlay, DriverController.CalculateDeltaZoomLevelCallback callback, List points, List extraPoints) {
        this.overlay = overlay;
        this.callback = callback;
        this.points = points;
        this.extraPoints = extraPoints;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        // With no callback, no work is done.
        if (this.callback == null) {
            return;
        }

        LatLngBounds bounds = this.overlay.getRouteRectBounds(this.points);
        // Reports 0 when no bounds could be built.
        float zoomDelta = 0.0F;
        if (bounds != null) {
            zoomDelta = this.overlay.getDeltaZoomLevel(bounds, this.extraPoints);
        }

        this.callback.onResult(zoomDelta);
    }
}
