/*
 * Static factories that each create a CameraUpdateParams of one CameraUpdateType, set only the
 * fields that type reads, and wrap it in a CameraUpdate. Fields a type doesn't use stay at Java
 * defaults of zero or null. ZOOM_TO and ZOOM_BY share level, as a target and as a step. The rect
 * types store four margins, which getPadding reduces to their maximum.
 */
package com.didi.common.map.model;

import com.didi.common.map.element.MapElement;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType;

import java.util.ArrayList;
import java.util.List;

/** Builds the common map's camera moves. */
public class MapCameraUpdateFactory {

    /**
     * All factories end here, so each update wraps its own fresh params.
     */
    private static CameraUpdate of(CameraUpdateParams params) {
        return new CameraUpdate(params);
    }

    /**
     * ZOOM_IN and ZOOM_OUT carry no values beyond their type.
     */
    public static CameraUpdate zoomIn() {
        return of(new CameraUpdateParams(CameraUpdateType.ZOOM_IN));
    }

    public static CameraUpdate zoomOut() {
        return of(new CameraUpdateParams(CameraUpdateType.ZOOM_OUT));
    }

    public static CameraUpdate zoomTo(double level) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.ZOOM_TO);
        p.level = level;
        return of(p);
    }

    /**
     * level holds the step, not a target: zoomBy(-1) stores -1.
     */
    public static CameraUpdate zoomBy(double amount) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.ZOOM_BY);
        p.level = amount;
        return of(p);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.CENTER);
        p.latLng = latLng;
        return of(p);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, double level) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.CENTER_ZOOM);
        p.latLng = latLng;
        p.level = level;
        return of(p);
    }

    /**
     * Copies the four values instead of keeping the position object; a null position throws
     * NullPointerException.
     */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.CAMERA_POSITION);
        p.latLng = position.target;
        p.level = position.zoom;
        p.tilt = position.tilt;
        p.bearing = position.bearing;
        return of(p);
    }

    /**
     * The arguments come as bearing and then tilt, the reverse of CameraPosition's order.
     */
    public static CameraUpdate rotateTo(float bearing, float tilt) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.ROTATE_TO);
        p.bearing = bearing;
        p.tilt = tilt;
        return of(p);
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.SCROLL_BY);
        p.scrollbyX = xPixel;
        p.scrollbyY = yPixel;
        return of(p);
    }

    /**
     * For BOUNDS, getPadding returns this value as it stands.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.BOUNDS);
        p.latlngbounds = bounds;
        p.padding = padding;
        return of(p);
    }

    /**
     * The margins are given as left, right, top, bottom; getPadding later returns their maximum,
     * so 10, 20, 30, 5 give 30.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.BOUNDS_RECT);
        p.latlngbounds = bounds;
        p.marginLeft = left;
        p.marginRight = right;
        p.marginTop = top;
        p.marginBottom = bottom;
        return of(p);
    }

    public static CameraUpdate newElementsBoundsRect(List<? extends MapElement> elements, int left, int right,
                                                     int top, int bottom) {
        CameraUpdateParams p = new CameraUpdateParams(CameraUpdateType.ELEMENTS_BOUNDS_RECT);
        // Copies the list, so later changes to the caller's list don't alter the update; null
        // stays null, and the elements themselves are shared.
        p.elements = elements == null ? null : new ArrayList<MapElement>(elements);
        p.marginLeft = left;
        p.marginRight = right;
        p.marginTop = top;
        p.marginBottom = bottom;
        return of(p);
    }
}
