package com.didi.common.map.internal;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A vendor's screen projection behind the common map. */
public interface IProjectionDelegate {
    /**
     * Screen points are floating-point PointF, not integer Point, in both directions.
     */
    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF pointF) throws MapNotExistApiException;
}
