package com.didi.common.map.internal;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/** What every vendor overlay behind a common map element does: marker, polyline and polygon alike. */
public interface IMapElementDelegate {
    String getId() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    /**
     * The one member that cannot throw MapNotExistApiException; DelegatedElement calls it without
     * a catch.
     */
    Object getElement();
}
