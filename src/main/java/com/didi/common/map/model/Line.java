package com.didi.common.map.model;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.IPolylineDelegate;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.throwable.MapNotExistApiException;

import java.util.List;

/** A line on the common map; the vendor's polyline does the drawing. */
public class Line implements MapElement {
    private final IPolylineDelegate delegate;
    private final LineOptions options;

    public Line(IPolylineDelegate delegate, LineOptions options) {
        this.delegate = delegate;
        this.options = options;
    }

    public LineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        return options == null ? null : options.getPoints();
    }

    @Override
    public String getId() {
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    @Override
    public Object getElement() {
        return delegate.getElement();
    }

    @Override
    public void remove() {
        try {
            delegate.remove();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public void setVisible(boolean visible) {
        if (options != null) {
            options.setVisible(visible);
        }
        try {
            delegate.setVisible(visible);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }
}
