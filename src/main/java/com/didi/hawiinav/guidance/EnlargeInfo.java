package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.RGDIEnlargeMap_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;

/**
 * An enlarged crossing image the engine asks to show: the arrow and background picture names,
 * whether the picture is drawn dynamically, and the crossing it shows.
 */
public class EnlargeInfo {
    public String arrow = "";
    public String background = "";
    public boolean dynamic;
    public String staticUrl;
    public String dynamicUrl;
    public GeoPoint position;

    public static EnlargeInfo from(RGDIEnlargeMap_t map) {
        EnlargeInfo info = new EnlargeInfo();
        // Null gives empty names, dynamic false, null URLs and a null position.
        if (map == null) {
            return info;
        }
        // Null strings become empty, so neither name is null.
        info.arrow = nonNull(RouteGuidanceJniWrapper.readCharArrayString(map.getArrowPicUrl(), Integer.MAX_VALUE));
        info.background = nonNull(RouteGuidanceJniWrapper.readCharArrayString(map.getBkPicUrl(), Integer.MAX_VALUE));
        info.dynamic = map.getIsDynamic();
        // The dynamic URL is the arrow name and the static URL the background name.
        info.dynamicUrl = info.arrow;
        info.staticUrl = info.background;
        info.position = positionOf(map.getTargetPos());
        return info;
    }

    /** The point on the map of an engine route point; null without one. */
    static GeoPoint positionOf(RGMapRoutePoint_t pos) {
        // A missing position or point gives null; the coordinates are passed longitude first.
        if (pos == null || pos.getGeoPoint() == null) {
            return null;
        }
        return CoordinateUtils.toGeoPoint(pos.getGeoPoint().getLng(), pos.getGeoPoint().getLat());
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
