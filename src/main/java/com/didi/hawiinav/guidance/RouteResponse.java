package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;

import java.util.List;

/**
 * A route server answer as the route handler takes it: code (0 success), message, raw bytes and
 * the routes.
 */
public class RouteResponse extends com.didi.hawiinav.core.DynamicNavData {
    /**
     * 0 means success. message starts empty rather than null.
     */
    public int code;
    public String message = "";
    public byte[] data;
    public byte[] navData;
    public List<RouteData> routeList;
}
