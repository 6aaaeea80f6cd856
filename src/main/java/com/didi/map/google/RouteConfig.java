/*
 * Global settings; useV3Protocol picks request version 3 without trajectory, otherwise version 2
 * with it.
 */
package com.didi.map.google;

public class RouteConfig {
    public static boolean useV3Protocol = true;
    public static int timeoutMillis = 15000;
}
