package com.didi.navi.outer.json;

/**
 * The route server's answer to a route search as the navigation manager hands it on (a route
 * response's routeJson): route data with nothing added.
 */
public class RouteJson extends RouteData {
}
