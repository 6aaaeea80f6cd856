package com.didi.map.travel;

/** Another name of TravelRouteProvider that the navigation wrappers use; the same calls. */
public interface TravelStartInfo extends TravelRouteProvider {
}
