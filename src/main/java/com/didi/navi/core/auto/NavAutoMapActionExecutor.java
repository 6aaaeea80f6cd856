/*
 * Turns the map's current camera into a camera descriptor for the automatic camera.
 */
package com.didi.navi.core.auto;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;

/**
 * The automatic camera's executor on a DidiMap: the camera now is the map's camera position.
 */
public class NavAutoMapActionExecutor implements OnMapAutoCameraExecutor {
    private final DidiMap map;

    public NavAutoMapActionExecutor(DidiMap map) {
        this.map = map;
    }

    @Override
    public MapAutoCameraDescriptor getContextParam() {
        CameraPosition position = map == null ? null : map.getCameraPosition();
        // A missing map or camera position yields null, so callers must handle a null descriptor.
        if (position == null) {
            return null;
        }
        // Bearing, zoom and tilt map onto rotate, scale and skew; index stays -1 and endTime 0.
        MapAutoCameraDescriptor descriptor = new MapAutoCameraDescriptor();
        descriptor.center = position.target;
        descriptor.rotateAngle = position.bearing;
        descriptor.scale = position.zoom;
        descriptor.skewAngle = position.tilt;
        return descriptor;
    }
}
