package com.didi.common.map.model;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A polygon on the common map; the vendor's polygon does the drawing. */
public class Polygon2 implements MapElement {
    private final IPolygonDelegate delegate;
    private PolygonOptions2 options;

    public Polygon2(IPolygonDelegate delegate) {
        this.delegate = delegate;
    }

    public PolygonOptions2 getOptions() {
        return options;
    }

    public void setOptions(PolygonOptions2 options) {
        this.options = options;
        try {
            delegate.setOptions(options);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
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
        try {
            delegate.setVisible(visible);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }
}
