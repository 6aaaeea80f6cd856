package com.didi.map.alpha.maps.internal;

import android.graphics.PointF;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.RouteOverlayOption;

import java.util.List;

/**
 * One camera move of the engine map. The type codes are the ones {@link MapManager} switches on:
 * 0 zoom in, 1 zoom out, 2 scroll by, 3 zoom to, 4 zoom by, 5 zoom around a point, 6 camera
 * position, 7 centre, 8 centre and zoom, 9 bounds, 10 bounds with one padding, 11 bounds in a
 * rect, 12 rotate and tilt, 13 overlays in a rect.
 */
public class CameraUpdateParams {
    /**
     * These values are the codes MapManager switches on, so renumbering one changes which move is
     * made.
     */
    public static final int ZOOM_IN = 0;
    public static final int ZOOM_OUT = 1;
    public static final int SCROLL_BY = 2;
    public static final int ZOOM_TO = 3;
    public static final int ZOOM_BY = 4;
    public static final int ZOOM_BY_POINT = 5;
    public static final int CAMERA_POSITION = 6;
    public static final int CENTER = 7;
    public static final int CENTER_ZOOM = 8;
    public static final int BOUNDS = 9;
    public static final int BOUNDS_PADDING = 10;
    public static final int BOUNDS_RECT = 11;
    public static final int ROTATE_SKEW = 12;
    public static final int OVERLAYS_RECT = 13;

    public int type;
    public float scrollX;
    public float scrollY;
    public float zoom;
    public float zoomAmount;
    public float focusZoomAmount;
    public PointF focus;
    public CameraPosition cameraPosition;
    public LatLng target;
    public LatLng zoomTarget;
    public float targetZoom;
    /**
     * The only field that does not start at zero or null.
     */
    public boolean touchEnabled = true;
    public LatLngBounds bounds;
    public int padding;
    public LatLngBounds paddingBounds;
    public int allPadding;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public float rotate;
    public float skew;
    public List<RouteOverlayOption> overlays;

    /**
     * Only the type is set here. Every other field keeps its default until assigned.
     */
    public CameraUpdateParams(int type) {
        this.type = type;
    }
}
