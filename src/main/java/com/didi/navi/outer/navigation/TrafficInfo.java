/*
 * Read-only view of traffic on the current route: an overall level and description, per-segment
 * indexes and their coordinate points, the next road name and way points.
 */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前行驶路线路况信息
 *
 */
public interface TrafficInfo {
    int getTrafficLevel(); //车辆当前所处路况等级

    ArrayList<Integer> getTrafficIndexes(); //每一段路况信息

    List<LatLng> getTrafficPoints(); //路况信息坐标点数组

    String getTrafficDescription(); //当前路况描述

    String getRoadName(); //下一条道路名称

    List<WayPoint> getTrafficWayPoints(); //路况Way Point
}
