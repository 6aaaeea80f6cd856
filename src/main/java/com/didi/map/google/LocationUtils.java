/*
 * Wraps LatLng points in android Location objects so that the platform's bearingTo can compute the
 * bearing between two points.
 */
package com.didi.map.google;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationUtils {
    public LocationUtils() {
    }

    public static Location toLocation(LatLng point) {
        Location location = new Location("someLoc");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        return location;
    }

    public static float bearingBetween(LatLng p1, LatLng p2) {
        Location location1 = toLocation(p1);
        Location location2 = toLocation(p2);
        // bearingTo gives the approximate initial bearing in degrees east of true north.
        return location1.bearingTo(location2);
    }
}
