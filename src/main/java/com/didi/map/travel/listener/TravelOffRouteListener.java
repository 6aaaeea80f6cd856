package com.didi.map.travel.listener;

/** The adapters' name for the off-route search listener; the same callbacks. */
public interface TravelOffRouteListener extends OffRouteSearchListener {
}
