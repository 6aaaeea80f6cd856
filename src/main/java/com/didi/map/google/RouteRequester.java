/*
 * Single entry point that sends a route request and reports back through a SearchCallback.
 */
package com.didi.map.google;

public interface RouteRequester {
    void requestRoute(RouteRequest request, SearchCallback callback);
}
