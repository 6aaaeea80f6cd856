package com.didi.map.travel.listener;

/**
 * Told about the search for a new route after the vehicle left its route: the search's start and
 * result, a retry that failed, and a stop at the navigation fence.
 */
public interface OffRouteSearchListener extends RouteSearchListener {
    /**
     * Implementations also need RouteSearchListener's onBeginToSearch and onFinishToSearch.
     */
    void onOffRouteRetryFail();

    void onNavigationFence();
}
