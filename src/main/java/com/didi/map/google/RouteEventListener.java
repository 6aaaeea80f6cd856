/*
 * Callback for a route plan result with a message, and for route clearing.
 */
package com.didi.map.google;

import com.didi.map.google.model.RoutePlanHolder;

public interface RouteEventListener {
    void onRouteResult(RoutePlanHolder holder, String message);

    void onRouteCleared();
}
