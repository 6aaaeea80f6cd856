/*
 * Supplies the last known location; DiDiSctxDriver converts it into driver navi options.
 */
package com.didi.common.navigation.callback.navi;

import com.didi.common.navigation.data.LocationInfo;

/**
 * 最新定位提供者
 */
public interface LocationProvider {
    LocationInfo getLastKnownLocation();
}
