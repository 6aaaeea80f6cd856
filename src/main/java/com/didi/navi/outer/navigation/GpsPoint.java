/*
 * Holds one location fix in public mutable fields with getters, and adds a few checks on it.
 * isValid bounds the coordinates, isGpsOrVdr classifies the provider string by substring, and
 * isSamePosition compares the motion fields of two fixes. Unset values are marked by defaults:
 * pointId, accuracy and verticalAccuracy start at -1, and provider starts empty.
 */
package com.didi.navi.outer.navigation;

import com.didi.hawaii.utils.VersionUtil;
import com.didi.hotpatch.Hack;

/*
 * 保存GPS点信息的参数类
 */
public class GpsPoint {
    public long pointId = -1L;
    public boolean cached = false;
    public double longitude = 0; // 经度
    public double latitude = 0; // 纬度
    public float bearing = 0; // 方向角
    public float accuracy = -1; // 精度
    public float speed = 0; // 速度
    public long time = 0; // GPS 时间戳

    public double altitude = 0; // 高度
    public String provider = ""; // GPS 提供者
    public float verticalAccuracy = -1; // 垂直精度
    public boolean isMock = false; // from a mock location provider

    public GpsPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /** A fix whose coordinates lie on the earth: latitude within ±90, longitude within ±180, neither NaN. */
    public boolean isValid() {
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public String getProvider() {
        return provider;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public boolean isGpsOrVdr() {
        // Returns false before lowercasing when VersionUtil.isEmpty reports the provider empty;
        // otherwise the match is case-insensitive and anywhere in the string, so "GPS",
        // "network_gps" or "VDR" all count.
        if (VersionUtil.isEmpty(provider)) {
            return false;
        }
        return provider.toLowerCase().contains("gps") || provider.toLowerCase().contains("vdr");
    }

    public static boolean isGpsOrVdrSource(String source) {
        // This is the same substring test as isGpsOrVdr without the emptiness check, so a null
        // source throws NullPointerException.
        return source.toLowerCase().contains("gps") || source.toLowerCase().contains("vdr");
    }

    public boolean isGpsOrVdrPoint() {
        return isGpsOrVdr();
    }

    public boolean isSamePosition(GpsPoint point) {

        if (point == null) {
            return false;
        }

        // Uses exact == on doubles and floats, so any tiny difference counts as a different
        // position, and a NaN in any field gives false. Time, provider and cached are not
        // compared.
        if (longitude == point.longitude &&
                latitude == point.latitude &&
                accuracy == point.accuracy &&
                altitude == point.altitude &&
                bearing == point.bearing &&
                speed == point.speed) {
            return true;
        }


        return false;
    }

    @Override
    public String toString() {
        // Produces text such as [30.5, 104.1, 12.0, 1000, gps, 5.0NotCached], with the cached
        // marker placed right after accuracy and no separator.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(latitude);
        sb.append(", ");
        sb.append(longitude);

        sb.append(", ");
        sb.append(speed);
        sb.append(", ");
        sb.append(time);
        sb.append(", ");
        sb.append(provider);
        sb.append(", ");
        sb.append(accuracy);
        sb.append(cached ? "cached" : "NotCached");
        sb.append("]");

        return sb.toString();
    }

    public String toLatLngString() {
        // Puts latitude first, e.g. "30.5,104.1".
        return latitude + "," + longitude;
    }
}
