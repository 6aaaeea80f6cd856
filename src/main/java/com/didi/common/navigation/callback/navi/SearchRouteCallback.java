/*
 * Notified when a route search begins, and when it ends with routes and info text.
 */
package com.didi.common.navigation.callback.navi;

import java.util.ArrayList;

import com.didi.common.navigation.data.RouteDataHolder;

public interface SearchRouteCallback {
    void onBeginToSearch();

    void onFinishToSearch(ArrayList<RouteDataHolder> routes, String info);
}
