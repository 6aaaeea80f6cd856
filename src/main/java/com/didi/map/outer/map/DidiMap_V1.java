/*
 * Runs a map facade around one MapManager. The two-argument constructor builds that manager for
 * the given view, sets up the UI-settings manager and its location-button listener, applies the
 * night style, and registers with the traffic-event singleton. Most feature calls first check the
 * destroyed flag. They then build a delegate and a control that wraps it on first use
 * (MapControlManager for camera, listeners and lifecycle), and later calls reuse those objects.
 * View-level calls go to MapManager or its map view directly and return a default when MapManager
 * is null. onDestroy shuts down the controls, then the managers, unregisters from traffic events
 * and sets the destroyed flag; after that, guarded calls return null, 0, -1, false or an empty
 * string.
 */
package com.didi.map.outer.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;

import com.didi.hotpatch.Hack;
import com.didi.map.config.MapLayer;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.AdaptedPolygonDelegate;
import com.didi.map.alpha.maps.internal.AdaptedPolylineDelegate;
import com.didi.map.alpha.maps.internal.BubbleMarkerDelegate;
import com.didi.map.alpha.maps.internal.BubblesControl;
import com.didi.map.alpha.maps.internal.BubblesDelegate;
import com.didi.map.alpha.maps.internal.CircleControl;
import com.didi.map.alpha.maps.internal.CircleDelegate;
import com.didi.map.alpha.maps.internal.HeatOverlayControl;
import com.didi.map.alpha.maps.internal.HeatOverlayDelegate;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.LocationSourceWrapper;
import com.didi.map.alpha.maps.internal.MapControlManager;
import com.didi.map.alpha.maps.internal.MapManager;
import com.didi.map.alpha.maps.internal.MapViewControl;
import com.didi.map.alpha.maps.internal.MarkerControl;
import com.didi.map.alpha.maps.internal.MarkerGroupControl;
import com.didi.map.alpha.maps.internal.MarkerGroupManager;
import com.didi.map.alpha.maps.internal.MaskLayerControl;
import com.didi.map.alpha.maps.internal.MaskLayerImpl;
import com.didi.map.alpha.maps.internal.MyLocationDelegate;
import com.didi.map.alpha.maps.internal.PolygonControl;
import com.didi.map.alpha.maps.internal.PolylineControl;
import com.didi.map.alpha.maps.internal.UiSettingControl;
import com.didi.map.alpha.maps.internal.UiSettingManager;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.DayNight;
import com.didi.map.common.StatisticsManager;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.common.TrafficEventObserver;
import com.didi.map.core.FrameCallback;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.GestureListener;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.BubbleGroup;
import com.didi.map.outer.model.BubbleOptions;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.HeatOverlay;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MainThreadChecker;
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
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.navi.core.auto.NavAutoMapActionExecutor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the public map interface and as a TrafficEventObserver; this instance itself goes to
 * TrafficEventManager and to a new LableMarkerManager, so both keep a reference back to this map.
 */
public final class DidiMap_V1 implements TrafficEventObserver, DidiMap {
    /**
     * Map mode codes; MAP_MODE_NORMAL is also what getMapMode returns when mapManager is null.
     */
    public static final int MAP_MODE_NORMAL = 1;
    public static final int MAP_MODE_NAV = 3;
    public static final int MAP_MODE_NORMAL_TRAFFIC = 6;
    public static final int MAP_MODE_NAV_TRAFFIC = 8;
    public static final int MAP_MODE_DARK = 9;
    public static final int MASK_LAYER_UNDER_MARKER = 0;
    public static final int MASK_LAYER_UNDER_LINE = 1;
    public static final int MASK_LAYER_NONE = -1;

    /**
     * Has no initializer, so it holds the int default of 0; the three language codes are public
     * and not final, so any code can reassign them.
     */
    public static int MAP_LANGUAGE_CHINESE;
    public static int MAP_LANGUAGE_CHINESE_FON = 2;
    public static int MAP_LANGUAGE_ENGLISH = 1;

    public static final int MAP_CONFIG_NORMAL = 1;

    /**
     * Static, so a value stored through setMapConfig is shared by every instance and outlives
     * onDestroy.
     */
    private static int mapConfigStyle = MAP_CONFIG_NORMAL; //地图的配置（控制地图样式）

    /**
     * Core map owner created in each constructor; most delegates get the view taken from
     * mapViewControl, which wraps this manager. releaseManagers sets it to null, which is why many
     * methods test it for null rather than testing the destroyed flag.
     */
    private MapManager mapManager = null;
    private HeatOverlayDelegate heatOverlayDelegate = null;
    private CircleDelegate circleDelegate = null;
    private AdaptedPolylineDelegate polylineDelegate = null;
    private AdaptedPolygonDelegate polygonDelegate = null;
    private BubbleMarkerDelegate markerDelegate = null;
    private MarkerGroupManager markerGroupManager = null;
    private MyLocationDelegate myLocationDelegate = null;
    private UiSettingManager uiSettingManager = null;
    private BubblesDelegate bubblesDelegate;
    private MaskLayerImpl maskLayerImpl;
    /**
     * First created through getMapViewControl in the two-argument constructor, when the UI
     * settings manager is built; several add methods call mapViewControl.getView() directly and
     * depend on that having happened.
     */
    private MapViewControl mapViewControl = null;
    private Projection projection = null;
    private MapControlManager mapControl = null;
    private CircleControl circleControl = null;
    private PolylineControl polylineControl = null;
    private PolygonControl polygonControl = null;
    private MarkerControl markerControl = null;
    private MarkerGroupControl markerGroupControl = null;
    private LocationSourceWrapper locationSourceWrapper = null;
    private UiSettingControl uiSettingControl = null;

    private BubblesControl bubblesControl;
    private MaskLayerControl maskLayerControl;
    private HeatOverlayControl heatOverlayControl = null;
    /**
     * Set at the end of onDestroy and never reset; guarded methods return early with a default
     * once it is true.
     */
    private boolean destroyed = false;
    /**
     * Gates showLocalTrafficIcon, and setShowTrafficEvent pushes it to
     * mapManager.setOverlayEnabled.
     */
    private boolean showTrafficEvent = true;
    /**
     * Reported by isShowFakeTrafficEvent; setShowFakeTrafficEvent stores it and then tells
     * TrafficEventManager to show or clear the local icons.
     */
    private boolean showFakeTrafficEvent = true;

    /**
     * Built once by getUiSettings and returned from then on.
     */
    private UiSettings uiSettings;

    private MapView2 mapView = null;

    /**
     * Holds the LableMarkerManager created in the constructor; setModDark forwards day/night to it
     * and releaseManagers destroys it.
     */
    private DidiMap.OnLableMarkerCallback lableMarkerCallback;

    // Centers the map on the user's location when the location button is tapped.
    private final UiSettingManager.MyLocationButtonListener myLocationButtonListener = new UiSettingManager.MyLocationButtonListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {
                }
            }
        }

        @Override
        public void onMyLocationButtonClick() {
            // Turns location on first, so the wrapper is created and activated before a location
            // is read; if getMyLocation still returns null, the camera is not moved.
            setMyLocationEnabled(true);
            Location mLastLocation = getMyLocation();

            if (mLastLocation != null) {
                // Only latitude and longitude are copied; altitude, bearing and accuracy of the
                // Location are not used.
                LatLng mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());

                // Uses the one-argument animateCamera, so the move runs with duration 500 and no
                // callback.
                animateCamera(CameraUpdateFactory.newLatLng(mLatLng));
            }

        }
    };

    /**
     * Builds a MapManager with a null view and context and applies the night style; it creates no
     * view control, UI settings, label manager or traffic registration.
     */
    protected DidiMap_V1() {
        mapManager = new MapManager(null, null);
        setModDark(DayNight.isNight());
    }

    protected DidiMap_V1(MapView2 mapView, Context context) {
        // Screen type and basic info come from the context before MapManager is constructed.
        MapUtil.getScreenType(context);
        MapUtil.initBasicInfo(context);
        this.mapView = mapView;
        mapManager = new MapManager(this.mapView, context);

        // Both fields are still null at this point; getUiSettings repeats the same lazy build for
        // instances that skipped it.
        if (uiSettingControl == null) {
            if (uiSettingManager == null) {
                // getMapViewControl creates mapViewControl as a side effect, and the add methods
                // later read that field directly.
                uiSettingManager = new UiSettingManager(this.mapView, getMapViewControl().getView());
                uiSettingManager.setMyLocationButtonListener(myLocationButtonListener);
            }
            uiSettingControl = new UiSettingControl(uiSettingManager);
        }

        // The night style is applied before lableMarkerCallback exists, so the label manager is
        // not told about day/night here.
        setModDark(DayNight.isNight());
        initLayers();

        // The label manager keeps this map, and setOnlableMarkerCallback passes it to
        // MapControlManager; that call also creates mapControl.
        lableMarkerCallback = new LableMarkerManager(this);
        setOnlableMarkerCallback(lableMarkerCallback);
        // Registers as an observer and asks for local traffic icons right away; onDestroy removes
        // the registration again.
        TrafficEventManager.getInstance().addObserver(this);
        TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {
            }
        }
    }

    /**
     * Builds the marker and circle stack, then the location chain on top of it. MyLocationDelegate
     * needs markerControl and circleControl, and LocationSourceWrapper needs MyLocationDelegate,
     * so this order must be kept. Each piece is created only when null, so repeated calls do no
     * extra work.
     */
    private void initControls() {
        if (markerControl == null) {
            if (markerDelegate == null) {
                // Reads mapViewControl without a null check, so it relies on the two-argument
                // constructor having created it.
                markerDelegate = new BubbleMarkerDelegate(mapView, mapViewControl.getView());
            }
            markerControl = new MarkerControl(markerDelegate);
        }
        if (circleDelegate == null) {
            circleDelegate = new CircleDelegate(mapViewControl.getView());
        }
        if (circleControl == null) {
            circleControl = new CircleControl(circleDelegate);
        }
        if (myLocationDelegate == null) {
            // Takes the context from mapManager, so it must run while mapManager is still set.
            myLocationDelegate = new MyLocationDelegate(markerControl, circleControl, mapManager.getContext());
        }
        if (locationSourceWrapper == null) {
            locationSourceWrapper = new LocationSourceWrapper(myLocationDelegate);
        }
    }

    /**
     * Releases the delegate and manager layer after destroyControls has shut down the controls
     * built on it. Fields are set to null after release, except maskLayerImpl and
     * lableMarkerCallback, which keep their references.
     */
    private void releaseManagers() {
        if (uiSettingManager != null) {
            uiSettingManager.release();
            uiSettingManager = null;
        }
        if (myLocationDelegate != null) {
            myLocationDelegate.destroy();
            myLocationDelegate = null;
        }
        if (markerDelegate != null) {
            markerDelegate.release();
            markerDelegate = null;
        }
        if (polygonDelegate != null) {
            polygonDelegate.destroy();
            polygonDelegate = null;
        }
        if (polylineDelegate != null) {
            polylineDelegate.destroy();
            polylineDelegate = null;
        }
        if (circleDelegate != null) {
            circleDelegate.release();
            circleDelegate = null;
        }
        // From here on mapManager is null, so methods that test mapManager instead of destroyed
        // fall back to their defaults.
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
        if (bubblesDelegate != null) {
            bubblesDelegate.release();
            bubblesDelegate = null;
        }
        if (markerGroupManager != null) {
            markerGroupManager.release();
            markerGroupManager = null;
        }
        if (maskLayerImpl != null) {
            maskLayerImpl.release();
        }
        if (lableMarkerCallback != null) {
            lableMarkerCallback.destroy();
        }
    }

    /**
     * Shuts down the control wrappers and ends with mapControl, projection and mapViewControl;
     * onDestroy calls it before releaseManagers, so controls go before the delegates they wrap.
     */
    private void destroyControls() {
        if (uiSettingControl != null) {
            uiSettingControl.exit();
            uiSettingControl = null;
        }
        if (locationSourceWrapper != null) {
            locationSourceWrapper.release();
            locationSourceWrapper = null;
        }
        if (markerControl != null) {
            markerControl.exit();
            markerControl = null;
        }
        if (polygonControl != null) {
            polygonControl.exit();
            polygonControl = null;
        }
        if (polylineControl != null) {
            polylineControl.exit();
            polylineControl = null;
        }
        if (circleControl != null) {
            circleControl.exit();
            circleControl = null;
        }
        if (bubblesControl != null) {
            bubblesControl.destroy();
            bubblesControl = null;
        }
        if (markerGroupControl != null) {

            markerGroupControl.destroy();
            markerGroupControl = null;
        }
        if (maskLayerControl != null) {
            maskLayerControl.destroy();
            maskLayerControl = null;
        }
        if (mapControl != null) {
            mapControl.release();
            mapControl = null;
        }
        if (projection != null) {
            projection.release();
            projection = null;
        }
        if (mapViewControl != null) {
            mapViewControl.release();
            mapViewControl = null;
        }
    }

    private void initLayers() {
    }

    /**
     * Static accessor for the shared config value, which starts as MAP_CONFIG_NORMAL (1).
     */
    public static int getMapConfigStyle() {
        return mapConfigStyle;
    }

    public static void setMapConfig(int config) {
        DidiMap_V1.mapConfigStyle = config;
    }

    public static void setMapDataCachFolderName(String cachFolder) {
    }

    /**
     * Package-private lazy getter and the only place in this class that creates mapViewControl.
     */
    MapViewControl getMapViewControl() {
        if (mapViewControl == null) {
            mapViewControl = new MapViewControl(mapManager);
        }
        return mapViewControl;
    }


    /**
     * Returns -1 when the map is destroyed or options is null; otherwise builds the bubble
     * delegate and control on first use and returns the id from BubblesControl, which removeBubble
     * takes.
     */
    public final int addBubble(BubbleOptions options) {
        if (destroyed) {
            return -1;
        }
        if (options == null) {
            return -1;
        }
        if (bubblesDelegate == null) {
            bubblesDelegate = new BubblesDelegate(mapViewControl.getView());
        }
        if (bubblesControl == null) {
            bubblesControl = new BubblesControl(bubblesDelegate);
        }
        return bubblesControl.addBubble(options);
    }

    /**
     * A null or empty list gives null, not an empty group; the delegate and control are the same
     * ones that addBubble and addBubbles use.
     */
    public final BubbleGroup addBubbleGroup(List<BubbleOptions> options) {
        if (destroyed) {
            return null;
        }
        if ((options == null || options.isEmpty())) {
            return null;
        }
        if (bubblesDelegate == null) {
            bubblesDelegate = new BubblesDelegate(mapViewControl.getView());
        }
        if (bubblesControl == null) {
            bubblesControl = new BubblesControl(bubblesDelegate);
        }
        return bubblesControl.addBubbleGroup(options);
    }

    /**
     * A null or empty list gives null, not an empty id list; otherwise the ids come from
     * BubblesControl.
     */
    public final List<Integer> addBubbles(List<BubbleOptions> options) {
        if (destroyed) {
            return null;
        }
        if ((options == null || options.isEmpty())) {
            return null;
        }
        if (bubblesDelegate == null) {
            bubblesDelegate = new BubblesDelegate(mapViewControl.getView());
        }
        if (bubblesControl == null) {
            bubblesControl = new BubblesControl(bubblesDelegate);
        }
        return bubblesControl.addBubbles(options);
    }


    @Override
    public final Circle addCircle(CircleOptions options) {
        // The thread check runs before the destroyed test, so it applies even to a destroyed map.
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }
        // These are the same fields initControls fills, so user circles and the location circle
        // share one CircleControl, whichever call creates it first.
        if (circleDelegate == null) {
            circleDelegate = new CircleDelegate(mapViewControl.getView());
        }
        if (circleControl == null) {
            circleControl = new CircleControl(circleDelegate);
        }
        return circleControl.addCircle(options);
    }

    @Override
    public final HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        if (destroyed) {
            return null;
        }
        // Returns null instead of building the delegate when mapViewControl is missing.
        if (heatOverlayDelegate == null) {
            if (mapViewControl == null) {
                return null;
            }
            heatOverlayDelegate = new HeatOverlayDelegate(mapViewControl.getView());
        }
        if (heatOverlayControl == null) {
            heatOverlayControl = new HeatOverlayControl(heatOverlayDelegate);
        }
        return heatOverlayControl.addHeatOverlay(options);
    }

    @Override
    public final void addMapAllGestureListener(MapAllGestureListener l) {
        if (destroyed) {
            return;
        }
        // Nearly every camera, listener and lifecycle call creates mapControl this way on demand,
        // and all of them share this one MapControlManager.
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.addMapAllGestureListener(l);
    }

    @Override
    public void addMapClickListener(OnMapClickListener listener){
        // Goes past mapControl and registers on the underlying map directly, with no destroyed or
        // null check.
        mapManager.getMapView().getMap().addMapClickListener(listener);
    }

    @Override
    public final void addMapGestureListener(MapGestureListener l) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.addMapGestureListener(l);
    }

    @Override
    public void addMapGestureListener2(GestureListener l) {
        // Registers the same listener with the map view and with the UI settings manager when each
        // exists, so it receives events from both sources.
        if (mapManager != null && mapManager.getMapView() != null) {
            mapManager.getMapView().addGestureListener(l);
        }
        if (getUiSettingManager() != null) {
            getUiSettingManager().addGestureListener(l);
        }
    }

    @Override
    public final CarMarker addMarker(MarkerOptions options) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }
        // Unlike addCircle, a missing mapView or mapViewControl makes this return null instead of
        // building the delegate.
        if (markerDelegate == null) {
            if (mapView == null) {
                return null;
            }
            if (mapViewControl == null) {
                return null;
            }
            markerDelegate = new BubbleMarkerDelegate(mapView, mapViewControl.getView());
        }
        if (markerControl == null) {
            markerControl = new MarkerControl(markerDelegate);
        }

        // The control is passed both as receiver and as argument, and each new marker is then
        // registered with LableMarkerManager through its static registerMarker.
        CarMarker marker = markerControl.addMarker(options, markerControl);
        LableMarkerManager.registerMarker(marker);
        return marker;
    }

    @Override
    public final MarkerGroup addMarkerGroup() {
        if (destroyed) {
            return null;
        }
        // Needs mapView and mapViewControl on first use, and returns null without them.
        if (markerGroupManager == null) {
            if (mapView == null) {
                return null;
            }
            if (mapViewControl == null) {
                return null;
            }
            markerGroupManager = new MarkerGroupManager(mapViewControl.getView());
        }
        if (markerGroupControl == null) {
            markerGroupControl = new MarkerGroupControl(markerGroupManager);
        }

        // As with addPolygon, addPolyline and addMaskLayer, the control receives itself as an
        // argument.
        return markerGroupControl.addMarkerGroup(markerGroupControl);
    }

    @Override
    public MaskLayer addMaskLayer(MaskLayerOptions options) {
        if (destroyed) {
            return null;
        }
        if (maskLayerImpl == null) {
            // The mask layer needs the map view cast to MapLayer and the UI settings control; in
            // the bare constructor path uiSettingControl stays null.
            maskLayerImpl = new MaskLayerImpl((MapLayer) mapViewControl.getView(), uiSettingControl);
        }
        if (maskLayerControl == null) {
            maskLayerControl = new MaskLayerControl(maskLayerImpl);
        }
        return maskLayerControl.addMaskLayer(options, maskLayerControl);
    }

    @Override
    public void addModeListener(OnMapModeListener listener) {
        if (listener != null) {
            // A null listener is ignored; mapControl is used as it is, and the two-argument
            // constructor has already created it through setOnlableMarkerCallback.
            mapControl.addModeListener(listener);
        }
    }

    @Override
    public final Polygon addPolygon(PolygonOptions options) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }
        // No null check on mapViewControl here, unlike addPolyline.
        if (polygonDelegate == null) {
            polygonDelegate = new AdaptedPolygonDelegate(mapViewControl.getView());
        }
        if (polygonControl == null) {
            polygonControl = new PolygonControl(polygonDelegate);
        }

        return polygonControl.addPolygon(options, polygonControl);
    }

    @Override
    public final Polyline addPolyline(PolylineOptions options) {
        MainThreadChecker.checkMainThread();
        if (destroyed) {
            return null;
        }
        if (polylineDelegate == null) {
            // Returns null without building the delegate if mapViewControl is missing.
            if (mapViewControl == null) {
                return null;
            }
            polylineDelegate = new AdaptedPolylineDelegate(mapViewControl.getView());
        }
        if (polylineControl == null) {
            polylineControl = new PolylineControl(polylineDelegate);
        }
        // Lines of type 4 get a texture key built from their color.
        if (options.getLineType() == 4) {
            // The int color becomes its decimal text, so a color of -16711936 gives the key
            // CUSTOM_COLOR_LINE_HEAD-16711936, and equal colors share one key.
            String color = "" + options.getColor();
            options.setColorTexture("CUSTOM_COLOR_LINE_HEAD"+color, "", 1);
        }
        return polylineControl.addPolyline(options, polylineControl);
    }

    @Override
    public void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sections, long etaDis, List<GeoPoint> points, int trafficStatus, int routeIndex, String entity) {
        // Route sections, ETA distance, points, traffic status, route index and entity go to
        // mapManager; clearRouteNameSegments sends the same call with nulls and zeros.
        if (destroyed) {
            return;
        }
        if (mapManager!=null){
            mapManager.setRouteNames(sections, etaDis, points, trafficStatus, routeIndex, entity);
        }
    }

    @Override
    public void addScaleChangeListener(OnMapScaleChangedListener l) {
        if (destroyed) {
            return;
        }
        if (mapManager!=null){
            // The map view is cast to MapLayer to reach its scale-change listeners.
            MapLayer layer = (MapLayer)mapManager.getMapView();
            layer.addScaleChangeListener(l);
        }
    }

    @Override
    public final void animateCamera(CameraUpdate cameraUpdate) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        // This overload uses a duration of 500 and no callback.
        mapControl.animateCamera(cameraUpdate, 500, null);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate, long l, DidiMap.CancelableCallback cancelableCallback) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        // The caller chooses the duration and may pass a callback; a null callback is passed on as
        // is.
        mapControl.animateCamera(cameraUpdate, l, cancelableCallback);
    }

    @Override
    public void animateCamera(CameraUpdate cameraUpdate,
                              DidiMap.CancelableCallback cancelableCallback) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        // Fixed duration of 500, with the caller's callback.
        mapControl.animateCamera(cameraUpdate, 500, cancelableCallback);
    }

    public final void animateToNaviPosition(LatLng l, float rotate, float skew) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        // angleChanging is always true in this form, which has no zoom argument and calls the
        // four-value control overload.
        mapControl.animateToNaviPosition(l, rotate, skew, true);
    }

    public final void animateToNaviPosition(LatLng l, float rotate, float skew, float newZoom) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        // Same as the three-value form plus a target zoom; angleChanging is still always true.
        mapControl.animateToNaviPosition(l, rotate, skew, newZoom, true);
    }

    /**
     * Full form that lets the caller choose whether the angle changes.
     */
    public final void animateToNaviPosition(LatLng lng, float rotate, float skew, float newZoom, boolean angleChanging) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }

        mapControl.animateToNaviPosition(lng, rotate, skew, newZoom, angleChanging);
    }

    @Override
    public final void animateToNaviPosition2(LatLng lng, float rotate, float skew, float newZoom, boolean angleChanging) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }

        mapControl.animateToNaviPosition2(lng, rotate, skew, newZoom, angleChanging);
    }

    /**
     * Returns 0 on a destroyed map; otherwise MapControlManager computes the level from the
     * bounds, angle, padding and flag.
     */
    public float calNaviLevel(LatLngBounds bounds, float angle, int padding, boolean enabled){
        if (destroyed) {
            return 0f;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }

        return mapControl.calNaviLevel(bounds, angle, padding, enabled);
    }

    @Override
    public float calNaviLevel2(LatLng start, LatLng end, float angle, float skew, int width, int height, boolean enabled) {
        if (destroyed) {
            return 0f;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }

        return mapControl.calNaviLevel2(start, end, angle, skew, width, height, enabled);
    }

    @Override
    public float calNaviLevel3(LatLng start, LatLng end, float angle, float skew, int width, int height, boolean enabled, float limit) {
        if (destroyed) {
            return 0f;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }

        return mapControl.calNaviLevel3(start, end, angle, skew, width, height, enabled, limit);
    }

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<RouteOverlayOption> options, List<LatLng> paddings, int width, int height, int lat, int lng) {
        if (destroyed) {
            return null;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.calculateZoomToSpanLevel(options, paddings, width, height, lat, lng);
    }

    @Override
    public float calcuteZoomToSpanLevel(int width, int height, int paddingOffset, int topPadding, LatLng startPoint, LatLng endPoint, LatLng centerPoint) {
        if (destroyed) {
            return 0f;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.calcuteZoomToSpanLevel(width, height, paddingOffset, topPadding, startPoint, endPoint, centerPoint);
    }

    @Override
    public final void clear() {
        if (polylineControl != null) {
            polylineControl.clearPolylines();
        }
        if (polygonControl != null) {
            polygonControl.clearPolygons();
        }
        if (circleControl != null) {
            circleControl.clearCircles();
        }
        if (markerControl != null) {
            markerControl.clearMarkers();
        }
        if (bubblesControl != null) {
            bubblesControl.clearBubbles();
        }

    }

    @Override
    public void clearActions() {
        // Cancels only when a map view exists.
        if (mapManager != null && mapManager.getMapView() != null) {
            mapManager.cancelAnimation();
        }
    }

    /**
     * Does nothing until a bubble has been added, because bubblesControl is created only by the
     * add methods.
     */
    public void clearBubbles() {
        if (destroyed) {
            return;
        }
        if (bubblesControl == null) {
            return;
        }
        bubblesControl.clearBubbles();
    }

    @Override
    public void clearRealTrafficIcon() {
        if (mapManager != null) {
            NavLog.log("clearRealTrafficIcon called");
            // Null image data goes to the same setter that setTrafficEventData feeds with bytes.
            mapManager.setImageData(null);
        }
    }

    @Override
    public void clearRouteNameSegments() {
        if (mapManager == null) {
            return;
        }
        // Resets route names by sending null sections and points with zero distance, status and
        // index.
        mapManager.setRouteNames(null, 0, null, 0, 0, null);
    }

    @Override
    public void deleteRouteNameSegments(int position) {
        if (mapManager == null) {
            return;
        }
        mapManager.setMapStyle(position);
    }

    /**
     * A null marker gives null; otherwise the points come from markerDelegate by marker id, so a
     * marker must have been added first.
     */
    public List<LatLng> getBounderPoints(CarMarker marker) {
        List<LatLng> result = new ArrayList<LatLng>();
        if (marker == null) {
            return null;
        }
        return markerDelegate.getBounderPoints(marker.getId());
    }

    @Override
    public final CameraPosition getCameraPosition() {
        if (destroyed) {
            return null;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getCameraPosition();
    }

    public GeoPoint getCenter() {
        // Each link from mapManager to map view to map is checked, and null is returned if any
        // link is missing.
        if(mapManager == null || mapManager.getMapView() == null || mapManager.getMapView().getMap() == null){
            return null;
        }
        return mapManager.getMapView().getMap().getCenter();
    }

    public final String getCityName(LatLng lng) {
        // Returns an empty string, not null, when destroyed.
        if (destroyed) {
            return "";
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getCityName(lng);
    }

    @Override
    public int getCurScaleLevel(){
        if (mapManager != null && mapManager.getMapView() != null) {
            return mapManager.getMapView().getMap().getScaleLevel();
        }
        return 0;
    }

    public List<Rect> getElementScreenBound(List<String> elementIds) {
        // Element ids map to screen rectangles through MapControlManager; null when destroyed.
        if (destroyed) {
            return null;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getElementScreenBound(elementIds);
    }

    @Override
    public int getHeight() {
        if (mapManager != null && mapManager.getMapView() != null) {
            return mapManager.getMapView().height;
        }
        return 0;
    }

    /**
     * Builds the marker delegate and control the same way addMarker does, but without checking
     * mapView or mapViewControl first.
     */
    public final InfoWindowAnimationManager getInfoWindowAnimationManager() {
        if (destroyed) {
            return null;
        }
        if (markerDelegate == null) {
            markerDelegate = new BubbleMarkerDelegate(mapView, mapViewControl.getView());
        }
        if (markerControl == null) {
            markerControl = new MarkerControl(markerDelegate);
        }
        return markerControl.getInfoWindowAnimationManager();
    }

    @Override
    public List<LatLng> getInfoWindowBoderPoints(CarMarker carMarker) {
        // Points come from mapManager.getCarRoutePoints for this marker; a null marker or manager
        // gives null.
        if (mapManager != null && carMarker != null) {
            return mapManager.getCarRoutePoints(carMarker);
        }
        return null;
    }

    @Override
    public OnLableMarkerCallback getLableMarkerCallback() {
        return lableMarkerCallback;
    }

    public int getLanguage() {
        return mapManager.getLanguage();
    }

    /**
     * Converts meters to pixels at the given latitude; for example, a radius of 100 with 2 meters
     * per pixel returns 50. A null position returns 0.
     */
    public float getLocationRadius(double radius, LatLng latLng) {
        if (latLng == null) {
            return 0.f;
        }
        return (float) (radius / mapManager.metersPerPixel(latLng.latitude));
    }

    public float getLogoMarginRate(int mode) {
        return -1;
    }

    public int getMapMode() {
        // Reads mapManager's type, while getMapType asks MapControlManager; this one returns
        // MAP_MODE_NORMAL (1) when the manager is gone.
        if(mapManager == null){
            return MAP_MODE_NORMAL;
        }
        return mapManager.getMapType();
    }

    public Rect getMapPadding() {
        // Returns an all-zero Rect when mapManager is null; otherwise reads the padding from the
        // map.
        if(mapManager == null){
            return new Rect(0,0,0,0);
        }
        return mapManager.getMapView().getMap().getMapPadding();
    }

    public float getMapRotate() {
        // Camera rotation from mapManager; 0 when destroyed or when the manager is gone.
        if (destroyed) {
            return 0;
        }
        if (mapManager != null) {
            return mapManager.getCameraRotate();
        }
        return 0;
    }

    public float getMapScaleLevel() {
        // Camera zoom from mapManager; 0 when destroyed or when the manager is gone.
        if (destroyed) {
            return 0;
        }
        if (mapManager != null) {
            return mapManager.getCameraZoom();
        }
        return 0;
    }

    public float getMapSkew() {
        // Camera skew from mapManager; 0 when destroyed or when the manager is gone.
        if (destroyed) {
            return 0;
        }
        if (mapManager != null) {
            return mapManager.getCameraSkew();
        }
        return 0;
    }

    @Override
    public final int getMapType() {
        // Returns -1 when destroyed, which is not one of the MAP_MODE codes.
        if (destroyed) {
            return -1;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getMapType();
    }


    @Override
    public MapView2 getMapView() {
        return mapView;
    }

    public Rect getMarkerBound(CarMarker marker) {
        // Needs the static MapUtil.m_Context and the map context; a null marker, manager or
        // m_Context gives null.
        if (marker == null || mapManager == null || MapUtil.m_Context == null) {
            return null;
        }
        return marker.getScreenBound(mapManager.getMapView().getMap().getMapContext(), MapUtil.m_Context);
    }

    public GeoPoint getMarkerGeoPoint(CarMarker marker) {
        // Geographic position of the marker as mapManager reports it; null when the marker or
        // manager is missing.
        if (mapManager != null && marker != null) {
            return mapManager.getCarGeoPoint(marker);
        }
        return null;
    }

    public DoublePoint getMarkerScreenPoint(CarMarker marker) {

        // Screen position of the marker from mapManager; null when the marker or manager is
        // missing.
        if (mapManager != null && marker != null) {
            return mapManager.getCarPoint(marker);
        }

        return null;
    }

    @Override
    public final float getMaxZoomLevel() {
        // Zoom limits come from MapControlManager; both getters return 0 when destroyed.
        if (destroyed) {
            return 0;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getMaxZoomLevel();
    }

    @Override
    public final float getMinZoomLevel() {
        if (destroyed) {
            return 0;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getMinZoomLevel();
    }

    @Override
    public final Location getMyLocation() {
        // initControls makes sure locationSourceWrapper exists before it is read; a destroyed map
        // returns null.
        if (destroyed) {
            return null;
        }
        initControls();
        return locationSourceWrapper.getLocation();
    }

    public OnMapAutoCameraExecutor getNavAutoMapActionExecutor() {
        // Returns the executor from the _2 variant through its OnMapAutoCameraExecutor type.
        return getNavAutoMapActionExecutor_2();
    }

    /**
     * Builds a new executor for this map on every call; null when destroyed or when mapManager is
     * gone.
     */
    public final NavAutoMapActionExecutor getNavAutoMapActionExecutor_2() {
        if (destroyed) {
            return null;
        }
        if (mapManager != null) {
            MapLayer layer = (MapLayer)mapManager.getMapView();
            return new NavAutoMapActionExecutor(this);
        }
        return null;
    }

    @Override
    public final Projection getProjection() {
        // Built once over mapManager and reused; destroyControls releases it and sets it to null.
        if (destroyed) {
            return null;
        }
        if (projection == null) {
            projection = new Projection(mapManager);
        }
        return projection;
    }

    @Override
    public LatLng getRouteArrowFurthestPoint() {
        if (mapManager != null && mapManager.getMapView() != null && mapManager.getMapView().getMap() != null) {
            return mapManager.getMapView().getMap().getRouteArrowFurthestPoint();
        }
        return new LatLng(-1, -1);
    }

    @Override
    public float getScreenCenterX() {
        // The map's center offset is added to 0.5; for example, an offset of 0.1 on a 1080-wide
        // view gives 0.6 × 1080 = 648. Without a view the width is 0, so the result is 0.
        float proportionX = 0.5f;
        if (mapManager != null && mapManager.getMapView() != null) {
            proportionX = mapManager.getMapView().getMap().getMapParam().getCenterOffset().getOffsetX() + 0.5f;
            return getWidth() * proportionX;
        }
        return getWidth() * proportionX;
    }

    public float getScreenCenterY() {
        // Same calculation on the vertical axis, using the offset's Y value and the view height.
        float proportionY = 0.5f;
        if (mapManager != null && mapManager.getMapView() != null) {
            proportionY = mapManager.getMapView().getMap().getMapParam().getCenterOffset().getOffsetY() + 0.5f;
            return getHeight() * proportionY;
        }

        return getHeight() * proportionY;
    }

    @Override
    public void getScreenShot(Handler handler, Bitmap.Config config) {
        // Has no destroyed check; the handler and bitmap config go to MapControlManager, and
        // nothing is returned.
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.getScreenShot(handler, config);
    }

    public UiSettingManager getUiSettingManager() {
        return uiSettingManager;
    }

    @Override
    public final UiSettings getUiSettings() {
        if (destroyed) {
            return null;
        }
        if (uiSettings == null) {
            if (uiSettingControl == null) {
                if (uiSettingManager == null) {
                    uiSettingManager = new UiSettingManager(mapView, getMapViewControl().getView());
                }
                uiSettingControl = new UiSettingControl(uiSettingManager);
            }
            uiSettings = new UiSettings(uiSettingControl);
        }
        return uiSettings;
    }

    public String getVersion() {
        // Returns an empty string when destroyed; otherwise the text comes from MapControlManager.
        if (destroyed) {
            return "";
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getVersion();
    }

    @Override
    public int getWidth() {
        // Reads the view's width field; 0 when there is no view.
        if (mapManager != null && mapManager.getMapView() != null) {
            return mapManager.getMapView().width;
        }
        return 0;
    }

    public final float getZoomToSpanLevel(LatLng mLngBounds, LatLng mLatLng2) {
        // Returns 0 when destroyed but -1 when either point is null, so callers can tell the two
        // cases apart.
        if (destroyed) {
            return 0;
        }
        if (mLngBounds == null || mLatLng2 == null) {
            return -1;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        return mapControl.getZoomToSpanLevel(mLngBounds, mLatLng2);
    }

    @Override
    public int getmPaddingBottom() {
        if (mapManager == null) {
            return 0;
        }
        return mapManager.getPaddingBottom();
    }

    @Override
    public int getmPaddingLeft() {
        if (mapManager == null) {
            return 0;
        }
        return mapManager.getPaddingLeft();
    }

    @Override
    public int getmPaddingRight() {
        if (mapManager == null) {
            return 0;
        }
        return mapManager.getPaddingRight();
    }

    @Override
    public int getmPaddingTop() {
        if (mapManager == null) {
            return 0;
        }
        return mapManager.getPaddingTop();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public final boolean isMyLocationEnabled() {
        if (destroyed) {
            return false;
        }
        initControls();
        return locationSourceWrapper.isActivated();
    }

    @Override
    public boolean isShowFakeTrafficEvent() {
        return showFakeTrafficEvent;
    }

    public boolean isShowTrafficEvent() {
        return showTrafficEvent;
    }

    @Override
    public final void moveCamera(CameraUpdate cameraUpdate) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.moveCamera(cameraUpdate);
    }

    @Override
    public void onDestroy() {
        // A second call returns at once because of this check.
        if (destroyed) {
            return;
        }
        if (mapControl != null) {
            // mapControl gets onDestroy before destroyControls calls its release.
            mapControl.onDestroy();
        }
        destroyControls();
        releaseManagers();

        if (mapManager != null) {
            mapManager.updateMap();
        }

        // Leaves the traffic singleton last, just before the flag is set.
        TrafficEventManager.getInstance().delObserver(this);
        destroyed = true;
    }

    @Override
    public void onPause() {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.onPause();
    }

    public void onRestart() {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.onRestart();
    }

    @Override
    public void onResume() {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.onResume();
    }

    @Override
    public void onStart() {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.onStart();
    }

    @Override
    public void onStop() {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.onStop();
    }

    public final boolean removeBubble(int bubbleId) {
        // Returns false when destroyed or when no bubble was ever added; otherwise the id is
        // removed through BubblesControl.
        if (destroyed) {
            return false;
        }
        if (bubblesControl == null) {
            return false;
        }
        return bubblesControl.removeBubble(bubbleId);
    }

    /**
     * The overload is chosen by parameter type: this one removes an all-gesture listener and the
     * next removes a plain gesture listener.
     */
    public final void removeMapGestureListener(MapAllGestureListener l) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.removeMapAllGestureListener(l);
    }

    @Override
    public final void removeMapGestureListener(MapGestureListener l) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.removeMapGestureListener(l);
    }

    @Override
    public void setCenter(GeoPoint center) {
        // Writes the center straight to the map; does nothing if the manager, view or map is
        // missing.
        if (mapManager == null || mapManager.getMapView() == null || mapManager.getMapView().getMap() == null) {
            return;
        }
        mapManager.getMapView().getMap().setCenter(center);
    }

    @Override
    public void setCompassExtraPadding(int extraPadding) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setCompassExtraPadding(extraPadding);
    }

    public void setCompassExtraPadding(int horizonMargin, int verticalMargin) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setCompassExtraPadding(horizonMargin, verticalMargin);
    }

    @Override
    public void setCompassMarkerHidden(boolean hidden) {
        // Hides or shows the compass through mapManager; has no destroyed check.
        if (mapManager == null) {
            return;
        }
        mapManager.setCompassHidden(hidden);
    }

    @Override
    public void setDrawPillarWith2DStyle(boolean drawType) {
        if (destroyed) {
            return;
        }

        if (mapManager != null) {
            // Only true reaches setRenderEnabled; false returns without any change.
            if(!drawType) return;
            mapManager.setRenderEnabled(drawType);
        }

    }

    @Override
    public void setFrameCallback(FrameCallback callback) {
        // Installs the per-frame callback on the map; does nothing without a manager or view.
        if (mapManager != null) {
            if (mapManager.getMapView() == null) return;
            mapManager.getMapView().getMap().setFrameCallback(callback);
        }

    }

    @Override
    public final void setInfoWindowStillVisible(boolean visible) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setInfoWindowStillVisible(visible);
    }

    public void setInfoWindowUnique(boolean flag) {
        if (destroyed) {
            return;
        }
        // Builds the marker delegate and control like addMarker, returning quietly when mapView or
        // mapViewControl is missing.
        if (markerDelegate == null) {
            if (mapView == null) {
                return;
            }
            if (mapViewControl == null) {
                return;
            }
            markerDelegate = new BubbleMarkerDelegate(mapView, mapViewControl.getView());
        }
        if (markerControl == null) {
            markerControl = new MarkerControl(markerDelegate);
        }
        markerControl.setInfoWindowUnique(flag);
    }

    @Override
    public void setLanguage(int language) {
        mapManager.setLanguage(language);
    }


    @Override
    public void setLocationInfo(GeoPoint geoPoint, float angle, float lh, boolean angleChanging) {
        // The position, angle, lh and angleChanging go to mapManager.setNaviCenter.
        if (mapManager == null) {
            return;
        }
        mapManager.setNaviCenter(geoPoint, angle, lh, angleChanging);
    }

    public final void setLocationSource(LocationSource s) {
        if (destroyed) {
            return;
        }
        // The location chain must exist before a source can be attached, so initControls runs
        // first.
        initControls();
        locationSourceWrapper.setLocationSource(s);
    }

    public final void setLogoAnchor(int anchor) {
        // Does nothing when uiSettingControl is null, which is the case in the bare constructor
        // path and after onDestroy.
        if (destroyed) {
            return;
        }
        if (uiSettingControl == null) {
            return;
        }
        uiSettingControl.setLogoAnchor(anchor);
    }

    public final void setLogoAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        if (destroyed) {
            return;
        }
        if (uiSettingControl == null) {
            return;
        }
        uiSettingControl.setLogoAnchorWithMargin(anchor, left, top, right, bottom);
    }

    public final void setLogoBottomMargin(int bottom) {
    }

    public final void setLogoLeftMargin(int left) {
    }

    public final void setLogoMarginRate(int position, float founctionalPanelRate) {
    }

    public final void setLogoVisible(boolean visible) {
    }

    @Override
    public void setMapCenterAndScale(float angle, float lh, float diffZoom) {
        if (destroyed) {
            return;
        }
        if (mapManager == null) {
            return;
        }
        mapManager.setCameraParams(angle, lh, diffZoom);
    }

    public void setMapEventApollo(boolean open) {
        // Static flag on StatisticsManager, so it affects every map instance.
        StatisticsManager.isOpen = open;
    }

    @Deprecated
    public final void setMapGestureListener(MapGestureListener l) {
        addMapGestureListener(l);
    }

    @Override
    public void setMapMode() {
        if (mapManager == null) {
            return;
        }
        mapManager.setMapType();
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // Logs the four values and applies them with shouldMove false, so the camera is not moved.
        if(mapManager!=null){
            NavLog.log("navsdk", "setMapPadding() called with: " + "left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
            mapManager.setPadding(left, top, right, bottom, false);
        }
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom,boolean shouldMove) {
        // Same as above, but the caller decides whether the camera moves.
        if(mapManager!=null){
            NavLog.log("navsdk", "setMapPadding() called with: " + "left = [" + left + "], top = [" + top + "], right = [" + right + "], bottom = [" + bottom + "]");
            mapManager.setPadding(left, top, right, bottom,shouldMove);
        }
    }

    @Override
    public void setMapScreenCenterProportion(float xProportion, float yProportion) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setMapScreenCenterProportion(xProportion, yProportion, true);
    }

    @Override
    public void setMapScreenCenterProportion(float xProportion, float yProportion, boolean animation) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setMapScreenCenterProportion(xProportion, yProportion, animation);
    }

    @Override
    public void setModDark(boolean isUseDarkStyle) {
        if (mapManager == null) {
            return;
        }
        mapManager.setLayerEnabled(isUseDarkStyle);
        if(lableMarkerCallback!=null){
            lableMarkerCallback.setDayNight(isUseDarkStyle);
        }
    }

    @Override
    public void setModNav(boolean navMod) {
        if (mapManager == null) {
            return;
        }
        mapManager.setIconEnabled(navMod);
    }

    @Override
    public final void setMyLocationEnabled(boolean enabled) {
        if (destroyed) {
            return;
        }
        // false deactivates without checking the current state; true activates only when
        // isMyLocationEnabled reports the wrapper as inactive, so enabling twice activates once.
        initControls();
        if (!enabled) {
            locationSourceWrapper.deactivate();
            return;
        }
        if (isMyLocationEnabled()) {
            return;
        }
        locationSourceWrapper.activate();
    }

    @Override
    public void setNaviCenter(int naviCenterX, int naviCenterY) {
        if(mapManager == null || mapManager.getMapView() == null || mapManager.getMapView().getMap() == null){
            return;
        }
        mapManager.getMapView().setNaviCenter(naviCenterX,naviCenterY);
    }

    public void setNaviFixingProportion(float xProportion, float yProportion) {
        // The fixing proportions go to MapControlManager; setNaviFixingProportion2D below does the
        // same for the 2D case.
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setNaviFixingProportion(xProportion, yProportion);
    }

    public void setNaviFixingProportion2D(float xProportion, float yProportion) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setNaviFixingProportion2D(xProportion, yProportion);
    }

    @Override
    public void setNavigationLineMargin(float top, float bottom, float left, float right) {
        if(mapManager==null){
            return;
        }
        mapManager.setPadding((int) left, (int) top, (int) right, (int) bottom, false);
    }

    @Override
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setOnCameraChangeListener(listener);
    }

    @Override
    public void setOnCompassClickedListener(OnCompassClickedListener l) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setOnCompassClickedListener(l);
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setOnMapClickListener(listener);
    }

    @Override
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setOnMapLoadedCallback(callback);
    }

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setOnMapLongClickListener(listener);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        if (destroyed) {
            return;
        }
        // initControls is needed because myLocationDelegate is created only there.
        if (myLocationDelegate == null) {
            initControls();
        }
        myLocationDelegate.setOnMyLocationChangeListener(listener);
    }

    /**
     * The flag is applied on the map view reached through mapViewControl, cast to MapLayer.
     */
    public final void setOnTapMapViewInfoWindowHidden(boolean isTap) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        ((MapLayer) mapViewControl.getView()).setOnTapMapViewInfoWindowHidden(isTap);
    }

    @Override
    public void setOnTop(boolean onTop) {
        if (destroyed) {
            return;
        }
        if (mapManager == null) {
            return;
        }
        mapManager.setZOrderMediaOverlay(onTop);
    }

    /**
     * Used by the constructor to hand the label manager to MapControlManager; ignored once
     * destroyed.
     */
    public final void setOnlableMarkerCallback(DidiMap.OnLableMarkerCallback callback) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setOnLableMarkerCallback(callback);
    }

    /**
     * Inverts the flag; setDrawPillarWith2DStyle acts only on true, so only
     * setPillarVisible(false) has an effect.
     */
    public void setPillarVisible(boolean visible) {
        setDrawPillarWith2DStyle(!visible);
    }

    @Override
    public void setRotateAngle(float angle) {
        if(mapManager == null || mapManager.getMapView() == null || mapManager.getMapView().getMap() == null){
            return;
        }
        mapManager.getMapView().getMap().setRotateAngle(angle);
    }

    @Override
    public void setRouteNameVisiable(boolean visiable) {
        if(mapManager == null){
            return;
        }
        mapManager.setLabelEnabled(visiable);
    }

    /**
     * Satellite mode is switched through MapControlManager; ignored once destroyed.
     */
    public final void setSatelliteEnabled(boolean enabled) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setSatelliteEnabled(enabled);
    }

    public final void setScaleAnchor(int anchor) {
        // Like the logo anchor setters, this does nothing when uiSettingControl is null.
        if (destroyed) {
            return;
        }
        if (uiSettingControl == null) {
            return;
        }
        uiSettingControl.setScaleAnchor(anchor);
    }

    public final void setScaleAnchorWithMargin(int anchor, int left, int top, int right, int bottom) {
        if (destroyed) {
            return;
        }
        if (uiSettingControl == null) {
            return;
        }

        uiSettingControl.setScaleAnchorWithMargin(anchor, left, top, right, bottom);
    }

    @Override
    public void setScaleCenter(float x, float y) {
        if (destroyed) {
            return;
        }
        if (mapManager == null) {
            return;
        }
        mapManager.setAnchor(x, y);
    }

    @Override
    public void setShowFakeTrafficEvent(boolean showFakeTrafficEvent) {
        this.showFakeTrafficEvent = showFakeTrafficEvent;
        if (this.showFakeTrafficEvent) {
            TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        } else {
            TrafficEventManager.getInstance().clearLocalTrafficIcon(this);
        }
    }

    @Override
    public void setShowTrafficEvent(boolean show) {
        showTrafficEvent = show;
        if (mapManager != null) {
            mapManager.setOverlayEnabled(showTrafficEvent);
            if (!showTrafficEvent) {
                mapManager.updateMap();
            }
        }
    }

    @Override
    public void setSkewAngle(float angle) {
        if (mapManager == null || mapManager.getMapView() == null || mapManager.getMapView().getMap() == null) {
            return;
        }
        mapManager.getMapView().getMap().setSkewAngle(angle);
    }

    /**
     * Static field in MapUtil, so the value is shared by all instances.
     */
    public void setSuid(String suid) {
        MapUtil.suid = suid;
    }

    @Override
    public void setTrafficColor(int unKnown, int smooth, int unSmooth, int congested) {
        if (destroyed) {
            return;
        }
        if (mapManager == null) {
            return;
        }
        mapManager.setRectPadding(unKnown, smooth, unSmooth, congested);
    }

    @Override
    public final void setTrafficEnabled(boolean enabled) {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.setTrafficEnabled(enabled);
    }

    @Override
    public void setTrafficEventData(byte[] data) {
        if (mapManager == null) {
            return;
        }
        mapManager.setImageData(data);
    }

    public void setZoomInTapCenterSwitch(boolean on) {
        // No null checks, so this needs a live mapManager, view and map; the zoom-out setter below
        // has the same requirement.
        mapManager.getMapView().getMap().setZoomInTapCenterSwitch(on);
    }

    public void setZoomOutTapCenterSwitch(boolean on) {
        mapManager.getMapView().getMap().setZoomOutTapCenterSwitch(on);
    }

    @Override
    public void showLocalTrafficIcon() {
        if (showTrafficEvent) {
            NavLog.log("showLocalTrafficIcon() called from DidiMap_V1");
            TrafficEventManager.getInstance().showTrafficLocalIcon(this);
        }
    }

    @Override
    public final void stopAnimation() {
        if (destroyed) {
            return;
        }
        if (mapControl == null) {
            mapControl = new MapControlManager(mapManager);
        }
        mapControl.stopAnimation();
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint gp) {
        if (destroyed) {
            return new DoublePoint(0, 0);
        }
        if (mapManager != null) {
            return mapManager.toScreentLocation(gp);
        }
        return new DoublePoint(0, 0);
    }

    @Override
    public void updateLocalTrafficIcon(TrafficEventModel[] events) {
        if (destroyed) {
            return;
        }

        if (mapManager == null) {
            return;
        }
        mapManager.setTrafficEvents(events);
    }

    @Override
    public void updateScaleView() {
        if (uiSettingManager == null || mapManager == null) {
            return;
        }
        uiSettingManager.updateScaleView(mapManager.getCurrentZoom());
    }
}
