/*
 * Receives route updates with statistics, single route events, navigation status changes, and
 * warning and error codes.
 */
package com.didi.hawiinav.guidance;

import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.RouteStats;

public interface NavListener {

    void onRouteUpdated(NaviInfo naviInfo, RouteStats routeStats, boolean isUpdated);

    void onRouteEvent(NaviInfo routeStep);

    void onNaviStatus(int status);

    void onWarning(int warningCode);

    void onError(int errorCode);
}
