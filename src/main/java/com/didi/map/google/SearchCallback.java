/*
 * Hooks that RouteSearchTask fires around a request; the finish holder is null on failure.
 */
package com.didi.map.google;

import com.didi.map.google.model.OrderRouteHolder;

public interface SearchCallback {
    void onBeginToSearch();

    void onFinishToSearch(OrderRouteHolder holder, String message);
}
