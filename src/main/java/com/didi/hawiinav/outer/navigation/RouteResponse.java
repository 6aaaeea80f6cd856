/*
 * Result of a route request: the planned routes as NavigationPlanDescriptor objects, an error code
 * and message, and the raw RouteJson.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.navi.outer.json.RouteJson;

import java.util.ArrayList;

public class RouteResponse {
    public ArrayList<NavigationPlanDescriptor> routes = null;
    public String errorMsg = "";
    public int errorCode = 0;
    public RouteJson routeJson;

    public RouteResponse() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
