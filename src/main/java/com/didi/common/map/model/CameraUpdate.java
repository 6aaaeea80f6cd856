package com.didi.common.map.model;

import com.didi.common.map.element.MapElement;

import java.util.List;

/** A camera move for the common map, described by its params; each vendor converts it. */
public class CameraUpdate {
    private final CameraUpdateParams params;

    public CameraUpdate(CameraUpdateParams params) {
        this.params = params;
    }

    public CameraUpdateParams getParams() {
        return params;
    }

    /**
     * Only the fields the type uses matter; the rest keep their defaults, zero or null.
     */
    public static class CameraUpdateParams {
        public CameraUpdateType type;
        public LatLng latLng;
        public double level;
        public float tilt;
        public float bearing;
        public LatLngBounds latlngbounds;
        public float scrollbyX;
        public float scrollbyY;
        public List<MapElement> elements;
        /**
         * padding is read only for BOUNDS; every other type uses the four margins.
         */
        public int padding;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int marginBottom;

        public CameraUpdateParams(CameraUpdateType type) {
            this.type = type;
        }

        /**
         * The one padding a vendor with a single padding takes: BOUNDS uses its own, the rect
         * types the largest margin, so the bounds stay clear of every side.
         */
        public int getPadding() {
            if (type == CameraUpdateType.BOUNDS) {
                return padding;
            }
            // Example: margins left 10, right 40, top 20, bottom 0 give 40.
            return Math.max(Math.max(marginLeft, marginRight), Math.max(marginTop, marginBottom));
        }

        public enum CameraUpdateType {
            ZOOM_IN,
            ZOOM_OUT,
            ZOOM_TO,
            ZOOM_BY,
            CENTER,
            CENTER_ZOOM,
            BOUNDS,
            BOUNDS_RECT,
            SCROLL_BY,
            ROTATE_TO,
            ELEMENTS_BOUNDS_RECT,
            CAMERA_POSITION
        }
    }
}
