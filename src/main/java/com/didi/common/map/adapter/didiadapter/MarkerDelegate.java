/*
 * Forwards the common marker's calls to one engine car marker, converting positions and icons
 * through MapConverter. Visual setters go straight to the engine marker, while the info-window
 * adapter and the click listener are only stored in fields. setOptions copies a whole common
 * option set onto the marker.
 */
package com.didi.common.map.adapter.didiadapter;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.MapConverter;
import com.didi.common.map.internal.GroupMarkerOptions;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerOptions;

/**
 * Wraps one marker of the engine map (a car marker of the navigation overlays) behind the common
 * map's marker interface; once remove() runs, marker is null and every call does nothing.
 */
public class MarkerDelegate implements GroupMarkerOptions {
    /**
     * Not final because remove() clears it.
     */
    private CarMarker marker;
    private final MarkerOptions markerOptions;
    private final DidiMap didiMap;
    private Map.InfoWindowAdapter infoWindowAdapter;
    private Map.OnMarkerClickListener onMarkerClickListener;

    public MarkerDelegate(CarMarker marker, MarkerOptions markerOptions, DidiMap didiMap) {
        this.marker = marker;
        this.markerOptions = markerOptions;
        this.didiMap = didiMap;
    }

    @Override
    public String getId() {
        // After remove() the id is null, so a removed delegate cannot be matched by id.
        return marker == null ? null : marker.getId();
    }

    @Override
    public void remove() {
        if (marker == null) {
            return;
        }
        // An open info window is closed first, then the marker is removed and the field cleared; a
        // second remove() stops at the null check.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        marker.remove();
        marker = null;
    }

    @Override
    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public Object getElement() {
        return marker;
    }

    @Override
    public void setPosition(LatLng latLng) {
        if (marker != null && latLng != null) {
            marker.setPosition(MapConverter.toOuterLatLng(latLng));
        }
    }

    @Override
    public void setFlat(boolean flat) {
        // Flatness is written into the options object the engine marker returns, not through a
        // setter on the marker; with no options object nothing changes.
        if (marker != null && marker.getOptions() != null) {
            marker.getOptions().flat(flat);
        }
    }

    @Override
    public InfoWindow showInfoWindow() {
        if (marker != null) {
            marker.showInfoWindow();
        }
        // Always null, whether or not a window was shown, since no common InfoWindow is built
        // here.
        return null;
    }

    @Override
    public void hideInfoWindow() {
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter, com.didi.common.map.model.Marker marker) {
        // Only stored; the marker argument is not read, and nothing here passes the adapter on to
        // the engine.
        infoWindowAdapter = adapter;
    }

    @Override
    public void setIcon(Context context, BitmapDescriptor bitmapDescriptor) {
        if (marker != null && bitmapDescriptor != null) {
            marker.setIcon(MapConverter.toOuterBitmapDescriptor(bitmapDescriptor));
        }
    }

    @Override
    public void setInfoWindowAnchor(float anchorU, float anchorV) {
        if (marker != null && marker.getOptions() != null) {
            marker.getOptions().infoWindowAnchor(anchorU, anchorV);
        }
    }

    @Override
    public void setRotation(float rotate) {
        if (marker != null) {
            marker.setRotation(rotate);
        }
    }

    @Override
    public void setOptions(com.didi.common.map.model.MarkerOptions options) {
        if (marker == null || options == null) {
            return;
        }
        // Title, snippet, position and icon are applied only when set, so a null keeps the
        // marker's current value.
        if (options.getTitle() != null) {
            marker.setTitle(options.getTitle());
        }
        if (options.getSnippet() != null) {
            marker.setSnippet(options.getSnippet());
        }
        if (options.getPosition() != null) {
            marker.setPosition(MapConverter.toOuterLatLng(options.getPosition()));
        }
        if (options.getIcon() != null) {
            marker.setIcon(MapConverter.toOuterBitmapDescriptor(options.getIcon()));
        }
        // These seven values are always copied, so ones the caller never set still replace the
        // marker's current ones with whatever the options object holds.
        marker.setAnchor(options.getAnchorU(), options.getAnchorV());
        marker.setRotation(options.getRotation());
        marker.setAlpha(options.getAlpha());
        marker.setVisible(options.isVisible());
        marker.setZIndex(options.getZIndex());
        marker.setDraggable(options.isDraggable());
        marker.setClickable(options.isClickable());
    }

    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener listener, com.didi.common.map.model.Marker marker) {
        // Stored only; the marker argument is ignored.
        onMarkerClickListener = listener;
    }
}
