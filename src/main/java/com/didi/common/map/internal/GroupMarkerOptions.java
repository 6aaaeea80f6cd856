/*
 * Lists the operations a map vendor must supply behind the common marker: position, flatness,
 * icon, rotation, the info window and its anchor, whole-option updates and a click listener.
 */
package com.didi.common.map.internal;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A vendor's marker behind the common {@link Marker}; one implementation per map vendor. */
public interface GroupMarkerOptions extends IMapElementDelegate {
    void setPosition(LatLng latLng) throws MapNotExistApiException;

    /**
     * Unlike the other methods here, setFlat declares no MapNotExistApiException, so an
     * implementation cannot report a missing API through it.
     */
    void setFlat(boolean flat);

    /**
     * Implementations may return null; the Didi marker delegate always does.
     */
    InfoWindow showInfoWindow() throws MapNotExistApiException;

    void hideInfoWindow() throws MapNotExistApiException;

    void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, Marker marker) throws MapNotExistApiException;

    void setIcon(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException;

    void setInfoWindowAnchor(float anchorU, float anchorV) throws MapNotExistApiException;

    void setRotation(float rotate) throws MapNotExistApiException;

    void setOptions(MarkerOptions markerOptions) throws MapNotExistApiException;

    void setOnMarkerClickListener(Map.OnMarkerClickListener listener, Marker marker) throws MapNotExistApiException;
}
