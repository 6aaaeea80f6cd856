package com.didi.map.alpha.adapt;

public class MapUtil {
    public static com.didi.map.outer.model.LatLng getLatLngFromGeoPoint(com.didi.map.core.point.GeoPoint point) {
        if (point == null) {
            return null;
        }
        return new com.didi.map.outer.model.LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
    }

    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.didi.map.core.point.GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }
    /** The device id sent with map requests. */
    public static String getIMei(android.content.Context context) {
        return com.didi.map.google.ScreenUtil.getImei(context);
    }

    public static class bimMapCach {
    }
}
