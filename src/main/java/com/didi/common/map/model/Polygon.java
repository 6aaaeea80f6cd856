/*
 * Wraps the vendor polygon delegate: setOptions keeps the options and passes them on, and
 * getOptions returns the last object set, or null before any call.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A polygon on the common map; the vendor's polygon does the drawing. */
public class Polygon extends DelegatedElement<IPolygonDelegate> {
    private PolygonOptions options;

    public Polygon(IPolygonDelegate delegate) {
        super(delegate);
    }

    public PolygonOptions getOptions() {
        return options;
    }

    public void setOptions(PolygonOptions options) {
        // Stored first, so getOptions returns them even when the delegate throws.
        this.options = options;
        try {
            delegate.setOptions(options);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }
}
