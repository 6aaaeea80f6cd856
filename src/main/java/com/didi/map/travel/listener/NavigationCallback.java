package com.didi.map.travel.listener;

/** The driver controller's name for the navigation listener; the same callbacks. */
public interface NavigationCallback extends NaviListener {
}
