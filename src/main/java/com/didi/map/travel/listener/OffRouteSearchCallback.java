package com.didi.map.travel.listener;

/** The driver controller's name for the off-route search listener; the same callbacks. */
public interface OffRouteSearchCallback extends OffRouteSearchListener {
}
