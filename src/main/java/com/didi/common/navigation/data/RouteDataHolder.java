/*
 * Wraps an optional RouteData and forwards each getter to it. When the wrapped route is null, the
 * getters return null, or 0 for getCount, so callers can read the holder without first checking
 * its route.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;

import java.util.List;

public class RouteDataHolder {
    private RouteData routeData;

    public RouteData getRouteData() {
        return routeData;
    }

    public List<LatLng> getPoints() {
        if (null == routeData) {
            return null;
        }

        return routeData.getPoints();
    }

    public String getName() {
        if (null == routeData) {
            return null;
        }

        return routeData.getName();
    }

    /**
     * Zero stands both for a missing route and for a route whose own count is 0.
     */
    public int getCount() {
        if (null == routeData) {
            return 0;
        }

        return routeData.getCount();
    }

    public List<RoutePoint> getPassPoints() {
        if (null == routeData) {
            return null;
        }

        return routeData.getPassPoints();
    }

    public LineOptions.MultiColorLineInfo[] getLineInfos() {
        if (null == routeData) {
            return null;
        }

        return routeData.getLineInfos();
    }

    /**
     * The route is fixed at construction; null is accepted and makes every forwarding getter
     * return its empty value.
     */
    public RouteDataHolder(RouteData routeData) {
        this.routeData = routeData;
    }
}
