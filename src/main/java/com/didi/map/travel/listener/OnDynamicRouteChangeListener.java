package com.didi.map.travel.listener;

import com.didi.navi.outer.navigation.TrafficInfo;

/** Told when the navigation changed to a route that a dynamic search found. */
public interface OnDynamicRouteChangeListener {
    /**
     * Gets a TrafficInfo, the same type that setRoute and getCurrentRoute use.
     */
    void onDynamicRouteChanged(TrafficInfo route);
}
