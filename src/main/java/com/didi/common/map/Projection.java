/*
 * Converts between map coordinates and screen pixels by forwarding to the vendor's projection;
 * when the vendor lacks that API, the exception is logged through ExceptionHandler and the call
 * returns null.
 */
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** Between the common map's points and screen pixels, through the vendor's projection. */
public class Projection {
    private final IProjectionDelegate delegate;

    public Projection(IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    public PointF toScreenLocation(LatLng latLng) {
        try {
            return delegate.toScreenLocation(latLng);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            // Null here means the vendor could not convert, so callers must check it before using
            // the point.
            return null;
        }
    }

    public LatLng fromScreenLocation(PointF point) {
        try {
            return delegate.fromScreenLocation(point);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
