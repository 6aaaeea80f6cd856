package com.didi.navi.outer.json;

/** The traffic events of a route (its raw bytes), under the name the route overlay imports. */
public class TrafficEventResponse extends RouteData {
}
