package com.didi.map.alpha.maps.internal;

public class LableMarkerManager {
    public interface OnSelectMapRouteIdListener {
    }
}
