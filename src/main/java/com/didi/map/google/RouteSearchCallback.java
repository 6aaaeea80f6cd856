/*
 * Begin and finish callbacks for a driver route search, ending with a route and a message.
 */
package com.didi.map.google;

import com.didi.map.google.model.DriverOrderRoute;

public interface RouteSearchCallback {
    void onBeginToSearch();

    void onFinishToSearch(DriverOrderRoute route, String message);
}
