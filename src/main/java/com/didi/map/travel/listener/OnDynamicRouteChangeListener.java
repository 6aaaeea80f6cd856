package com.didi.map.travel.listener;

public interface OnDynamicRouteChangeListener {
}
