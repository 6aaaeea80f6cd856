package com.didi.hawiinav.core;

import com.didi.hawiinav.route.data.RouteData;

import java.util.ArrayList;
import java.util.List;

/** Routes that the route server sent for a dynamic (two-route) update, the first being the one to follow. */
public class DynamicNavData {
    /**
     * Starts empty rather than null; index 0 is the route to follow.
     */
    public List<RouteData> routes = new ArrayList<RouteData>();
}
