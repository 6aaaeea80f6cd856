package com.didi.map.alpha.maps.internal;

public class UiSettingManager {
    public interface MyLocationButtonListener {
    }
}
