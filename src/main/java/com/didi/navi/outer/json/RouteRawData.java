package com.didi.navi.outer.json;

/**
 * The raw answer of one route or traffic request to the route server, as the route requester
 * keeps it: the bytes, the server's status, whether the route is mandatory, and the traffic
 * events and segments that came with it.
 */
public class RouteRawData extends ResponseData {
}
