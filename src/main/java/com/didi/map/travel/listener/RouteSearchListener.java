package com.didi.map.travel.listener;

import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.ArrayList;

/** Told when a route search starts and what it found; the route searches' one listener shape. */
public interface RouteSearchListener {
    /**
     * RouteSearchCallback, TravelSearchListener and OffRouteSearchListener all extend this, so
     * every search listener has these two calls.
     */
    void onBeginToSearch();

    void onFinishToSearch(ArrayList<TrafficInfo> routes, String desc);
}
