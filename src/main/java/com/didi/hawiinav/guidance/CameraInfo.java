package com.didi.hawiinav.guidance;

import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;

/**
 * A camera or sign ahead on the route: its kind, speed limit, where it stands, and how far
 * (distance plus offset, in metres) it is from the car.
 */
public class CameraInfo {
    public int type;
    public int speed;
    public GeoPoint mapPoint = new GeoPoint();
    public String content = "";
    public int distance;
    public int offset;

    public static CameraInfo from(RGDICamera_t camera) {
        CameraInfo info = new CameraInfo();
        // Null gives an info with zero fields and an empty point, not null.
        if (camera == null) {
            return info;
        }
        info.type = camera.getKind().swigValue();
        // The cast drops any fraction of the limit speed.
        info.speed = (int) camera.getLimitSpeedValue();
        // Without a target position the point stays empty and offset 0; distance is not set here.
        if (camera.getTargetPos() != null && camera.getTargetPos().getGeoPoint() != null) {
            info.mapPoint = CoordinateUtils.toGeoPoint(camera.getTargetPos().getGeoPoint().getLng(),
                    camera.getTargetPos().getGeoPoint().getLat());
            info.offset = camera.getTargetPos().getShapeOffset();
        }
        return info;
    }
}
