/*
 * Callback that receives the route results and a status string when a route search finishes.
 */
package com.didi.rider.navigation.inside;

import com.didi.common.navigation.data.RouteDataHolder;

import java.util.ArrayList;

public interface CalculateRouteListener {
    void onSuccess(ArrayList<RouteDataHolder> holders, String routeStatus);
}
