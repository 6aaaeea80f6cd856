package com.didi.map.travel;

public interface DriverController {
    public interface AutoChooseRouteCallback {
    }
    public interface CalculateDeltaZoomLevelCallback {
    }
}
