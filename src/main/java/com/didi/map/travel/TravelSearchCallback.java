package com.didi.map.travel;

/** Another name of TravelRouteProvider that the navigation wrappers use; the same calls. */
public interface TravelSearchCallback extends TravelRouteProvider {
}
