package com.didi.map.common;

import com.didi.map.base.TrafficEventModel;

/** A map that shows traffic event icons. */
public interface TrafficEventObserver {
    /**
     * Each call carries the complete set to show, which is empty when clearing.
     */
    void updateLocalTrafficIcon(TrafficEventModel[] events);

    void clearRealTrafficIcon();
}
