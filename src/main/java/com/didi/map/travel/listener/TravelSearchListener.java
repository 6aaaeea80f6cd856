package com.didi.map.travel.listener;

/** The adapters' name for the route search listener; the same callbacks. */
public interface TravelSearchListener extends RouteSearchListener {
}
