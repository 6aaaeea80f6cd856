/*
 * Implements the common map delegate on Google Maps: each overlay added through the common API is
 * converted by GoogleMapConverter, added to the GoogleMap and wrapped in a common Marker, Line or
 * Polygon. Google's camera-move, marker-click and map-click callbacks are set once in the
 * constructor and fan out to common listeners. Marker taps reach those listeners through an
 * id-to-marker table that addMarker fills and that remove and destroy empty.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.converter.GoogleMapConverter;
import com.didi.common.map.internal.GroupMarkerOptions;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.internal.MapDelegate;
import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Google vendor of the common map: overlays, camera and listeners go to a {@link GoogleMap}
 * drawn in a {@link CustomView.MapViewTag}, whose tag holds that map.
 */
public class DDGoogleMap implements MapDelegate {
    /**
     * Used when no duration is given or the given one is zero or negative.
     */
    private static final int DEFAULT_ANIMATION_MS = 300;

    private final Context context;
    private final CustomView.MapViewTag view;
    private final GoogleMap googleMap;
    private final Padding padding = new Padding();
    /**
     * Copy-on-write lists let a listener add or remove listeners while a callback loop is running,
     * without a ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<Map.OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<Map.OnMapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    /** Common markers by the Google marker's id, so a tap on a Google marker finds its listener. */
    private final java.util.Map<String, Marker> markers = new ConcurrentHashMap<>();
    /**
     * The camera centre as a ratio of the view's width and height; 0.5 and 0.5 is the middle.
     */
    private float cameraCenterX = 0.5f;
    private float cameraCenterY = 0.5f;

    public DDGoogleMap(Context context) {
        this.context = context;
        this.view = new CustomView.MapViewTag(context);
        this.googleMap = new GoogleMap(view);
        // The Google map is stored as the view's tag so code that holds only the view can reach
        // it.
        view.setTag(googleMap);
        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                CameraPosition position = getCameraPosition();
                for (Map.OnCameraChangeListener l : cameraChangeListeners) {
                    l.onCameraChange(position);
                }
            }
        });
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.google.android.gms.maps.model.Marker googleMarker) {
                // A tap on a Google marker that was not added through addMarker, or that has been
                // removed, finds no entry here.
                Marker marker = markers.get(googleMarker.getId());
                if (marker == null || !(marker.getDelegate() instanceof MarkerDelegate)) {
                    // Returning false tells Google the tap was not handled, so its default marker
                    // behaviour runs.
                    return false;
                }
                Map.OnMarkerClickListener l = ((MarkerDelegate) marker.getDelegate()).getOnMarkerClickListener(marker);
                return l != null && l.onMarkerClick(marker);
            }
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng point) {
                // Google gives the tap as a geographic point, so it is projected back to pixels
                // and gesture listeners receive view coordinates.
                Point p = googleMap.getProjection().toScreenLocation(point);
                for (Map.OnMapGestureListener l : gestureListeners) {
                    l.onSingleTap(p.x, p.y);
                }
            }
        });
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public Padding getPadding() {
        return padding;
    }

    public float getCameraCenterX() {
        return cameraCenterX;
    }

    public float getCameraCenterY() {
        return cameraCenterY;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public IUiSettingsDelegate getUiSettingsDelegate() {
        return new UiSettingsDelegate(googleMap);
    }

    @Override
    public IProjectionDelegate getProjectionDelegate() {
        return new ProjectionDelegate(googleMap, context);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return GoogleMapConverter.toDidiCameraPosition(googleMap.getCameraPosition());
    }

    @Override
    public void captureMapView(final Map.OnCaptureMapViewListener listener, final Bitmap.Config config) {
        googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                if (listener != null) {
                    // With a config the snapshot is copied into that format as an immutable
                    // bitmap; with none it is passed on as Google gave it. With a null listener
                    // the snapshot is dropped.
                    listener.onCaptureFinish(config == null ? snapshot : snapshot.copy(config, false));
                }
            }
        }, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCameraWithDurationAndCallback(update, DEFAULT_ANIMATION_MS, null);
    }

    /** An update that Google cannot express (a rotation, bounds of no elements) is cancelled. */
    @Override
    public void animateCameraWithDurationAndCallback(CameraUpdate update, int durationMs, Map.CancelableCallback callback) {
        com.google.android.gms.maps.CameraUpdate googleUpdate = GoogleMapConverter.toGoogleCameraUpdate(this, update);
        // The camera does not move in this case; only onCancel reaches the callback.
        if (googleUpdate == null) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        // Durations of zero or less fall back to 300 ms, e.g. 0 becomes 300 while 1 stays 1.
        googleMap.animateCamera(googleUpdate, durationMs > 0 ? durationMs : DEFAULT_ANIMATION_MS,
                GoogleMapConverter.toGoogleCancelableCallback(callback));
    }

    /** Google centres the camera in the padded area, so the ratio is only recorded. */
    @Override
    public void setCameraCenter(float xPercent, float yPercent, boolean animated) {
        cameraCenterX = xPercent;
        cameraCenterY = yPercent;
    }

    @Override
    public Marker addMarker(com.didi.common.map.model.MarkerOptions options) {
        // If the options cannot be converted, nothing is added and null is returned.
        MarkerOptions googleOptions = GoogleMapConverter.toGoogleMarkerOptions(options);
        if (googleOptions == null) {
            return null;
        }
        com.google.android.gms.maps.model.Marker googleMarker = googleMap.addMarker(googleOptions);
        Marker marker = new Marker(new MarkerDelegate(googleMarker, googleOptions, googleMap));
        // Both links are made after the add, because Google assigns the id that marker taps are
        // looked up by.
        googleMarker.setTag(marker);
        markers.put(googleMarker.getId(), marker);
        return marker;
    }

    @Override
    public Marker addMarker(GroupMarkerOptions delegate, com.didi.common.map.model.MarkerOptions options) {
        if (delegate == null) {
            return null;
        }
        Marker marker = new Marker(delegate);
        Object element = delegate.getElement();
        // Only delegates whose element is a Google marker go into the tap table; any other marker
        // gets no click routing from this map.
        if (element instanceof com.google.android.gms.maps.model.Marker) {
            markers.put(((com.google.android.gms.maps.model.Marker) element).getId(), marker);
        }
        return marker;
    }

    @Override
    public Line addLine(LineOptions options) {
        com.google.android.gms.maps.model.PolylineOptions googleOptions = GoogleMapConverter.toGooglePolylineOptions(options);
        if (googleOptions == null) {
            return null;
        }
        return new Line(new PolylineDelegate(googleMap.addPolyline(googleOptions)), options);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        com.google.android.gms.maps.model.PolygonOptions googleOptions = GoogleMapConverter.toGooglePolygonOptions(options);
        if (googleOptions == null) {
            return null;
        }
        return new Polygon(new PolygonDelegate(googleMap.addPolygon(googleOptions)));
    }

    @Override
    public void remove(MapElement element) {
        if (element == null) {
            return;
        }
        // For markers, the id is taken out of the tap table before the element is removed, so
        // later taps with that id find nothing; other elements are only removed.
        if (element instanceof Marker) {
            Object googleMarker = element.getElement();
            if (googleMarker instanceof com.google.android.gms.maps.model.Marker) {
                markers.remove(((com.google.android.gms.maps.model.Marker) googleMarker).getId());
            }
        }
        element.remove();
    }

    @Override
    public void addOnCameraChangeListener(Map.OnCameraChangeListener listener) {
        // Null and a listener already present (by equals) are ignored, so each listener is called
        // once per event.
        if (listener != null && !cameraChangeListeners.contains(listener)) {
            cameraChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnCameraChangeListener(Map.OnCameraChangeListener listener) {
        cameraChangeListeners.remove(listener);
    }

    @Override
    public void addOnMapGestureListener(Map.OnMapGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    @Override
    public void removeOnMapGestureListener(Map.OnMapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The values are kept in padding as well as given to Google, which reads them in pixels;
        // getPadding returns this same object, so editing its fields does not reach Google.
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
        googleMap.setPadding(left, top, right, bottom);
    }

    /**
     * The zoom at which the span from south-west to north-east fills the view less the given
     * margins, in Web Mercator's 256-pixel world; the lower of the two axes' zooms.
     */
    public float calculateZoomToSpanLevel(int left, int right, int top, int bottom,
                                          LatLng northeast, LatLng southwest, LatLng center) {
        // Falls back to the display size while the view has no size yet; the margins are taken off
        // and at least 1 pixel is kept so the logarithm below stays finite.
        int width = Math.max(1, (view.getWidth() > 0 ? view.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels) - left - right);
        int height = Math.max(1, (view.getHeight() > 0 ? view.getHeight()
                : context.getResources().getDisplayMetrics().heightPixels) - top - bottom);
        // Spans in world pixels at zoom 0, where the world is 256 pixels square; dy uses Mercator
        // y, so a given latitude span grows toward the poles.
        double dx = Math.abs(northeast.longitude - southwest.longitude) / 360.0 * 256.0;
        double dy = Math.abs(mercatorY(northeast.latitude) - mercatorY(southwest.latitude)) * 256.0;
        // Each zoom step doubles the scale, so zoom = log2(view pixels / world pixels); e.g. 1080
        // pixels for 0.1 degrees of longitude gives dx ≈ 0.0711 and zx ≈ 13.89. A zero span takes
        // the maximum zoom.
        double zx = dx == 0 ? googleMap.getMaxZoomLevel() : Math.log(width / dx) / Math.log(2);
        double zy = dy == 0 ? googleMap.getMaxZoomLevel() : Math.log(height / dy) / Math.log(2);
        // The smaller zoom lets both axes fit, and the result is then clamped to Google's allowed
        // range.
        double zoom = Math.min(zx, zy);
        return (float) Math.max(googleMap.getMinZoomLevel(), Math.min(googleMap.getMaxZoomLevel(), zoom));
    }

    private static double mercatorY(double latitude) {
        // Latitude is clamped to ±85.05112878, where the Web Mercator world becomes square, which
        // also keeps sin away from ±1 and the logarithm finite. The result runs from 0 at the
        // north edge through 0.5 at the equator to 1 at the south edge.
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void destroy() {
        // Clears Google's overlays, the tap table and both listener lists; the Google callbacks
        // set in the constructor stay registered but then have no markers or listeners to reach.
        googleMap.clear();
        markers.clear();
        cameraChangeListeners.clear();
        gestureListeners.clear();
    }

    /**
     * Holds the last values given to setPadding, zero on every side until then.
     */
    public static class Padding {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
