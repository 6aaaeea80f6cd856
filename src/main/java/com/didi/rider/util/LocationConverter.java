package com.didi.rider.util;

import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

/**
 * Turns a fix of the location service into the navigation's location.
 */
public class LocationConverter {

    /**
     * Null before the first fix; a fix that has one is valid.
     */
    public static com.didi.common.navigation.data.LocationInfo toNaviLocation(LocationInfo location) {
        if (location == null) {
            return null;
        }
        com.didi.common.navigation.data.LocationInfo info = new com.didi.common.navigation.data.LocationInfo();
        info.latitude = location.getLatitude();
        info.longitude = location.getLongitude();
        info.bearing = location.getDirection();
        info.speed = location.getSpeed();
        // Time is copied as it is, with no change of unit.
        info.time = location.getTime();
        info.provider = location.getProvider();
        // Every converted fix is marked valid. Only a null input yields no location.
        info.valid = true;
        return info;
    }
}
