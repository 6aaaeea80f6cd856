package com.didi.map.travel.listener;

/** The adapters' name for the navigation listener; the same callbacks. */
public interface TravelNaviListener extends NaviListener {
}
