// Stand-in for Google's map SDK (not served): keeps the overlays and the camera in memory and projects with Web Mercator, drawing nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((map, c) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((map, c) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((map, c) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((map, c) -> position);
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate((map, c) -> {
            // Moves along the unrotated world axes and ignores bearing, whereas the SDK scrolls in
            // the directions of the screen.
            double[] xy = Projection.worldXY(c.target, c.zoom);
            LatLng t = Projection.fromWorldXY(xy[0] + xPixel, xy[1] + yPixel, c.zoom);
            return new CameraPosition(t, c.zoom, c.tilt, c.bearing);
        });
    }

    /** Fits the bounds inside the map's size less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return newLatLngBounds(bounds, -1, -1, padding);
    }

    /** Fits the bounds inside a width x height area (the map's size when negative) less the padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((map, c) -> {
            // When the map view has no size yet, this falls back to the screen size; the SDK
            // instead throws IllegalStateException if such an update is applied before the map has
            // been laid out.
            int w = Math.max(1, (width < 0 ? map.getWidth() : width) - 2 * padding);
            int h = Math.max(1, (height < 0 ? map.getHeight() : height) - 2 * padding);
            double[] sw = Projection.worldXY(bounds.southwest, 0);
            double[] ne = Projection.worldXY(bounds.northeast, 0);
            double dx = Math.abs(ne[0] - sw[0]);
            double dy = Math.abs(sw[1] - ne[1]);
            double zx = dx == 0 ? GoogleMap.MAX_ZOOM : Math.log(w / dx) / Math.log(2);
            double zy = dy == 0 ? GoogleMap.MAX_ZOOM : Math.log(h / dy) / Math.log(2);
            float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.min(zx, zy)));
            LatLng center = Projection.fromWorldXY((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0);
            return new CameraPosition(center, zoom, 0, 0);
        });
    }
}
