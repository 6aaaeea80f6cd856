/*
 * Switches Google map UI controls and gestures through the map's UiSettings, which the constructor
 * reads once. Each setter forwards its flag and silently does nothing when that settings object is
 * null.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

public class UiSettingsDelegate implements IUiSettingsDelegate {
    private GoogleMap map;
    private UiSettings uiSettings;

    /**
     * The map must be non-null, because getUiSettings is called on it directly. The result is
     * cached, so all later setters act on this one object.
     */
    public UiSettingsDelegate(GoogleMap map) {
        this.map = map;
        uiSettings = map.getUiSettings();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setMyLocationButtonEnabled(boolean isLocationBtnEnabled) throws MapNotExistApiException {
        if (uiSettings != null) {
            uiSettings.setMyLocationButtonEnabled(isLocationBtnEnabled);
        }
    }

    /**
     * Shows or hides the map's on-screen zoom in and zoom out buttons; pinch zoom is governed
     * separately by the gesture settings.
     */
    @Override
    public void setZoomControlsEnabled(boolean isZoom) throws MapNotExistApiException {
        if (uiSettings != null) {
            uiSettings.setZoomControlsEnabled(isZoom);
        }
    }

    @Override
    public void setTiltGesturesEnabled(boolean isTiltGesturesEnabled) throws MapNotExistApiException {
        if (uiSettings == null) {
            return;
        }
        uiSettings.setTiltGesturesEnabled(isTiltGesturesEnabled);
    }

    @Override
    public void setRotateGesturesEnabled(boolean isRotateGesturesEnabled) throws MapNotExistApiException {
        if (uiSettings == null) {
            return;
        }
        uiSettings.setRotateGesturesEnabled(isRotateGesturesEnabled);
    }

    /**
     * Sets scroll, zoom, tilt and rotate gestures together, overriding earlier calls to the tilt
     * and rotate setters above.
     */
    @Override
    public void setAllGesturesEnabled(boolean isAllGesturesEnabled) throws MapNotExistApiException {
        if (uiSettings == null) {
            return;
        }
        uiSettings.setAllGesturesEnabled(isAllGesturesEnabled);
    }
}
