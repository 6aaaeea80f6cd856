/*
 * Gives the common Map one vendor's map: the view to place on screen, its settings and projection
 * sub-delegates, camera reads and moves, overlays built from the model's option objects,
 * listeners, padding, and lifecycle calls named after the Android ones. Every call except remove
 * and destroy declares MapNotExistApiException, so the caller must catch it.
 */
package com.didi.common.map.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** One map vendor behind {@link Map}: its view, overlays, camera and lifecycle. */
public interface MapDelegate {
    View getView() throws MapNotExistApiException;

    IUiSettingsDelegate getUiSettingsDelegate() throws MapNotExistApiException;

    IProjectionDelegate getProjectionDelegate() throws MapNotExistApiException;

    CameraPosition getCameraPosition() throws MapNotExistApiException;

    /**
     * The snapshot goes to the listener rather than being returned; config picks the bitmap's
     * pixel format.
     */
    void captureMapView(Map.OnCaptureMapViewListener listener, Bitmap.Config config) throws MapNotExistApiException;

    /**
     * Moves the camera over durationMs milliseconds and reports the outcome through callback.
     */
    void animateCameraWithDurationAndCallback(CameraUpdate update, int durationMs, Map.CancelableCallback callback)
            throws MapNotExistApiException;

    void setCameraCenter(float xPercent, float yPercent, boolean animated) throws MapNotExistApiException;

    Marker addMarker(MarkerOptions options) throws MapNotExistApiException;

    /**
     * Takes the GroupMarkerOptions that a Marker wraps as its delegate, together with the marker's
     * look.
     */
    Marker addMarker(GroupMarkerOptions delegate, MarkerOptions options) throws MapNotExistApiException;

    Line addLine(LineOptions options) throws MapNotExistApiException;

    Polygon addPolygon(PolygonOptions options) throws MapNotExistApiException;

    /** Takes the overlay off the map; a failure here reaches the caller. */
    void remove(MapElement element);

    /**
     * Each add call has a matching remove call taking the same listener type.
     */
    void addOnCameraChangeListener(Map.OnCameraChangeListener listener) throws MapNotExistApiException;

    void removeOnCameraChangeListener(Map.OnCameraChangeListener listener) throws MapNotExistApiException;

    void addOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException;

    void removeOnMapGestureListener(Map.OnMapGestureListener listener) throws MapNotExistApiException;

    void setPadding(int left, int top, int right, int bottom) throws MapNotExistApiException;

    void onCreate(Bundle savedInstanceState) throws MapNotExistApiException;

    void onStart() throws MapNotExistApiException;

    void onResume() throws MapNotExistApiException;

    void onPause() throws MapNotExistApiException;

    void onStop() throws MapNotExistApiException;

    void onDestroy() throws MapNotExistApiException;

    /**
     * Unlike onDestroy, declares no checked exception.
     */
    void destroy();
}
