/*
 * Wraps a Google Maps Marker for the common map API. Each setter first checks that the wrapped
 * marker still exists, then converts common-model values through GoogleMapConverter and forwards
 * them. remove clears the package-private marker field; this makes later calls no-ops and tells
 * the position, rotation and alpha update listeners to cancel their animators. The delegate also
 * stores the click listener and info window adapter, which the package fetches through the
 * getters, and animationCallback, which MarkerAnimationListener reads.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.animation.TypeEvaluator;
import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.converter.GoogleMapConverter;
import com.didi.common.map.internal.GroupMarkerOptions;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.InfoWindow;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.AnimationListener;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

public class MarkerDelegate implements GroupMarkerOptions {
    /**
     * Null once remove has run; the animation update listeners read it directly on each frame to
     * decide whether to keep animating.
     */
    Marker marker;
    private Map.OnMarkerClickListener onMarkerClickListener;
    private Map.OnMarkerDragListener onMarkerDragListener;
    /**
     * Read by MarkerAnimationListener on every start and end event; while it is null, those events
     * are dropped.
     */
    AnimationListener animationCallback;

    private GoogleMap googleMap;

    private MarkerOptions markerOptions;
    private int zIndex = 0;

    private Map.InfoWindowAdapter infoWindowAdapter;
    private Map.OnInfoWindowClickListener infoWindowClickListener;

    /**
     * Leaves markerOptions null and records only the given zIndex.
     */
    public MarkerDelegate(Marker marker, int zIndex, GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.marker = marker;
        this.zIndex = zIndex;
    }

    public MarkerDelegate(Marker marker, MarkerOptions markerOptions, GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.markerOptions = markerOptions;
        this.marker = marker;
        // markerOptions must be non-null here. The float z-index is truncated, so 2.7f becomes 2
        // and -0.5f becomes 0.
        this.zIndex = (int) markerOptions.getZIndex();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void remove() throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        marker.remove();
        // Clearing the reference makes a second remove, and every other call, return early. It
        // also makes running update listeners cancel their animators on their next frame.
        marker = null;
    }


    @Override
    public String getId() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        return marker.getId();
    }

    @Override
    public void setPosition(LatLng latLng) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setPosition(GoogleMapConverter.toGoogleLatLng(latLng));
    }

    @Override
    public void setFlat(boolean flat) {

    }

    @Override
    public InfoWindow showInfoWindow() throws MapNotExistApiException {
        if (marker == null) {
            return null;
        }
        marker.showInfoWindow();
        return null;
    }

    @Override
    public void hideInfoWindow() throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.hideInfoWindow();
    }


    /**
     * Stores the adapter only when both arguments are non-null and the marker has not been
     * removed; otherwise any earlier adapter stays in place. The wrapper argument is checked for
     * null but not kept.
     */
    @Override
    public void setInfoWindowAdapter(Map.InfoWindowAdapter onInfoWindowAdapter,
                  com.didi.common.map.model.Marker marker) throws MapNotExistApiException {
        if (onInfoWindowAdapter == null || marker == null) {
            return;
        }
        if (this.marker == null) {
            return;
        }
        infoWindowAdapter = onInfoWindowAdapter;
    }


    /**
     * Returns null until setInfoWindowAdapter has accepted an adapter.
     */
    Map.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    Map.OnInfoWindowClickListener getInfoWindowClickListener() {
        return infoWindowClickListener;
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setVisible(visible);
    }

    @Override
    public void setIcon(Context context, BitmapDescriptor bitmapDescriptor) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setIcon(GoogleMapConverter.toGoogleBitmapDescriptor(bitmapDescriptor));
    }


    @Override
    public void setInfoWindowAnchor(float anchorU, float anchorV) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }
        marker.setInfoWindowAnchor(anchorU, anchorV);
    }

    @Override
    public void setRotation(float rotate) throws MapNotExistApiException {
        if (marker == null) {
            return;
        }

        marker.setRotation(rotate);
    }

    /**
     * Hands out the raw Google Marker, or null after remove.
     */
    @Override
    public Object getElement() {
        return marker;
    }




    /**
     * Title, snippet, position and icon are applied only when present, so missing ones keep the
     * marker's current values. Anchor, rotation, alpha, visibility, z-index, draggability and
     * flatness are always overwritten. For example, options that carry just a new position still
     * reset rotation to whatever getRotation returns.
     */
    @Override
    public void setOptions(com.didi.common.map.model.MarkerOptions markerOptions) throws MapNotExistApiException {
        if (marker == null || markerOptions == null) {
            return;
        }
        if (markerOptions.getTitle() != null) {
            marker.setTitle(markerOptions.getTitle());
        }
        if (markerOptions.getSnippet() != null) {
            marker.setSnippet(markerOptions.getSnippet());
        }
        // Applied only when the converter yields a non-null Google LatLng.
        com.google.android.gms.maps.model.LatLng pos =
                GoogleMapConverter.toGoogleLatLng(markerOptions.getPosition());
        if (pos != null) {
            marker.setPosition(pos);
        }
        com.google.android.gms.maps.model.BitmapDescriptor icon =
                GoogleMapConverter.toGoogleBitmapDescriptor(markerOptions.getIcon());
        if (icon != null) {
            marker.setIcon(icon);
        }

        marker.setAnchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
        marker.setRotation(markerOptions.getRotation());
        marker.setAlpha(markerOptions.getAlpha());
        marker.setVisible(markerOptions.isVisible());
        marker.setZIndex(markerOptions.getZIndex());
        marker.setDraggable(markerOptions.isDraggable());
        marker.setFlat(markerOptions.isFlat());
    }

    /**
     * The marker argument is ignored. One listener is kept per delegate, and passing null clears
     * it.
     */
    @Override
    public void setOnMarkerClickListener(Map.OnMarkerClickListener onMarkerClickListener,
                  com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        this.onMarkerClickListener = onMarkerClickListener;

    }

    /**
     * The marker argument is ignored; returns whatever setOnMarkerClickListener last stored, or
     * null.
     */
    public Map.OnMarkerClickListener getOnMarkerClickListener(com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        return onMarkerClickListener;
    }

    /**
     * The marker argument is ignored; returns the stored drag listener, which may be null.
     */
    public Map.OnMarkerDragListener getOnMarkerDragListener(com.didi.common.map.model.Marker marker)
            throws MapNotExistApiException {
        return onMarkerDragListener;
    }

    /**
     * Lets a ValueAnimator animate between two Google LatLng values by supplying the in-between
     * positions.
     */
    private class LatLngTypeEvaluator implements TypeEvaluator<com.google.android.gms.maps.model.LatLng> {

        private LatLngTypeEvaluator() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        // Method is used to interpolate the marker animation.

        @Override
        public com.google.android.gms.maps.model.LatLng evaluate(float fraction, com.google.android.gms.maps.model.LatLng startValue, com.google.android.gms.maps.model.LatLng endValue) {
            // SphericalUtil.interpolate follows the great-circle path. Fraction 0 gives
            // startValue, 1 gives endValue, and 0.5 gives the midpoint of the arc rather than the
            // plain average of the latitudes and longitudes.
            return SphericalUtil.interpolate(startValue, endValue, fraction);
        }
    }
}
