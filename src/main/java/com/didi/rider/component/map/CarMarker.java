/*
 * Shows the rider's position as a car icon centred on its point at z-index 5, and rotates it to
 * follow the heading.
 */
package com.didi.rider.component.map;

import android.app.Application;

import com.didi.app.nova.foundation.marker.MarkerController;
import com.didi.app.nova.foundation.marker.MarkerOverlay;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.MarkerOptions;
import com.didi.rider.R;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class CarMarker extends MarkerOverlay {


    public CarMarker(MarkerController markerController) {
        super(markerController);
    }

    @Override
    public void init() {
        MarkerOptions options = new MarkerOptions();
        options.anchor(0.5f, 0.5f);
        options.zIndex(5);
        options.icon(BitmapDescriptorFactory.fromResource(ContextHolder.getService(Application.class), R.drawable.provider_map_ic_car));
        createMarker(options);
    }

    /** Turns the car to the rider's heading, in degrees clockwise from north. */
    public void setDirection(float direction) {
        // Until init has created the marker, the call does nothing.
        if (marker != null) {
            marker.setRotation(direction);
        }
    }

    @Override
    public void removeMarker() {
        super.removeMarker();
    }
}
