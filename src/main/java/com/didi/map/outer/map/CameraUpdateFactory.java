/*
 * Builds CameraUpdate values. Each factory method creates a CameraUpdateParams of one kind
 * constant, fills only the fields that kind uses, and wraps it through of. Nothing here touches a
 * map; the results are plain data for DidiMap's moveCamera and animateCamera.
 */
package com.didi.map.outer.map;

import com.didi.map.alpha.maps.internal.CameraUpdateParams;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

/** Makes the engine map's camera moves. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    private static CameraUpdate of(CameraUpdateParams p) {
        return new CameraUpdate(p);
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateParams.ZOOM_TO);
        p.zoom = zoom;
        return of(p);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateParams.CAMERA_POSITION);
        p.cameraPosition = position;
        return of(p);
    }

    /**
     * CENTER fills target, while CENTER_ZOOM writes separate zoomTarget and targetZoom fields, so
     * each kind has its own fields.
     */
    public static CameraUpdate newLatLng(LatLng target) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateParams.CENTER);
        p.target = target;
        return of(p);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateParams.CENTER_ZOOM);
        p.zoomTarget = target;
        p.targetZoom = zoom;
        return of(p);
    }

    /**
     * The padding order here is left, right, top, bottom, which differs from setMapPadding's left,
     * top, right, bottom on the map.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateParams.BOUNDS_RECT);
        p.paddingBounds = bounds;
        p.paddingLeft = left;
        p.paddingRight = right;
        p.paddingTop = top;
        p.paddingBottom = bottom;
        return of(p);
    }

    // The navigation overlay calls these by their short names.
    public static CameraUpdate a(CameraPosition position) {
        return newCameraPosition(position);
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        return newLatLngZoom(target, zoom);
    }

    public static CameraUpdate a(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return newLatLngBoundsRect(bounds, left, right, top, bottom);
    }

    /**
     * Rotation and skew travel together in one ROTATE_SKEW update; target and zoom fields are not
     * set.
     */
    public static CameraUpdate rotateTo(float rotate, float skew) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateParams.ROTATE_SKEW);
        p.rotate = rotate;
        p.skew = skew;
        return of(p);
    }

}
