/*
 * Declares the engine map's surface for callers. It covers add methods that create overlays and
 * return their handles, and camera control through CameraUpdate values. It also has navigation
 * helpers that compute zoom levels or place the car, padding and screen-centre setters, traffic
 * and route-name data, and lifecycle calls named like Android's. Listener and callback types used
 * by these methods are nested here.
 */
package com.didi.map.outer.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.core.FrameCallback;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.GestureListener;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.MarkerGroup;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.MaskLayer;
import com.didi.map.outer.model.MaskLayerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.PolylineHandle;
import com.didi.map.outer.model.RouteOverlayOption;
import java.util.List;
import android.view.View;

/** The engine map as callers see it; {@link DidiMap_V1} is the implementation. */
public interface DidiMap {

    /**
     * Accepted by the two animateCamera overloads that take a callback; neither method has a
     * default, so implementers must supply both.
     */
    interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /**
     * Every method receives the marker whose window is wanted; the first two return arrays of
     * views, the last a single view.
     */
    interface MultiPositionInfoWindowAdapter {
        View[] getInfoWindow(CarMarker marker);

        View[] getOverturnInfoWindow(CarMarker marker);

        View getInfoContents(CarMarker marker);
    }

    interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    interface OnCompassClickedListener {
        void onCompassClicked();
    }

    /**
     * Only callBackCurRouteName is abstract; every other method has an empty default, so
     * implementers override just what they use.
     */
    interface OnLableMarkerCallback {
        void callBackCurRouteName(String roadName);

        default void setDayNight(boolean night) {
        }

        /** The navigation's camera level (1 3D follow, 2 overview, 3 2D follow, 4 rest of route). */
        default void setNaviMapMode(int mode) {
        }

        default void setOnSelectMapRouteIdListener(com.didi.map.alpha.maps.internal.LableMarkerManager.OnSelectMapRouteIdListener listener) {
        }

        default void destroy() {
        }

        default void setVisible(boolean visible) {
        }

        default void setCollideMarker(CarMarker marker) {
        }
    }

    /**
     * onLineClick has an empty default, leaving onMapClick as the only abstract method, so a
     * lambda can implement this listener.
     */
    interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        /** A tap on a route line, by the line's route id. */
        default void onLineClick(int lineType) {
        }
    }

    interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    interface OnMarkerClickListener {
        boolean onMarkerClick(CarMarker marker);
    }

    interface OnMarkerDragListener {
        void onMarkerDragStart(CarMarker marker);

        void onMarkerDrag(CarMarker marker);

        void onMarkerDragEnd(CarMarker marker);
    }

    /**
     * Delivers an android.location.Location, the same type getMyLocation returns, not the
     * package's GpsLocation types.
     */
    interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    interface OnPolylineClickListener {
        void onPolylineClick(PolylineHandle polyline, LatLng latLng);
    }

    /**
     * Each add method takes an options object and returns the created overlay handle.
     */
    Circle addCircle(CircleOptions options);

    HeatOverlay addHeatOverlay(HeatOverlayOptions options);

    /**
     * Gesture listeners are added rather than set; among them, only MapGestureListener has a
     * matching remove method here.
     */
    void addMapAllGestureListener(MapAllGestureListener l);

    /**
     * Click listeners can be added here or set through setOnMapClickListener; both take the same
     * listener type.
     */
    void addMapClickListener(OnMapClickListener listener);

    void addMapGestureListener(MapGestureListener l);

    void addMapGestureListener2(GestureListener l);

    CarMarker addMarker(MarkerOptions options);

    MarkerGroup addMarkerGroup();

    MaskLayer addMaskLayer(MaskLayerOptions options);

    void addModeListener(OnMapModeListener listener);

    Polygon addPolygon(PolygonOptions options);

    Polyline addPolyline(PolylineOptions options);

    void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sections, long etaDis, List<GeoPoint> points, int trafficStatus, int routeIndex, String entity);

    void addScaleChangeListener(OnMapScaleChangedListener l);

    /**
     * There are three overloads: one without a callback, one with a callback, and one with an
     * extra long argument before the callback.
     */
    void animateCamera(CameraUpdate cameraUpdate);

    void animateCamera(CameraUpdate cameraUpdate, long l, CancelableCallback cancelableCallback);

    void animateCamera(CameraUpdate cameraUpdate, CancelableCallback cancelableCallback);

    /**
     * Takes the target, rotation, skew and zoom in one call, while CameraUpdateFactory.rotateTo
     * carries only rotation and skew.
     */
    void animateToNaviPosition2(LatLng lng, float rotate, float skew, float newZoom, boolean angleChanging);

    float calNaviLevel2(LatLng start, LatLng end, float angle, float skew, int width, int height, boolean enabled);

    /**
     * Has the same parameters as calNaviLevel2 plus a final float limit.
     */
    float calNaviLevel3(LatLng start, LatLng end, float angle, float skew, int width, int height, boolean enabled, float limit);

    /**
     * calculateZoomToSpanLevel returns a whole CameraPosition for route options, while
     * calcuteZoomToSpanLevel returns only a float level for start, end and centre points.
     */
    CameraPosition calculateZoomToSpanLevel(List<RouteOverlayOption> options, List<LatLng> paddings, int width, int height, int lat, int lng);

    float calcuteZoomToSpanLevel(int width, int height, int paddingOffset, int topPadding, LatLng startPoint, LatLng endPoint, LatLng centerPoint);

    void clear();

    void clearActions();

    void clearRealTrafficIcon();

    void clearRouteNameSegments();

    void deleteRouteNameSegments(int position);

    CameraPosition getCameraPosition();

    int getCurScaleLevel();

    int getHeight();

    List<LatLng> getInfoWindowBoderPoints(CarMarker carMarker);

    OnLableMarkerCallback getLableMarkerCallback();

    int getMapType();

    MapView2 getMapView();

    float getMaxZoomLevel();

    float getMinZoomLevel();

    Location getMyLocation();

    Projection getProjection();

    LatLng getRouteArrowFurthestPoint();

    float getScreenCenterX();

    void getScreenShot(Handler handler, Bitmap.Config config);

    UiSettings getUiSettings();

    int getWidth();

    /**
     * These four getters are named after the sides that setMapPadding takes.
     */
    int getmPaddingBottom();

    int getmPaddingLeft();

    int getmPaddingRight();

    int getmPaddingTop();

    /**
     * Pairs with onDestroy below.
     */
    boolean isDestroyed();

    boolean isMyLocationEnabled();

    boolean isShowFakeTrafficEvent();

    void moveCamera(CameraUpdate cameraUpdate);

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void removeMapGestureListener(MapGestureListener l);

    void setCenter(GeoPoint center);

    void setCompassExtraPadding(int extraPadding);

    void setCompassMarkerHidden(boolean hidden);

    void setDrawPillarWith2DStyle(boolean drawType);

    void setFrameCallback(FrameCallback callback);

    void setInfoWindowStillVisible(boolean visible);

    void setLanguage(int language);

    void setLocationInfo(GeoPoint geoPoint, float angle, float lh, boolean angleChanging);

    void setMapCenterAndScale(float angle, float lh, float diffZoom);

    void setMapMode();

    /**
     * The order here is left, top, right, bottom; the second overload adds a shouldMove flag.
     */
    void setMapPadding(int left, int top, int right, int bottom);

    void setMapPadding(int left, int top, int right, int bottom,boolean shouldMove);

    /**
     * The proportions are given as x then y; the second overload adds an animation flag.
     */
    void setMapScreenCenterProportion(float xProportion, float yProportion);

    void setMapScreenCenterProportion(float xProportion, float yProportion, boolean animation);

    void setModDark(boolean isUseDarkStyle);

    void setModNav(boolean navMod);

    void setMyLocationEnabled(boolean enabled);

    void setNaviCenter(int naviCenterX, int naviCenterY);

    void setNavigationLineMargin(float top, float bottom, float left, float right);

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnCompassClickedListener(OnCompassClickedListener l);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMapLoadedCallback(OnMapLoadedCallback callback);

    void setOnMapLongClickListener(OnMapLongClickListener listener);

    void setOnTop(boolean onTop);

    void setRotateAngle(float angle);

    void setRouteNameVisiable(boolean visiable);

    void setScaleCenter(float x, float y);

    void setShowFakeTrafficEvent(boolean showFakeTrafficEvent);

    void setShowTrafficEvent(boolean show);

    void setSkewAngle(float angle);

    /**
     * Takes four colours, one for each traffic state, in the order unknown, smooth, unsmooth,
     * congested.
     */
    void setTrafficColor(int unKnown, int smooth, int unSmooth, int congested);

    void setTrafficEnabled(boolean enabled);

    void setTrafficEventData(byte[] data);

    void showLocalTrafficIcon();

    void stopAnimation();

    /**
     * Takes a GeoPoint and returns a DoublePoint.
     */
    DoublePoint toScreentLocation(GeoPoint gp);

    void updateLocalTrafficIcon(TrafficEventModel[] events);

    void updateScaleView();
}
