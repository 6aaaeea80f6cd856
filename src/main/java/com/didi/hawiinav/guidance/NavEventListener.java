package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;

/**
 * Runs reroute searches for the guidance: an off-route event starts one, a new route replaces
 * the one searched from.
 */
public interface NavEventListener {
    void notifyEvent(int event, NavEvent navEvent);

    void cancel();

    boolean isBusy();

    void onRouteUpdate(RouteData route);

    default void requestReroute(int trigger, NavEvent navEvent) {
        // The trigger becomes the event passed to notifyEvent.
        notifyEvent(trigger, navEvent);
    }

    default void setRoute(RouteData route) {
        // Same as onRouteUpdate.
        onRouteUpdate(route);
    }
}
