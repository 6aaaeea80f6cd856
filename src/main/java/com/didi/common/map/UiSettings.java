/*
 * Holds the common map's control switches: traffic, buildings and the compass live only in fields,
 * while zoom controls, the location button and the gestures are forwarded to the vendor delegate.
 * A MapNotExistApiException from the delegate is logged and the setter returns normally.
 */
package com.didi.common.map;

import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * The common map's controls. Traffic, buildings and the compass have no vendor hook in the
 * delegate, so they are kept here for whoever draws them.
 */
public class UiSettings {
    private final IUiSettingsDelegate delegate;
    private boolean trafficEnabled;
    /**
     * Buildings and the compass start on; traffic and zoom controls start off, as Java's default
     * false.
     */
    private boolean buildingEnabled = true;
    private boolean compassEnabled = true;
    private boolean zoomControlsEnabled;

    public UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setBuildingEnabled(boolean enabled) {
        buildingEnabled = enabled;
    }

    public boolean isBuildingEnabled() {
        return buildingEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        // The field is written before the vendor call, so isZoomControlsEnabled reports the
        // requested value even when the vendor lacks the API and the call is only logged.
        zoomControlsEnabled = enabled;
        try {
            delegate.setZoomControlsEnabled(enabled);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    /**
     * This setter and the gesture setters below record nothing, so no getter here can report their
     * state.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        try {
            delegate.setMyLocationButtonEnabled(enabled);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        try {
            delegate.setTiltGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        try {
            delegate.setRotateGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    /**
     * Sent to the vendor as one call; it does not go through the tilt and rotate setters above.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        try {
            delegate.setAllGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }
}
