package com.didi.map.core.base;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/** Converts between map points and screen pixels for the current view. */
public interface OnMapTransformer {
    GeoPoint fromScreenLocation(DoublePoint point);

    DoublePoint toScreentLocation(GeoPoint point);
}
