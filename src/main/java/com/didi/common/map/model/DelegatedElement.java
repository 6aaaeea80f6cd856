/*
 * Holds one vendor delegate and routes each call to it, catching the checked
 * MapNotExistApiException so that subclasses such as Line and Marker offer methods without throws
 * clauses.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.IMapElementDelegate;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A common map element whose vendor overlay does the drawing; a missing map goes to the ExceptionHandler. */
public abstract class DelegatedElement<D extends IMapElementDelegate> implements MapElement {
    protected final D delegate;

    protected DelegatedElement(D delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getId() {
        try {
            return delegate.getId();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
            // After the handler runs the id is null, so callers must accept a null id.
            return null;
        }
    }

    @Override
    public Object getElement() {
        // The delegate's getElement declares no exception, so it needs no try.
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

    /**
     * Line and Marker override this to record the flag in their options before calling it.
     */
    public void setVisible(boolean visible) {
        try {
            delegate.setVisible(visible);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }
}
