package com.didi.rider.util;

import com.didi.common.navigation.data.LocationInfo2;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

/**
 * Turns a fix of the location service into the navigation's location.
 */
public class LocationConverter {

    /**
     * Null before the first fix; a fix that has one is valid.
     */
    public static LocationInfo2 toNaviLocation(LocationInfo location) {
        if (location == null) {
            return null;
        }
        LocationInfo2 info = new LocationInfo2();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.bearing = location.getDirection();
        info.speed = location.getSpeed();
        info.time = location.getTime();
        info.provider = location.getProvider();
        info.valid = true;
        return info;
    }
}
