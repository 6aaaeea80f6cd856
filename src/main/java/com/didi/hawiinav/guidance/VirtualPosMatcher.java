/*
 * Bridges route matching to a native virtual-position matcher whose handle is created in the
 * constructor and released in finalize. setRoute sends route points as projected integer
 * coordinates. match converts a location the same way, runs the native match and copies its output
 * into a MatchResult2, returning 201 when rerouted, 401 when abnormal and 200 otherwise.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.core.point.DoublePoint;

import com.didi.hawiinav.swig.GPSLocation_t;
import com.didi.hawiinav.swig.GeoPoint_t;
import com.didi.hawiinav.swig.GeoPoint_tArray;
import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.hawiinav.swig.swig_hawiinav_didiJNI;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.NavLocation;

import java.util.List;

class VirtualPosMatcher {
    private long handle;

    VirtualPosMatcher() {
        handle = swig_hawiinav_didiJNI.RG_PG_CreateVPHandler();
    }

    /**
     * Projected doubles are truncated to int, x as longitude and y as latitude.
     */
    private static GeoPoint_t toNativePoint(DoublePoint pt) {
        GeoPoint_t pt_t = new GeoPoint_t();
        pt_t.setLng((int) pt.x);
        pt_t.setLat((int) pt.y);
        return pt_t;
    }

    int match(NavLocation loc, MatchResult2 result) {
        GeoPoint_t pt =
                toNativePoint(CoordinateUtils.geoToPoint((int) (loc.longitude * 1e6), (int) (loc.latitude * 1e6)));

        GPSLocation_t loc_t = new GPSLocation_t();
        loc_t.setPoint(pt);
        loc_t.setCoorIndex(0);
        loc_t.setHeading(loc.bearing);
        loc_t.setLocationAccuracy((int) loc.accuracy);
        loc_t.setVelocity(loc.speed);
        loc_t.setTimestamp(loc.time);
        loc_t.setMatchStatus((byte) 0);

        GPSLocation_t result_loc_t = new GPSLocation_t();
        swig_hawiinav_didi.RG_PG_Match(handle, loc_t, result_loc_t);

        byte status = result_loc_t.getMatchStatus();
        // Rerouted outranks abnormal: status 0x0C returns 201, while 0x06 is on route and abnormal
        // and returns 401.
        boolean onRoute = (status & 2) != 0;
        boolean abnormal = (status & 4) != 0;
        boolean rerouted = (status & 8) != 0;
        GeoPoint_t p = result_loc_t.getPoint();
        GeoPoint matchedPoint =
                CoordinateUtils.pointToGeoPoint(p.getLng(), p.getLat());
        // rawPoint and velocity come from the input location, not the native result.
        result.rawPoint = new GeoPoint((int) (loc.latitude * 1e6), (int) (loc.longitude * 1e6));
        result.rawHeading = loc.bearing;
        result.onRoute = onRoute;
        result.matchedPoint = matchedPoint;
        result.velocity = loc.speed;
        result.coorIndex = result_loc_t.getCoorIndex();
        result.matchedHeading = result_loc_t.getHeading();
        result.timestamp = result_loc_t.getTimestamp();

        if (rerouted) {
            return 201;
        } else if (abnormal) {
            return 401;
        } else {
            return 200;
        }
    }

    void setRoute(List<GeoPoint> route) {
        int size = 0;
        // A null route is sent as an empty array of size 0.
        if (route == null) {
            size = 0;
        } else {
            size = route.size();
        }
        GeoPoint_tArray route_t = new GeoPoint_tArray(size);
        for (int i = 0; i < size; i++) {
            DoublePoint pt =
                    CoordinateUtils.geoPointToPoint(route.get(i));
            route_t.setitem(i, toNativePoint(pt));
        }
        swig_hawiinav_didi.RG_PG_SetRoute(handle, route_t.cast(), size);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees the native handle when the object is collected.
        swig_hawiinav_didi.RG_PG_DestroyVPHandler(handle);
        handle = 0L;
    }
}
