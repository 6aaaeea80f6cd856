package com.didi.common.map.internal;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A vendor's polyline behind the common map. */
public interface IPolylineDelegate {
    String getId() throws MapNotExistApiException;

    void remove() throws MapNotExistApiException;

    void setVisible(boolean visible) throws MapNotExistApiException;

    Object getElement();
}
