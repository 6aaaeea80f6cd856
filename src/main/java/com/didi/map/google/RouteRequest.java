/*
 * Marker type for route requests; the passenger requester accepts only PassengerOrderRouteReq
 * instances.
 */
package com.didi.map.google;

public interface RouteRequest {
}
