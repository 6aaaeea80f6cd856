/*
 * Turns a vendor's map controls on or off one flag at a time: the location button, the zoom
 * buttons, and the tilt, rotate or all gestures. Every call declares MapNotExistApiException.
 */
package com.didi.common.map.internal;

import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A vendor's map controls behind the common map. */
public interface IUiSettingsDelegate {
    void setMyLocationButtonEnabled(boolean enabled) throws MapNotExistApiException;

    void setZoomControlsEnabled(boolean enabled) throws MapNotExistApiException;

    void setTiltGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException;

    void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException;
}
