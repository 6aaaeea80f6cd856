/*
 * Declares the package-private location hooks: activate and isActivated return a boolean,
 * getLocation a Location.
 */
package com.didi.map.alpha.maps.internal;

import android.location.Location;
import com.didi.map.outer.map.LocationSource;

/** Implemented by MyLocationDelegate. */
public abstract class LocationDelegate {
    abstract boolean activate();

    abstract void deactivate();

    abstract Location getLocation();

    abstract boolean isActivated();

    abstract void setLocationSource(LocationSource paramLocationSource);
}

