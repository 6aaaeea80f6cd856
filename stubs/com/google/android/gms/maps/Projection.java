// Stand-in for Google's map SDK (not served): keeps the overlays and the camera in memory and projects with Web Mercator, drawing nothing.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double[] worldXY(LatLng p, float zoom) {
        double size = worldSize(zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        double x = (p.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[] {x, y};
    }

    static LatLng fromWorldXY(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng location) {
        double[] c = worldXY(camera.target, camera.zoom);
        double[] p = worldXY(location, camera.zoom);
        // Unlike the SDK, this ignores bearing, tilt and map padding: the point is offset from the
        // camera target in plain Web Mercator pixels around the view's centre.
        return new Point((int) Math.round(p[0] - c[0] + width / 2.0), (int) Math.round(p[1] - c[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] c = worldXY(camera.target, camera.zoom);
        return fromWorldXY(c[0] + point.x - width / 2.0, c[1] + point.y - height / 2.0, camera.zoom);
    }

    public LatLngBounds getVisibleBounds() {
        return LatLngBounds.builder().include(fromScreenLocation(new Point(0, height)))
                .include(fromScreenLocation(new Point(width, 0))).build();
    }
}
