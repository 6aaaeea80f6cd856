package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.LocationSource;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;

/** Implemented by MyLocationDelegate. */
public abstract class LocationDelegate {
    abstract boolean activate();

    abstract void deactivate();

    abstract Location getLocation();

    abstract boolean isActivated();

    abstract void setLocationSource(LocationSource paramLocationSource);
}

