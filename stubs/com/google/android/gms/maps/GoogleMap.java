// Stand-in for Google's map SDK (not served): keeps the overlays and the camera in memory and projects with Web Mercator, drawing nothing.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int nextId;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private CancelableCallback pending;
    private OnCameraMoveListener cameraMoveListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    /** The stand-in is made on a view whose size the camera fits into. */
    public GoogleMap(View view) {
        // The SDK gives app code a GoogleMap only through getMapAsync on a map view or fragment,
        // never through a constructor.
        this.view = view;
    }

    int getWidth() {
        int w = view == null ? 0 : view.getWidth();
        return w > 0 ? w : (view == null ? 1 : view.getResources().getDisplayMetrics().widthPixels);
    }

    int getHeight() {
        int h = view == null ? 0 : view.getHeight();
        return h > 0 ? h : (view == null ? 1 : view.getResources().getDisplayMetrics().heightPixels);
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(newId("m"), options, markers);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(newId("pl"), options, polylines);
        polylines.add(p);
        return p;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(newId("pg"), options, polygons);
        polygons.add(p);
        return p;
    }

    public Circle addCircle(CircleOptions options) {
        Circle c = new Circle(newId("c"), options, circles);
        circles.add(c);
        return c;
    }

    /** Overlays on the map now, for a caller that wants to read what was drawn. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        // These limits are fixed here; in the SDK they depend on the camera position, the map type
        // and the location.
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    private void apply(CameraUpdate update) {
        CameraPosition next = update.step.apply(this, camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        apply(update);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** Nothing is drawn, so the camera reaches its end at once and the callback finishes. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        // durationMs is ignored and onFinish runs before this call returns; the SDK animates over
        // time and calls back later.
        apply(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
        // pending is never set here, so onCancel never fires; the SDK calls it when it interrupts
        // a running animation.
        CancelableCallback p = pending;
        pending = null;
        if (p != null) {
            p.onCancel();
        }
    }

    public Projection getProjection() {
        return new Projection(camera, getWidth(), getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is only stored: the camera and projection ignore it, whereas the SDK centres the
        // camera in the padded area.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int[] getPadding() {
        return new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom};
    }

    public void setMapType(int type) { mapType = type; }
    public int getMapType() { return mapType; }
    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setOnCameraMoveListener(OnCameraMoveListener l) { cameraMoveListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { mapLongClickListener = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // Called at once and synchronously; the SDK waits until the map has finished rendering.
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    /** A tap on the map: a visible marker within 24 pixels takes it, else the map does. */
    public void performClick(android.graphics.Point screen) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            android.graphics.Point p = projection.toScreenLocation(m.getPosition());
            if (m.isVisible() && Math.abs(p.x - screen.x) <= 24 && Math.abs(p.y - screen.y) <= 24) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) {
                    // Only marks the info window as shown; the SDK's default handling also moves
                    // the camera to the marker.
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(screen));
        }
    }

    public void snapshot(SnapshotReadyCallback callback, Bitmap bitmap) {
        if (callback != null) {
            // Nothing is rendered: the callback gets the given bitmap, or a blank one of the map's
            // size, at once rather than an image of the map.
            callback.onSnapshotReady(bitmap != null ? bitmap
                    : Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888));
        }
    }
}
