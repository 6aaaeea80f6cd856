package com.didi.map.travel.listener;

/** The driver controller's name for the route search listener; the same callbacks. */
public interface RouteSearchCallback extends RouteSearchListener {
}
