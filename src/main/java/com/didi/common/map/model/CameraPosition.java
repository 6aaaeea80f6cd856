/*
 * Holds a camera state in final fields: a target point, a double zoom, and float tilt and bearing.
 * newCameraPosition copies all four into a CAMERA_POSITION update.
 */
package com.didi.common.map.model;

/** Where the common map's camera looks. */
public class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, double zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing;
    }
}
