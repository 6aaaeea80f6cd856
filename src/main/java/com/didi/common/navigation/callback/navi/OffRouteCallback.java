/*
 * Callbacks for a route search after going off route: start, routes found or updated with info
 * text, stop, cancel and finish.
 */
package com.didi.common.navigation.callback.navi;

import java.util.ArrayList;

import com.didi.common.navigation.data.RouteDataHolder;

/**
 * 偏航算路回调
 */
public interface OffRouteCallback {
    void onStart();

    void onRouteFound(ArrayList<RouteDataHolder> routes, String info);

    void onStop();

    void onRouteUpdated(ArrayList<RouteDataHolder> routes, String info);

    void onCancel();

    void onFinish();
}
