/*
 * Callback that receives an off-route event as an integer type code.
 */
package com.didi.hawiinav.outer.navigation;

public interface OffRouteListener {
    void onOffRoute(int offRouteType);
}
