/*
 * Supplies the route's polyline as LatLng points together with its way points.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 *  路线信息提供接口
 *
 */
public interface RouteProvider {
    List<LatLng> getRoutePoints();

    List<WayPoint> getWayPoints();
}
