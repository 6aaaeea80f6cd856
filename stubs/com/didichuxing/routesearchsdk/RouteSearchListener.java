package com.didichuxing.routesearchsdk;

import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

/**
 * Stand-in for the route search SDK's listener: told when a search starts, then given the route
 * server's answer (null when there is none) and a message.
 */
public interface RouteSearchListener {
    void onBeginToSearch();

    void onFinishToSearch(RoutePlanRes routePlanRes, String message);
}
