package com.didi.app.nova.foundation.location;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationData;

/**
 * The app's location service: the latest fix, and how fixes are taken.
 */
public interface ILocation {
    /**
     * The latest fix, or null before the first one.
     */
    LocationData getLastLocation();

    /**
     * The same as {@link #getLastLocation()}.
     */
    LocationData getLocation();

    /**
     * The same as {@link #getLastLocation()}.
     */
    LocationData getLastKnownLocation();

    void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode);

    void setLocateMode(Config.LocateMode mode);
}
