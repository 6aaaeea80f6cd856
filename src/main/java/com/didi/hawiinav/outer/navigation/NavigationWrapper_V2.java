package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.basic.NetWorkStateReceiver;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LogSettings;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.common.utils.DisplayUtils;
import com.didi.hawiinav.common.utils.LoopMessageUtil;
import com.didi.hawiinav.common.utils.MainThreadUtils;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.core.DynamicNavData;
import com.didi.hawiinav.guidance.GpsLocationProvider;
import com.didi.hawiinav.core.NavAlarmLog;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.NavSimulator;
import com.didi.hawiinav.guidance.RouteSelectListener;
import com.didi.navi.core.model.VoiceMessage;
import com.didi.hawiinav.travel.DriverController_V2;
import com.didi.hawiinav.travel.PassengerControllerV3;
import com.didi.map.alpha.maps.internal.MapConfigStore;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.TapStatistics;
import com.didi.map.constant.MapConstant;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.base.impl.GestureListener;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineRegistry;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.PassengerController;
import com.didi.map.travel.TravelRequest;
import com.didi.map.travel.TravelRouteProvider;
import com.didi.navi.core.model.NavigationIVR;
import com.didi.navi.outer.NaviProvider;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.json.RouteData;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.DayNightListener;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.TtsEngine;
import com.didi.navi.outer.navigation.WayPoint;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;
import com.didi.util.NavLog;
import com.didichuxing.omega.sdk.OmegaTracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import order_route_api_proto.OrderRouteApi;

/**
 * Acts as the GpsListener for the internal location compensator and as the RouteSelectListener the
 * manager calls with onSearchReplaceRoute and onSelectRoute, besides implementing the public
 * wrapper API.
 */
public class NavigationWrapper_V2 implements GpsLocationProvider.GpsListener, RouteSelectListener, NavigationWrapper {
    /**
     * Scale thresholds: at or above FLAG_SCALE_CAMERA (16) traffic-light markers are drawn and
     * below it they are cleared, while label markers switch at FLAG_SCALE_LABMARKER (15) through
     * updateLabelMarkerVisible.
     */
    public static final int FLAG_SCALE_CAMERA = 16;
    public static final int FLAG_SCALE_LABMARKER = 15;
    /**
     * Request-type codes passed to NavigationManager searches: DRAWLINE for searches with
     * requestType 1, DRAWLINE_BICYCLE for requestType 2, 0 for other initial searches, DYNAMIC and
     * MULTI for replacement searches, and WAYOUT or MAIN_SIDE for off-route searches; offRouteType
     * is compared against MAIN_SIDE to choose a parallel-road search.
     */
    public static final int ROUTE_REQUEST_TYPE_DEFAULT = -1;
    public static final int ROUTE_REQUEST_TYPE_DRAWLINE = 20001;
    public static final int ROUTE_REQUEST_TYPE_DRAWLINE_BICYCLE = 20002;
    public static final int ROUTE_REQUEST_TYPE_DYNAMIC = 5;
    public static final int ROUTE_REQUEST_TYPE_FIRST = 0;
    public static final int ROUTE_REQUEST_TYPE_MAIN_SIDE = 6;
    public static final int ROUTE_REQUEST_TYPE_MULTI = -5;
    public static final int ROUTE_REQUEST_TYPE_WAYOUT = 1;
    public static final int ROUTE_TYPE_DYNAMIC = 1;
    public static final int ROUTE_TYPE_MULTI = 2;
    public static final int ROUTE_TYPE_NOTMAL = 0;
    public static final int flag_scale_red_green_light = 16;

    static {
        // Runs once when the class loads and registers a provider under key 1; each factory method
        // initialises SDKSystem and the shared context provider before building its controller or
        // wrapper.
        NaviProviderRegistry.registerProvider(1, new NaviProvider() {
            @Override
            public DriverController getDriverController(Context context) {
                SDKSystem.init(context);
                HWContextProvider.setContextIfNecessary(context);
                return new DriverController_V2(context);
            }

            public NavigationSimulateCreator getNavigationSimulateCreator(TrafficInfo route) {
                return new NavSimulator(route);
            }

            @Override
            public NavigationWrapper getNavigationWrapper(Context context) {
                SDKSystem.init(context);
                HWContextProvider.setContextIfNecessary(context);
                // With this config flag on, every caller shares the process-wide instance from
                // getInstance behind SingletonNavigationWrapper; otherwise each call builds a new
                // wrapper wrapped in LoggingNavigationWrapper.
                if (NavConfig.isNavwapNoSingleDisabled()) {
                    return SingletonNavigationWrapper.getInstance(NavigationWrapper_V2.getInstance(context));
                }
                return new LoggingNavigationWrapper(new NavigationWrapper_V2(context));
            }

            @Override
            public PassengerController getPassengerController(Context context) {
                SDKSystem.init(context);
                HWContextProvider.setContextIfNecessary(context);
                return new PassengerControllerV3(context);
            }
        });
    }

    /**
     * Stays null unless registerNetStateReceiver's package or config condition held;
     * unregisterNetStateReceiver checks for null before unregistering.
     */
    NetWorkStateReceiver mNetStateReceiver;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NavigationWrapper_V2 sInstance;
    /**
     * The initial (not off-route) search started by calculateRoute; stopOffRouteSearch stops it
     * before a new one starts, while mOffRouteTask holds the off-route search separately.
     */
    private OffRouteSearchTask mOffRouteSearchTask;
    /**
     * Internal GPS source; it is started only by startNavi and only when
     * NavConfig.isInternalGpsEnabled(), and its fixes enter through
     * onLocationChangedFromInternalGPS.
     */
    private final GpsLocationProvider mLocationCompensator;
    final float defaultProportion = 0.5f;
    long mLastGpsTime;//最近一次gps有效的时间
    LatLng mLastGpsLatLng;//最近一次gps坐标
    /**
     * Smallest pointId minus time difference seen so far; Long.MAX_VALUE means no sample yet, and
     * onDestroy resets it to that value.
     */
    private long mMinGpsDelay = Long.MAX_VALUE;
    private MapView2 mMapView = null;
    private final NavigationManager mNaviManager;
    private MapConfigStore mMapAlpha;
    private NavigationOverlay mNaviOverlay = null;
    private NavigationPlanDescriptor mCurrentRoute = null;
    private GpsPoint mStartPosition = null;
    private GpsPoint mStartPositionBackup = null;
    private LatLng mDestinationPosition = null;
    private boolean useDefaultRes = true;
    private boolean navOverlayVisible = true;
    private boolean autoChooseNaviRoute = true; //是否自动选择导航线路
    private OffRouteSearchTask mOffRouteTask = null;
    private TrafficRequestTask mTrafficTask = null;
    /**
     * Zero-length array used only as a monitor, guarding the hand-off of mOffRouteTask between the
     * search runnable, the task's completion and stopOffRouteTaskInternal.
     */
    private byte[] offRouteLock = new byte[0];
    /**
     * Starts as 3D only when NaviConfig.level is 1; startNavi recomputes it the same way, and
     * set3D and FullScreen2D change it.
     */
    private boolean is3D = NaviConfig.level == 1;
    /**
     * Gates most navigation behaviour here: light markers, the route-name and car-marker
     * visibility, and the handling of route-select callbacks. startNavi and simulateNavi set it;
     * arrival, stopNavi and onDestroy clear it.
     */
    public boolean boIsNavigation = false;
    private OnNavigationLostListener mLostListener = null;
    private OnNavigationPlanListener mPlanListener = null;
    /**
     * Off-route retry limit, the retry delay in ms and the camera-reset delay in ms after a touch;
     * setConfig overwrites all three.
     */
    private int retryCount = 180;
    private int reTryDelayTime = 5 * 1000;
    private int mapRecoverAfterTouch = 8 * 1000;
    /**
     * Reset to 0 by each off-route event and incremented each time the search runnable starts a
     * task, so the retry rules in OffRouteSearchTask count attempts per off-route episode.
     */
    private int offRouteRetryCount = 0;
    /**
     * ACTION_MOVE events counted since the last ACTION_DOWN on the map surface.
     */
    private int touchCount = 0;
    /**
     * Whether the overlay was following the vehicle before a touch or an overview switch;
     * mCameraResetRunnable restores the view only when this is true.
     */
    private boolean overviewRestore = false;
    private boolean navOverlayEnabled = true;
    private boolean autoSetNaviMode = true;
    private boolean multipleRoutes = true;
    private boolean avoidHighway = false; //避开高速
    private boolean avoidToll = false; //避开收费
    private boolean shortestTime = true; //最短时间，否则最短距离
    private String vehicle = ""; //交通工具
    private boolean mandatoryLocalNav = false; //强制本地导航
    private boolean offRouteEnabled = true; //是否开启偏航重新算路
    private List<LatLng> wayPoints = null; //途径点列表
    /**
     * Minimum waypoint type kept by getPassedWayPoints; it stays -1, which disables that filter,
     * until an arrived NaviInfo sets it to naviInfo.total.
     */
    private int passIndexThreshold = -1;
    /**
     * Best-view padding applied to the overlay; the top is stored already reduced by 10 dp in
     * setNavigationLineMargin3DOffset.
     */
    private final Rect margin3dRect = new Rect();
    private int mapPaddingLeft = 0;
    private int mapPaddingRight = 0;
    private int mapPaddingTop = 0;
    private int mapPaddingBottom = 0;
    private boolean markerOverlayVisible = true;
    /**
     * Set once setNavigationLineMargin has run, so ensureNaviOverlay replays the padding and
     * setNaviBarHighAndBom no longer derives margins from the bar height.
     */
    private boolean marginsSet = false;
    private int naviBarHigh = 0;
    private int naviBarBottom = 0;
    private int navLineWidth = 0;
    /**
     * Set by setNaviBarHighAndBom so a later-built overlay receives the same bar margins.
     */
    private boolean barMarginSet = false;
    float mFixingProportionX = 0.5f;//3D地图居中效果
    float mFixingProportionY = 0.73f;
    float fixingProportionX2D = 0.5f;
    float fixingProportionY2D = 0.5f;
    private NavigationWrapper.OnNavigationListener mNaviListener = null;
    /**
     * Bound to the main looper, so every posted runnable and delayed message here runs on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long pendingTime = -1;
    private boolean pendingFlag = false;
    /**
     * Search type from the last off-route event; the value ROUTE_REQUEST_TYPE_MAIN_SIDE makes the
     * next off-route task search as a parallel-road request.
     */
    int offRouteType = -1;
    /**
     * Location used for day/night decisions; it starts at a fixed coordinate and is replaced by
     * each point passed to handleLocation.
     */
    LatLng defaultPosition = new LatLng(39.0, 116.0);
    /**
     * Counts fixes whose delay exceeds the configured delta; -1 disables counting, startNavi sets
     * it to 0 and stopNavi reports a positive count before resetting it.
     */
    private int gpsDelayCount = -1;
    /**
     * Created lazily in startNavi only when a positive "delayedTime" is configured;
     * onLocationChanged posts to it and reads its stack dump for delay reports.
     */
    private LoopMessageUtil mDelayMonitor = null;

    /**
     * Does nothing until a map is attached. DayNight.updateLoc decides from the location whether
     * the mode changed; only then is work posted to the main thread, where the listener is told,
     * the map is switched dark or light, the overlay's polylines, road name, watcher marker and
     * compass are restyled, the navigation style is reapplied while navigating, and the light
     * markers are rebuilt with the matching icon.
     */
    private void updateDayNight(final LatLng latLng) {
        final DidiMap map = getDidiMap();
        if (null != map ) {
            if(DayNight.updateLoc(latLng)){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(dayNightListener != null)dayNightListener.NotifyDayNight(DayNight.isNight());
                            if (map != null) {
                                map.setModDark(DayNight.isNight());
                                if(mNaviOverlay != null) {
                                    mNaviOverlay.resetPolylineAsync();
                                    mNaviOverlay.updateRouteNameStyle(DayNight.isNight());
                                    mNaviOverlay.switchWatcherMarkerDayNight(DayNight.isNight());
                                    mNaviOverlay.toggleCompassDayNight(DayNight.isNight());
                                    if(boIsNavigation)MapConstant.applyNaviStyle(map, isNight());
                                }
                            }
                            addLights();
                            if(mNaviOverlay!= null)mNaviOverlay.toggleCompassDayNight(DayNight.isNight());
                        } catch (Exception e) {
                            NavLog.logCrash(e);
                        }
                    }
                });
            }
        }
    }
    //设置当前定位点
    private void handleLocation(GpsPoint point, int type, String arg) {
        try {
            if (mNaviOverlay != null && point.getLongitude() != 0.00D && point.getLatitude() != 0.00D && point.isValid()) {
                this.mLastGpsTime = System.currentTimeMillis();
                this.mLastGpsLatLng = new LatLng(point.getLatitude(), point.getLongitude());
                this.mNaviOverlay.toggleVehicleIcon(false);

                if (boIsNavigation && mNaviListener != null && gpsSignalState != gps_signal_state_normal) {
                    mNaviListener.onGpsSignalLow(false);
                    gpsSignalState = gps_signal_state_normal;
                }
            }

            // defaultPosition is taken from every point, even an invalid or zero one, so day/night
            // checks follow the latest reported coordinate.
            defaultPosition = new LatLng(point.getLatitude(), point.getLongitude());
            updateDayNight(defaultPosition);

            // Every point, valid or not, is passed to the engine together with its type and
            // argument.
            if(mNaviManager != null)
                mNaviManager.setRouteWithParams(point,type, arg);
            else
                NavLog.log("naviManager == null");

            // startNavi queues messages 1 and 2 ten seconds ahead; any point removes message 1 and
            // only a valid point removes message 2, so message 1 survives only if no point arrives
            // in that window and message 2 only if no valid one does.
            if(mHandler!=null) {
                mHandler.removeMessages(1);
                if(point!= null && point.isValid()){
                    mHandler.removeMessages(2);
                }
            }

        }catch (Exception e){
            NavLog.logCrash(e);
        }

    }

    /**
     * Writes the raw traffic-event bytes to the binary log with tag 2, only when protobuf logging
     * is enabled in config and the data is not null.
     */
    private static void logTrafficEvent(byte[] eventData) {
        if (NavConfig.isWritePbLogEnabled() && eventData != null) {
            HWLog.writeBinary((byte) 2, eventData);
        }
    }

    /**
     * Maps a screen proportion into the part of the map width left between the horizontal
     * paddings; the proportion is returned unchanged while the view is missing or not yet
     * measured. Example: width 1080, left padding 100, right padding 60, proportion 0.5 gives (100
     * + 920 * 0.5) / 1080 = 560 / 1080 ≈ 0.519.
     */
    private float adjustCenterProportionX(float proportionX){
        if(this.mMapView == null)
            return proportionX;
        if(this.mMapView.getWidth() == 0)
            return proportionX;
        if(this.mMapView.getHeight() == 0)
            return proportionX;
        return proportionX = (mapPaddingLeft + (this.mMapView.getWidth() - mapPaddingLeft - mapPaddingRight) * proportionX) / this.mMapView.getWidth();
    }

    /**
     * Picks a route id for the banner buttons. Ids come from each route's traffic description
     * parsed with Long.valueOf, which throws NumberFormatException for non-numeric text. With
     * value true and AB group 0 it returns the first id that differs from the current route; with
     * a non-zero group it returns the current id. With value false the two cases swap. It returns
     * -1 when no route matches or there is no manager.
     */
    private long findRouteIdByAbTest(boolean value) {
        if (mNaviManager != null) {
            List<NavigationPlanDescriptor> items = mNaviManager.getRoutes();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (value) {
                        if (getRouteABTest() == 0) {
                            if (items.get(i) != null && Long.valueOf(items.get(i).getTrafficDescription()) != mNaviManager.getCurrentRouteId())
                                return Long.valueOf(items.get(i).getTrafficDescription());
                        } else {
                            if (items.get(i) != null && Long.valueOf(items.get(i).getTrafficDescription()) == mNaviManager.getCurrentRouteId())
                                return Long.valueOf(items.get(i).getTrafficDescription());
                        }
                    } else {
                        if (getRouteABTest() == 0) {
                            if (items.get(i) != null && Long.valueOf(items.get(i).getTrafficDescription()) == mNaviManager.getCurrentRouteId())
                                return Long.valueOf(items.get(i).getTrafficDescription());
                        } else {
                            if (items.get(i) != null && Long.valueOf(items.get(i).getTrafficDescription()) != mNaviManager.getCurrentRouteId())
                                return Long.valueOf(items.get(i).getTrafficDescription());
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Vertical counterpart of adjustCenterProportionX, with the same early returns while the view
     * is not measured. In 2D: height 1920, top padding 40, bottom padding 200, proportion 0.5
     * gives (40 + 1680 * 0.5) / 1920 = 880 / 1920 ≈ 0.458.
     */
    private float adjustCenterProportionY(float proportionY){
        if(this.mMapView == null)
            return proportionY;
        if(this.mMapView.getWidth() == 0)
            return proportionY;
        if(this.mMapView.getHeight() == 0)
            return proportionY;
        float result = (mapPaddingTop + (this.mMapView.getHeight() - mapPaddingTop - mapPaddingBottom) * proportionY) / this.mMapView.getHeight();
        if (mNaviOverlay != null && is3D){
            int routeNameHeight = this.mNaviOverlay.getRouteNameHeight();
            int compassHeight = this.mNaviOverlay.getCompassHeight();
            // In 3D the padded value is replaced: the vehicle is placed just above the road-name
            // label, half the compass, the label's y offset and routeOffsetPx, then clamped to the
            // range 0.5 to 0.8. Example: height 1920, label 60, compass 80, offset 100 gives (1920
            // - 60 - 40 - 100 - 28) / 1920 ≈ 0.881, which is clamped to 0.8.
            result = (this.mMapView.getHeight() - routeNameHeight - compassHeight/2 - this.mNaviOverlay.getRouteNameYOffset() - (float) routeOffsetPx)/this.mMapView.getHeight();
            if ( result > maxProportion ){
                result = maxProportion;
            }
            if (result < minProportion)
                result = minProportion;
        }
        return result;
    }

    /**
     * Called after a drag, a two-finger single tap or a double tap. It remembers whether the view
     * was following the vehicle, stops following, hides the road name and puts the vehicle marker
     * in its touched state. It then restarts the reset timer, so each touch pushes the camera
     * reset a further mapRecoverAfterTouch ms (8 s by default) into the future, and no reset is
     * scheduled when autoSetNaviMode is off.
     */
    private void onMapTouched() {
        if (mNaviOverlay != null) {
            overviewRestore = mNaviOverlay.isFollowVehicle();
            mNaviOverlay.setFollowVehicle(false);
            mNaviOverlay.setRouteNameVisible(false);
            mNaviOverlay.setVehicleMarkerState(false, true);
            mHandler.removeCallbacks(mCameraResetRunnable);
            if (autoSetNaviMode) {
                mHandler.postDelayed(mCameraResetRunnable, mapRecoverAfterTouch);
            }
        }
    }
    /**
     * The car marker is hidden whenever navigation is not running, whatever value is passed.
     */
    private void setCarMarkerVisible(boolean value) {
        if (mNaviOverlay != null) {
            if (boIsNavigation)
                mNaviOverlay.setCarMarkerVisible(value);
            else
                mNaviOverlay.setCarMarkerVisible(false);
        }
    }
    /**
     * Cancels only the pending camera reset; the GPS-state and tracking runnables are stopped by
     * their own methods.
     */
    private void removeGpsCallbacks() {
        if (mHandler != null && mCameraResetRunnable != null){
            mHandler.removeCallbacks(mCameraResetRunnable);
        }
    }
    /**
     * Stops the initial search task by setting its cancelled flag and resetting the manager's
     * route search; the off-route task is stopped separately.
     */
    private void stopOffRouteSearch() {
        if (mOffRouteSearchTask != null) {
            mOffRouteSearchTask.stopOffRouteTask();
        }
    }
    /**
     * Under offRouteLock, stops a running off-route task and drops any retry still queued on the
     * handler, so no new off-route search starts after this returns.
     */
    private void stopOffRouteTaskInternal() {
        synchronized (offRouteLock) {
            if (mOffRouteTask != null) {
                mOffRouteTask.stopOffRouteTask();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mOffRouteSearchRunnable);
            }
        }
    }
    /**
     * Starts the traffic refresh loop, whose runnable re-posts itself every 60 s until
     * cancelTrafficRequest removes it.
     */
    private void postTrafficRequest() {
        if (mHandler != null) {
            mHandler.post(mTrafficRequestRunnable);
        }
    }
    /**
     * Cancels the running traffic download and the queued next run of the 60 s loop.
     */
    private void cancelTrafficRequest() {
        if (mTrafficTask != null) {
            mTrafficTask.cancel(true);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mTrafficRequestRunnable);
        }
    }
    /**
     * Last map scale level seen by scaleListener; 0 until the first non-zero level arrives.
     */
    private int scaleLevel = 0;
    /**
     * Traffic-light markers currently on the map; addLights fills the list and clearLights removes
     * and empties it.
     */
    ArrayList<CarMarker> lightMarkers = new ArrayList<CarMarker>();

    /**
     * Null for a null or empty list, otherwise a new list holding the same route objects as
     * TrafficInfo, so listeners never receive an empty list.
     */
    public static ArrayList<TrafficInfo> getArrayList(ArrayList<NavigationPlanDescriptor> routeList) {
        return routeList == null || routeList.size() == 0 ? null : new ArrayList<TrafficInfo>(routeList);
    }

    /**
     * Hands setLableMarkerVisible whether the scale is at least 15; nothing changes while not
     * navigating.
     */
    private void updateLabelMarkerVisible() {
        if(boIsNavigation) {
            setLableMarkerVisible(scaleLevel >= FLAG_SCALE_LABMARKER);
        }
    }

    /**
     * Reacts only while navigating and only when the reported level is non-zero and differs from
     * the cached scaleLevel, so repeated events at the same level do nothing.
     */
    private final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {

        @Override
        public void onScaleChanged(ScaleChangedType type) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                int scale = didiMap.getCurScaleLevel();
                if(boIsNavigation) {
                    // A plain scale change toggles only the light markers at level 16; the label
                    // markers follow at level 15.
                    if (type == ScaleChangedType.SCALE_CHANGED && scale != 0 && scaleLevel != scale) {
                        scaleLevel = scale;
                        if (scaleLevel < FLAG_SCALE_CAMERA)
                            clearLights();
                        else
                            addLights();
                        updateLabelMarkerVisible();
                    }
                    // A level change also shows the car marker at level 16 or above and hides it
                    // below, except at NaviConfig.level 2 where neither the marker nor the lights
                    // are touched.
                    if (type == ScaleChangedType.SCALE_LEVEL_CHANGED && scale != 0 && scaleLevel != scale) {
                        scaleLevel = scale;
                        if (NaviConfig.level != 2) {
                            if (scaleLevel < FLAG_SCALE_CAMERA ) {
                                mNaviOverlay.setCarMarkerVisible(false);
                                clearLights();
                            } else {
                                mNaviOverlay.setCarMarkerVisible(true);
                                addLights();
                            }
                        }
                        updateLabelMarkerVisible();
                    }
                }
            }
        }
    };
    /**
     * Installed by selectMultiRoute while alternatives are drawn; a line tap switches the route
     * with toggle type 7.
     */
    private final DidiMap.OnMapClickListener lineClickListener = new DidiMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

        }

        @Override
        public void onLineClick(int lineType) {
            // Finds the registered line whose native id equals the tapped line type and which
            // carries a positive route id.
            Map<Long, MapLine> map = MapLineRegistry.getLines();
            if (map!=null){
                for (Map.Entry<Long ,MapLine> entry : map.entrySet()){
                    MapLine mapLine = entry.getValue();
                    if (mapLine != null){
                        // only the first matching line is handled
                        if (lineType == mapLine.getNativeId() && mapLine.getRouteId()>0) {
                            clickMapLine(mapLine.getRouteId(), 7);
                            break;
                        }
                    }
                }
            }
        }
    };
    /**
     * Installed by selectRoute; unlike lineClickListener it ignores taps when the click mode is 0
     * and handles every matching line with toggle type 1.
     */
    private final DidiMap.OnMapClickListener lineClickAllListener = new DidiMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {

        }

        @Override
        public void onLineClick(int lineType) {
            if (TapStatistics.getClickMode() == 0) {
                return;
            }
            Map<Long, MapLine> map = MapLineRegistry.getLines();
            if (map!=null){
                for (Map.Entry<Long ,MapLine> entry : map.entrySet()){
                    MapLine mapLine = entry.getValue();
                    if (mapLine != null){
                        if (lineType == mapLine.getNativeId() && mapLine.getRouteId()>0 )
                            clickMapLine(mapLine.getRouteId(), 1);
                    }
                }
            }
        }
    };
    /**
     * Receives engine guidance events; almost all are forwarded to mNaviListener when one is set,
     * and the few that also change wrapper state are noted below.
     */
    private NavigationListener naviEventListener = new NavigationListener() {

        @Override
        public void onArrivingFreeWay() {
            if (mNaviListener != null)
                mNaviListener.onArrivingFreeWay();
        }

        @Override
        public void onArriveDestination() {
            // Arrival clears boIsNavigation at once but delays the caller's arrival callback by 5
            // s through arriveDestinationRunnable; stopNavi and stopSimulateNavi cancel that
            // pending callback.
            mHandler.postDelayed(arriveDestinationRunnable, 5000);
            boIsNavigation = false;
            if (mNaviManager != null) {
                mNaviManager.setArrivedDestination();
            }

        }

        @Override
        public void onHideLanePicture() {
            if (mNaviListener != null) mNaviListener.onHideLanePicture();
        }

        @Override
        public void onShowLanePicture(String routename, LanePicture picture) {
            if (mNaviListener != null) mNaviListener.onShowLanePicture(routename, picture);

        }

        @Override
        public void onShowCameraEnlargement(String routename, Drawable drawable) {
            if (mNaviListener != null)
                mNaviListener.onShowCameraEnlargement(routename, drawable);
        }

        @Override
        public void onHideCameraEnlargement() {
            if (mNaviListener != null) mNaviListener.onHideCameraEnlargement();
        }

        @Override
        public void onShowCrossingEnlargement(String routename, Drawable drawable) {
            // Crossing enlargements are suppressed while TapStatistics.detailMode is 1, which
            // selectRoute sets when alternative routes are shown.
            if (TapStatistics.detailMode == 1)return;
            // Tracks whether a crossing enlargement is on screen; the hide event clears it.
            crossingShown = true;
            if (mNaviListener != null)
                mNaviListener.onShowCrossingEnlargement(routename, drawable);
        }

        @Override
        public void onHideCrossingEnlargement() {
            crossingShown = false;
            if (mNaviListener != null) mNaviListener.onHideCrossingEnlargement();
        }

        @Override
        public void onShowCamera(String title, ArrayList<CameraInfo> cameras) {
            if (mNaviListener != null)
                mNaviListener.onShowCamera(title, cameras);
        }

        // The camera details are dropped; callers receive the same no-argument hide as the
        // overload below.
        @Override
        public void onHideCamera(CameraInfo cameraInfo) {
            if (mNaviListener != null) mNaviListener.onHideCamera();
        }

        @Override
        public void onHideCamera() {
            if (mNaviListener != null) mNaviListener.onHideCamera();
        }

        @Override
        public void onShowServiceInfo(ServiceInfo info) {
            if (mNaviListener != null)
                mNaviListener.onShowServiceInfo(info);
        }

        @Override
        public void onHideServiceInfo() {
            if (mNaviListener != null) mNaviListener.onHideServiceInfo();
        }

        @Override
        public void onGpsSwitched(boolean value) {
            if (mNaviListener != null) mNaviListener.onGpsSwitched(value);
        }

        @Override
        public void onTurnStart() {
            if (mNaviListener != null) mNaviListener.onTurnStart();
        }

        @Override
        public void onTurnCompleted() {
            if (mNaviListener != null)
                mNaviListener.onTurnCompleted();
        }

        @Override
        public void onParallelRoad(boolean curParallel, int type) {
            if (mNaviListener != null)
                mNaviListener.onParallelRoad(curParallel, type);
        }

        // Only the text of the broadcast is forwarded, and 0 is returned whether or not a listener
        // is set.
        @Override
        public int onVoiceBroadcast(NavigationIVR ttsInfo) {
            if (mNaviListener != null)
                mNaviListener.onVoiceBroadcast(ttsInfo.text);
            return 0;
        }

        @Override
        public void onOffRoute() {
            if (mNaviListener != null)
                mNaviListener.onOffRoute();
        }

        @Override
        public void onUpdateMapView(String routeid, NaviInfo naviInfo, RouteStats routeStats) {

            if (mNaviListener != null)
                mNaviListener.onUpdateMapView(routeid, naviInfo, routeStats);

            // On arrival, naviInfo.total becomes the minimum waypoint type that getPassedWayPoints
            // keeps for later off-route searches.
            if (naviInfo != null && naviInfo.arrived) {
                passIndexThreshold = naviInfo.total;
            }
        }

        @Override
        public void onUpdateRouteLeftDistance(String routeid, int distance) {

            if (mNaviListener != null)
                mNaviListener.onSetDistanceTotalLeft(distance);
        }

        public void showTrafficEvent() {
            if (mNaviListener != null) mNaviListener.showTrafficEvent();
        }

        @Override
        public void onUpdateSegmentLeftDistance(String routeid, int leftDistance) {
            if (mNaviListener != null)
                mNaviListener.onSetDistanceToNextEvent(leftDistance);
        }

        @Override
        public void onUpdateTurnIcon(String routeid, int turnIconType, long[] expandIcon) {
            if (mNaviListener != null)
                mNaviListener.onTurnDirection(turnIconType, expandIcon);

        }

        @Override
        public void onUpdateRoadSigns(String routeid, String roadname) {
            if (mNaviListener != null && roadname != null)
                mNaviListener.onSetNextRoadName(roadname);
        }

        @Override
        public void onUpdateDrivingRoadName(String roadname) {
            if (mNaviListener != null)
                mNaviListener.onUpdateDrivingRoadName(roadname);
        }

        @Override
        public void onPassPassed(String routeid, int remindIndex) {
            if (mNaviListener != null) {
                mNaviListener.onPassPassed(routeid, remindIndex);
            }
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> trafficType, ArrayList<LatLng> pointList) {
            if (mNaviListener != null)
                mNaviListener.onUpdateTraffc(trafficType, pointList);
        }

        @Override
        public void onRecomputeRouteStarted() {
            if (mNaviListener != null)
                mNaviListener.onRecomputeRouteStarted();
        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {
            if (mNaviListener != null)
                mNaviListener.onRecomputeRouteFinished(success);
        }

        @Override
        public void onGpsStatusChanged(boolean value) {
            if (mNaviListener != null)
                mNaviListener.onGpsStatusChanged(value);
        }

        @Override
        public void onNearRoad(boolean value) {
            if (mNaviListener != null)
                mNaviListener.onNearRoad(value);
        }

        public void onEnterMountainRoad() {
            if (mNaviListener != null) mNaviListener.onEnterMountainRoad();
        }

        public void onExitMountainRoad() {
            if (mNaviListener != null) mNaviListener.onExitMountainRoad();
        }

        public void onShowWarningSchool(LatLng cameraLatlng) {
            if (mNaviListener != null) mNaviListener.onShowWarningSchool(cameraLatlng);
        }

        public void onHideWarningSchool() {
            if (mNaviListener != null) mNaviListener.onHideWarningSchool();
        }

        @Override
        public void onGetTrafficEventData(RouteData routeData) {
            // Parses the raw bytes as a DriverOrderRouteRes protobuf and forwards only its event
            // bytes, and only when there are any; a parse failure is printed and ignored.
            if (routeData != null && routeData.rawData != null) {
                try {
                    OrderRouteApi.DriverOrderRouteRes mDriverOrderRouteRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(routeData.rawData);
                    if (mDriverOrderRouteRes != null && mDriverOrderRouteRes.getEvent() != null && mDriverOrderRouteRes.getEvent().size() > 0)
                        setTrafficEventData(mDriverOrderRouteRes.getEvent().toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onHighWayEntry(String title) {
            if (mNaviListener != null) mNaviListener.onHighWayEntry(title);
        }

        @Override
        public void onHighWayExit(String title) {
            if (mNaviListener != null) mNaviListener.onHighWayExit(title);
        }

        public void onSatelliteValidCountChanged(int count) {
            if (mNaviListener != null) mNaviListener.onSatelliteValidCountChanged(count);
        }

    };
    /**
     * Set and cleared by the crossing-enlargement show and hide events.
     */
    private boolean crossingShown = false;
    private boolean manualFullScreen = false;

    /**
     * True when the manager reports 2 for the route; onSelectRoute takes the multi-route path in
     * that case.
     */
    private boolean isRouteSelected(long routeId) {
        return mNaviManager.getNextTurnIndex(routeId) == 2;
    }

    /**
     * Sets the 3D screen-centre proportions, clamping each to the range 0 to 1; for example 1.3 is
     * stored as 1.0 and -0.2 as 0.0. The values are read when navigation starts or the view mode
     * changes, not applied to the map here.
     */
    @Override
    public void setNaviFixingProportion(float paramFloat1, float paramFloat2) {
        if (paramFloat1 < 0.0F)
            paramFloat1 = 0.0F;
        else if (paramFloat1 > 1.0F)
            paramFloat1 = 1.0F;
        if (paramFloat2 < 0.0F)
            paramFloat2 = 0.0F;
        else if (paramFloat2 > 1.0F)
            paramFloat2 = 1.0F;
        this.mFixingProportionX = paramFloat1;
        this.mFixingProportionY = paramFloat2;
    }

    /**
     * Same clamping as the 3D setter, for the proportions used in 2D mode.
     */
    @Override
    public void setNaviFixingProportion2D(float paramFloat1, float paramFloat2) {
        if (paramFloat1 < 0.0F)
            paramFloat1 = 0.0F;
        else if (paramFloat1 > 1.0F)
            paramFloat1 = 1.0F;
        if (paramFloat2 < 0.0F)
            paramFloat2 = 0.0F;
        else if (paramFloat2 > 1.0F)
            paramFloat2 = 1.0F;
        this.fixingProportionX2D = paramFloat1;
        this.fixingProportionY2D = paramFloat2;
    }
    /**
     * Runs 5 s after arrival. The tracking and GPS-state watchdogs are stopped only when a
     * listener is set, and the map centre returns to the middle of the screen unless
     * NaviConfig.level is 2.
     */
    private Runnable arriveDestinationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mNaviListener != null)
            {
                stopOmegaEvent();
                stopGpsStateTrack();
                mNaviListener.onArriveDestination();
            }
            DidiMap didiMap = getDidiMap();
            if (didiMap != null && NaviConfig.level != 2)
            {
                NavDebugLog.log("onArriveDestination setMapScreenCenterProportion 2d");
                didiMap.setMapScreenCenterProportion(0.5f, 0.5f);
            }
        }
    };

    /**
     * Reports a timeout for the initial route search; calculateRoute posts it 6 s ahead, and the
     * search's completion or setTestData removes it before it fires.
     */
    private Runnable mSearchRouteTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            NavEventTracker.reportRouteTimeout("hawaii_search_route");
        }
    };

    /**
     * Caller's dynamic-route listener, told when a replacement search starts, when alternatives
     * are found and when a route is chosen; onDestroy clears it.
     */
    private DynamicRouteListener dynamicRouteListener = null;

    /**
     * One-shot route search used by startExtraRoutesearch. It reads only mNaviManager and reports
     * only to its own listener, so it does not change the current route or any other wrapper
     * state.
     */
    class RouteSearchTask extends AsyncTask<Void, Void, ArrayList<NavigationPlanDescriptor>> {
        int requestType = 0;
        RouteSearchTask() {
        }

        public void setRequestType(int requestType){
            this.requestType = requestType;
        }

        private String vehicle;

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        private String errorMsg = null;
        private int errorCode = -1;
        private List<LatLng> wayPoints = null;
        private float angle = -1;
        private LatLng startPos = null;
        private LatLng endPos = null;

        private boolean multipleRoutes = false;
        private boolean avoidHighway = false;
        private boolean avoidToll = false;
        private boolean trafficAware = true;

        private NavigationWrapper.OnNavigationPlanListener planListener = null;

        public void setPlanListener(NavigationWrapper.OnNavigationPlanListener listener) {
            planListener = listener;
        }

        public void setMultipleRoutes(boolean value) {
            multipleRoutes = value;
        }

        public void setAvoidHighway(boolean value) {
            avoidHighway = value;
        }

        public void setAvoidToll(boolean value) {
            avoidToll = value;
        }

        public void setTrafficAware(boolean value) {
            trafficAware = value;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        public void setWayPoints(List<LatLng> paramList) {
            this.wayPoints = paramList;
        }

        public void setAngle(float paramFloat) {
            this.angle = paramFloat;
        }

        public void setPositions(LatLng start, LatLng end) {
            this.startPos = start;
            this.endPos = end;
        }

        /**
         * requestType 1 asks for a DRAWLINE search; any other value sends request type 0. Location
         * type 0 and speed 0 are passed because only a LatLng start is known.
         */
        @Override
        protected ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            if (params != null) {
                ArrayList<NavigationPlanDescriptor> routeList = null;
                try {
                    RouteResponse result = null;
                    if (requestType == 1)
                        result = mNaviManager.searchDriveRoute(NavigationConfig.appContext, startPos, endPos, angle, this.avoidHighway, this.avoidToll, this.trafficAware, this.multipleRoutes, wayPoints, 0, 0f, vehicle,ROUTE_REQUEST_TYPE_DRAWLINE);
                    else
                        result = mNaviManager.searchDriveRoute(NavigationConfig.appContext, startPos, endPos, angle, this.avoidHighway, this.avoidToll, this.trafficAware, this.multipleRoutes, wayPoints, 0, 0f, vehicle,0);

                    if (result != null) {
                        routeList = result.routes;
                        errorMsg = result.errorMsg;
                        errorCode = result.errorCode;
                    }

                } catch (Exception ex) {
                    errorMsg = ex.getMessage();
                }
                return routeList;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (planListener != null) {
                planListener.onBeginToSearch();
            }
        }

        /**
         * The listener receives null for both a failed and an empty search, because getArrayList
         * turns an empty list into null, together with the error code as text.
         */
        @Override
        protected void onPostExecute(ArrayList<NavigationPlanDescriptor> result) {
            super.onPostExecute(result);
            if (planListener != null) {
                planListener.onFinishToSearch(NavigationWrapper_V2.getArrayList(result), String.valueOf(errorCode));
            }
        }
    }

    private TravelRouteProvider mPassengerController;

    /**
     * Overload that searches with extra search type 0.
     */
    public boolean startExtraRoutesearch(OnNavigationPlanListener planListener, LatLng startLatLng, LatLng endLatLng,
                                         float angle, boolean avoidHighway, boolean avoidToll, boolean shortestTime, boolean multipleRoutes,
                                         List<LatLng> wayPoints) {
        return startExtraRoutesearch(planListener, startLatLng, endLatLng, angle, avoidHighway, avoidToll, shortestTime, multipleRoutes, wayPoints, 0);
    }


    /**
     * Returns false without starting anything when the listener, the start or the end is null.
     * shortestTime is passed as the traffic-aware flag, and the vehicle comes from the wrapper's
     * current setting.
     */
    @Override
    public boolean startExtraRoutesearch(OnNavigationPlanListener planListener, LatLng startLatLng, LatLng endLatLng,
                                         float angle, boolean avoidHighway, boolean avoidToll, boolean shortestTime, boolean multipleRoutes,
                                         List<LatLng> wayPoints, int extraRouteSearchType) {
        if (planListener == null || startLatLng == null) {
            return false;
        }
        if (endLatLng == null) {
            return false;
        }

        RouteSearchTask task = new RouteSearchTask();
        task.setRequestType(extraRouteSearchType);
        task.setPlanListener(planListener);
        task.setPositions(startLatLng, endLatLng);
        task.setAngle(angle);
        task.setAvoidHighway(avoidHighway);
        task.setAvoidToll(avoidToll);
        task.setVehicle(vehicle);
        task.setTrafficAware(shortestTime);
        task.setMultipleRoutes(multipleRoutes);
        task.setWayPoints(wayPoints);
        task.execute();
        return true;
    }
    /**
     * Lazily builds one shared instance on the application context, using double-checked locking
     * on the class.
     */
    public static NavigationWrapper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NavigationWrapper_V2.class) {
                if (sInstance == null) {
                    sInstance = new NavigationWrapper_V2(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
    /**
     * Must run before any navigation call: NavigationConfig.appContext is set here, and the manager,
     * overlay and compensator all depend on it.
     */
    public NavigationWrapper_V2(Context context) {
        // Each construction also tries to register the network receiver, subject to the package
        // and config check in registerNetStateReceiver.
        SDKSystem.init(context);
        registerNetStateReceiver(context);
        NavigationConfig.appContext = context.getApplicationContext();
        // The manager reports route selection to this class, guidance events to naviEventListener
        // and off-route events to mOffRouteListener.
        this.mNaviManager = new NavigationManager(NavigationConfig.appContext,this);
        this.mNaviManager.setRouteSelectListener(this);
        this.mNaviManager.setMapViewListener(naviEventListener);
        this.mNaviManager.setNavigationListener(mOffRouteListener);
        mMapAlpha = MapConfigStore.getInstance(context);
        // The GPS-state check interval and the stale span come from the map config store and
        // replace the 60 s and 30 s defaults.
        gpsCheckIntervalSec = mMapAlpha.getGpsStateInterval();
        gpsSpanSec = mMapAlpha.getGpsStateSpan();
        ensureNaviOverlay();
        mLocationCompensator = new GpsLocationProvider(NavigationConfig.appContext);
        mLocationCompensator.setListener(this);
    }
    /**
     * Builds the overlay only if none exists, then replays the settings the setters cached in
     * fields, so options set before the overlay existed still apply; bar margins and line margins
     * are replayed only if their setters ran.
     */
    private void ensureNaviOverlay() {
        if (mNaviOverlay == null) {
            mNaviOverlay = new NavigationOverlay(mNaviManager, this);
            mNaviOverlay.setNavOverlayVisible(navOverlayVisible);
            mNaviOverlay.setUseHighDensityImage(useDefaultRes);
            mNaviOverlay.setCameraMarkersVisible(markerOverlayVisible);
            mNaviOverlay.onOptionChanged(true);
            if (barMarginSet) {
                mNaviOverlay.setMargins(naviBarHigh, naviBarBottom);
            }
            if (navLineWidth > 0) {
                mNaviOverlay.setPolylineWidth(navLineWidth);
            }
            mNaviOverlay.set3D(is3D);
            if (marginsSet) {
                mNaviOverlay.setNavigationLineMargins(mapPaddingLeft, mapPaddingTop, mapPaddingRight, mapPaddingBottom);
            }
            mNaviOverlay.setBestViewPadding(margin3dRect.left, margin3dRect.top, margin3dRect.right, margin3dRect.bottom);
        }
    }
    /**
     * Detaches the touch listener from the old view's first SurfaceView child and the compass
     * listener, removes the overlay from the old view, then attaches the touch, compass, gesture
     * and scale listeners to the new view. A null view is reported and leaves the wrapper without
     * a map.
     */
    @Override
    public void setMapView(MapView2 mapView) {
        if (this.mMapView != null) {
            int count = this.mMapView.getChildCount();
            View childView = null;
            for (int i = 0; i < count; i++) {
                View tempView = this.mMapView.getChildAt(i);
                if (tempView != null && tempView instanceof SurfaceView) {
                    childView = tempView;
                    break;
                }
            }
            if (childView != null) {
                childView.setOnTouchListener(null);
            }
        }
        DidiMap map = getDidiMap();
        if (map != null) {
            map.setOnCompassClickedListener(null);
        }
        if (this.mMapView != null && this.mNaviOverlay != null) {
            this.mNaviOverlay.removeFromMapView(this.mMapView, false);
            this.mMapView = null;
        }
        this.mMapView = mapView;
        if (this.mMapView == null) {
            NavAlarmLog.report(null, "setMapView", "NavigationWrapper setMapView = null");
            return;
        }
        int count = this.mMapView.getChildCount();
        View childView = null;
        for (int i = 0; i < count; i++) {
            View tempView = this.mMapView.getChildAt(i);
            if (tempView != null && tempView instanceof SurfaceView) {
                childView = tempView;
                break;
            }
        }
        DidiMap didiMap = getDidiMap();
        if (childView != null) {
            childView.setOnTouchListener(touchListener);
            if (didiMap != null) {
                didiMap.setOnCompassClickedListener(compassClickListener);
            }
        }
        if (didiMap != null) {
            didiMap.addMapGestureListener2(gestureListener);
            didiMap.addScaleChangeListener(scaleListener);
        }
    }

    /**
     * Applies the automatic or fixed night setting at once, using the last known position.
     */
    @Override
    public void setAutoDayNight(boolean autoDayNight, boolean nightMode) {
        DayNight.setAutoSwitch(autoDayNight, nightMode);
        updateDayNight(defaultPosition);
    }

    @Override
    public boolean isNight() {
        return DayNight.isNight();
    }

    /**
     * Counts moves since the last finger down; from the third move on, each further move counts as
     * a touch, so small jitter on a tap does not drop the follow mode. It returns false so the map
     * still handles the event.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }
            if (touchCount > 2) {
                onMapTouched();
            }
            return false;
        }
    };
    /**
     * Only a two-finger single tap and a double tap count as touches here; drags are detected by
     * touchListener. Every callback returns false so the map keeps its own gesture handling.
     */
    private GestureListener gestureListener = new GestureListener() {
        @Override
        public boolean onTwoFingerSingleTap(float arg0, float arg1) {
            onMapTouched();
            return false;
        }

        @Override
        public boolean onTwoFingerMoveVertical(float arg0) {
            return false;
        }

        public boolean onTwoFingerMoveHorizontal(float arg0) {
            return false;
        }

        @Override
        public boolean onTwoFingerMoveAgainst(PointF arg0, PointF arg1, double arg2, double arg3) {
            return false;
        }

        @Override
        public boolean onTwoFingerDown() {
            return false;
        }

        @Override
        public boolean onTwoFingerRotate(PointF arg0, PointF arg1, float arg2) {
            return false;
        }

        @Override
        public boolean onTwoFingerUp() {
            return false;
        }

        @Override
        public boolean onSingleTap(float arg0, float arg1) {
            return false;
        }

        @Override
        public void onSingleTapNotConfirm() {
        }

        @Override
        public boolean onLongPress(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onDown(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onDoubleTapDown(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onDoubleTapMove(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onDoubleTapUp(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onDoubleTap(float arg0, float arg1) {
            onMapTouched();
            return false;
        }

        @Override
        public boolean onFling(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onMove(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onScroll(float arg0, float arg1) {
            return false;
        }

        @Override
        public boolean onUp(float arg0, float arg1) {
            return false;
        }
    };
    /**
     * Restores the view only if it was following the vehicle when touched. Level 1 resumes
     * following and refreshes guidance, FullScreen2D re-applies the current level, and level 3
     * then resumes following.
     */
    private Runnable mCameraResetRunnable = new Runnable() {

        @Override
        public void run() {
            if (mNaviOverlay == null) {
                return;
            }
            if (!overviewRestore) {
                return;
            }
            if (NaviConfig.level == 1) {
                mNaviOverlay.setFollowVehicle(true);
                mNaviManager.refreshGuidance();
            }
            FullScreen2D(NaviConfig.level);
            if (NaviConfig.level == 3) {
                mNaviOverlay.setFollowVehicle(true);
            }
        }
    };

    /**
     * Reported when an off-route search does not finish within the 6 s the search runnable allows.
     */
    private Runnable mOffRouteTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            NavEventTracker.reportRouteTimeout("hawaii_off_route");
        }
    };

    /**
     * Reported when a dynamic route search does not finish within 6 s of calculateDynamicRoute.
     */
    private Runnable mDynamicTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            NavEventTracker.reportRouteTimeout("hawaii_dynamic_route");
        }
    };
    /**
     * Each run cancels the previous traffic download, starts a new one for the current route's key
     * on the serial executor, and re-posts itself 60 s later, whether or not a route exists.
     */
    private Runnable mTrafficRequestRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTrafficTask != null) {
                mTrafficTask.cancel(true);
            }
            NavigationPlanDescriptor planDescriptor = mCurrentRoute;
            if (planDescriptor != null && planDescriptor.getTrafficDescription() != null) {
                mTrafficTask = new TrafficRequestTask(planDescriptor.getTrafficDescription());
                mTrafficTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
            mHandler.postDelayed(mTrafficRequestRunnable, 60000);
        }
    };

    /**
     * Downloads route traffic data for one route key in the background; an empty or null key
     * yields null.
     */
    class TrafficRequestTask extends AsyncTask<Void, Void, RouteData> {
        String mTrafficRouteKey = "";

        public TrafficRequestTask(String key) {
            mTrafficRouteKey = key;
        }

        @Override
        protected RouteData doInBackground(Void... params) {
            NavLog.log("NavigationWrapper TrafficReqTask get trafficdata");
            if (mTrafficRouteKey != null && !mTrafficRouteKey.equals("")) {
                return mNaviManager.getRouteJson(mTrafficRouteKey);
            }
            return null;
        }

        @Override
        protected void onPostExecute(RouteData routeData) {
            super.onPostExecute(routeData);

            // The data is applied only if the current route still has the key this task was
            // started with, so a response that arrives after a route switch is dropped.
            if (mCurrentRoute != null && mTrafficRouteKey != null && mCurrentRoute.getTrafficDescription() != null && mCurrentRoute.getTrafficDescription().equals(mTrafficRouteKey)) {
                setTrafficData(routeData);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Starts one off-route search. If a task is still running it is stopped and nothing new
     * starts; mOffRouteTask is then cleared only when that task completes.
     */
    private Runnable mOffRouteSearchRunnable = new Runnable() {

        @Override
        public void run() {
            NavDebugLog.log("NavigationWrapper runOffRouteSearchRoute searchOffRouteTask:"
                    + (mOffRouteTask != null));
            synchronized (offRouteLock) {
                if (mOffRouteTask != null) {
                    mOffRouteTask.stopOffRouteTask();
                    return;
                } else {
                    // Counts this attempt toward the retry limit checked when the task completes.
                    offRouteRetryCount++;
                    mOffRouteTask = new OffRouteSearchTask(true);
                    // Only waypoints still ahead of the vehicle are sent, and only when the list
                    // is non-empty; otherwise the task searches without waypoints.
                    if (wayPoints != null) {
                        List<LatLng> passedWayPoints = getPassedWayPoints();
                        if (passedWayPoints != null && passedWayPoints.size() > 0) {
                            mOffRouteTask.setWayPoints(passedWayPoints);
                        }
                    }
                    // The search type from the off-route event decides between a parallel-road
                    // search and a normal re-route.
                    mOffRouteTask.setParallelRoad(offRouteType == ROUTE_REQUEST_TYPE_MAIN_SIDE);
                    mOffRouteTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    // Reports a timeout if the task has not completed within 6 s; completion
                    // removes this report.
                    mHandler.postDelayed(mOffRouteTimeoutRunnable, 6000);
                }
            }

        }
    };

    /**
     * Records the search type and, when re-routing is enabled, resets the retry counter and
     * replaces any queued search with one posted at once, so bursts of off-route events start a
     * single attempt.
     */
    private OffRouteListener mOffRouteListener = new OffRouteListener() {
        @Override
        public void onOffRoute(int searchType) {
            offRouteType = searchType;
            NavDebugLog.log("NavigationWrapper onOffRoute boOffRouteEnable:" + offRouteEnabled + " searchType: "
                    + searchType);
            if (!offRouteEnabled) {
                return;
            }
            offRouteRetryCount = 0;
            mHandler.removeCallbacks(mOffRouteSearchRunnable);
            mHandler.post(mOffRouteSearchRunnable);
        }
    };

    /**
     * Returns the current route's waypoints after the last one the engine has passed whose type is
     * at least passIndexThreshold. Example: passed index 1 and four waypoints means only indexes 2
     * and 3 are checked. It returns null when no waypoints were set, the threshold is still -1,
     * there is no current route or the route has none, and it can return an empty list.
     */
    private List<LatLng> getPassedWayPoints() {
        if (wayPoints == null) {
            return null;
        }
        int threshold = passIndexThreshold;
        if (threshold < 0) {
            return null;
        }
        if (mCurrentRoute == null) {
            return null;
        }
        List<WayPoint> passPoints = mCurrentRoute.getTrafficWayPoints();
        if (passPoints == null) {
            return null;
        }
        final int size = passPoints.size();
        if (size <= 0) {
            return null;
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < size; i++) {
            if (i > getRecentlyPassedIndex()) {
                WayPoint point = passPoints.get(i);
                if (point != null && point.type >= threshold) {
                    latLngs.add(new LatLng(point.position.latitude, point.position.longitude));
                }
            }
        }
        return latLngs;
    }

    /**
     * Stops the internal GPS source only when that feature is enabled and the source is running.
     */
    private void stopLocationCompensator() {
        if (NavConfig.isInternalGpsEnabled() && mLocationCompensator.isRunning()) {
            mLocationCompensator.stop();
            NavDebugLog.log("NavigationWrapper stopLocationCompensator");
        }
    }
    /**
     * Registers for connectivity-change broadcasts only for one specific package name or when
     * log-state config is on, and creates the receiver on first use.
     */
    public void registerNetStateReceiver(Context context) {

        if (context == null) {
            return;
        }

        if (context.getPackageName().equals("com.example.hawaii") || NavConfig.isLogStateEnabled()) {
            if (mNetStateReceiver == null) {
                mNetStateReceiver = new NetWorkStateReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(mNetStateReceiver, filter);
        }
    }

    /**
     * Unregisters through the shared application context and drops the receiver so a second call
     * does nothing.
     */
    public void unregisterNetStateReceiver() {
        if (NavigationConfig.appContext != null && mNetStateReceiver != null) {
            NavigationConfig.appContext.unregisterReceiver(mNetStateReceiver);
            mNetStateReceiver = null;
        }
    }
    /**
     * Returns the centre of the padded map area as screen proportions, falling back to 0.5, 0.5
     * without a map or before it is measured. Example: 1080 by 1920 with top padding 200 and
     * bottom padding 400 gives y = (200 + 1320 / 2) / 1920 ≈ 0.448 and x = 0.5.
     */
    private PointF getMapCenterPoint() {
        DidiMap map = getDidiMap();
        PointF centerPoint = null;
        if(map != null){
            int width = map.getWidth();
            int  height = map.getHeight();
            int paddingLeft = map.getmPaddingLeft();
            int paddingRight = map.getmPaddingRight();
            int paddingTop = map.getmPaddingTop();
            int paddingBottom = map.getmPaddingBottom();

            float centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2.f;
            float centerY = paddingTop + (height - paddingTop - paddingBottom) / 2.f;
            if (width != 0 && height != 0) {
                centerPoint = new PointF(centerX * 1.f / width, centerY * 1.f / height);
            }
        }
        return (centerPoint != null) ? centerPoint : new PointF(0.5f, 0.5f);
    }
    /**
     * Repeats every gpsCheckIntervalSec while GPS is fresh; once no valid fix has arrived for
     * gpsSpanSec, it reports the GPS state once and stops rescheduling.
     */
    Runnable omegaRunnable = new Runnable() {
        @Override
        public void run() {
            if(System.currentTimeMillis() - mLastGpsTime > gpsSpanSec*1000){
                NavEventTracker.reportGpsState(NavigationConfig.appContext);
                stopOmegaEvent();
                return;
            }
            startOmegaEvent();
        }
    };
    /**
     * Defaults only; the constructor replaces both with values from the map config store.
     */
    int gpsCheckIntervalSec = 60;
    int gpsSpanSec = 30;
    private static final int gps_signal_state_invalid = 0;
    private static final int gps_signal_state_normal = 1;
    /**
     * -1 unknown, 0 weak, 1 normal; onGpsSignalLow fires only on a change between 0 and 1, and
     * stopGpsStateTrack resets it to -1.
     */
    int gpsSignalState = -1;//gps信号状态
    /**
     * Checks every gpsCheckIntervalSec whether the last valid fix is older than gpsSpanSec, for
     * example older than 30 s, and switches the vehicle icon; it always re-posts itself, so it
     * runs until stopGpsStateTrack.
     */
    Runnable gpsStateRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - mLastGpsTime > gpsSpanSec * 1000) {
                //gps lost
                boolean vehichleIconStateChanged;
                if(mNaviOverlay != null)
                    vehichleIconStateChanged = mNaviOverlay.toggleVehicleIcon(true);
                else
                    vehichleIconStateChanged = true;

                // The fixed voice prompt is spoken only when the icon actually changed, or when
                // there is no overlay, so it is not repeated on every check while GPS stays lost.
                if (vehichleIconStateChanged && mNaviManager != null) {
                    VoiceMessage ttsInfo = new VoiceMessage();
                    ttsInfo.text = "GPS\u4fe1\u53f7\u5f31";
                    mNaviManager.speak(ttsInfo);
                }
                if (vehichleIconStateChanged  && mNaviListener != null && gpsSignalState != gps_signal_state_invalid) {
                    gpsSignalState = gps_signal_state_invalid;
                    mNaviListener.onGpsSignalLow(true);
                }
            } else {
                boolean vehichleIconStateChanged;
                if(mNaviOverlay != null)
                    vehichleIconStateChanged = mNaviOverlay.toggleVehicleIcon(false);
                else
                    vehichleIconStateChanged = true;
                // gps state recover
                if (vehichleIconStateChanged && mNaviListener != null && gpsSignalState != gps_signal_state_normal) {
                    gpsSignalState = gps_signal_state_normal;
                    mNaviListener.onGpsSignalLow(false);
                }
            }
            startGpsStateTrack();
        }
    };

    /**
     * Posts the first GPS-state check one interval ahead; calling it again without stopping queues
     * a second copy.
     */
    public void startGpsStateTrack() {
        if (mHandler != null) {
            mHandler.postDelayed(gpsStateRunnable, gpsCheckIntervalSec * 1000L);
        }
    }

    /**
     * Resets the signal state to unknown so the next check reports afresh.
     */
    public void stopGpsStateTrack() {
        gpsSignalState = -1;
        if (mHandler != null) {
            mHandler.removeCallbacks(gpsStateRunnable);
        }
    }

    /**
     * Consecutive watchdog runs without fresh traffic data; after a report, trafficErrorReported
     * makes the next setTrafficData restart the watchdog.
     */
    private int trafficErrorCount = 0;
    private boolean trafficErrorReported = false;

    /**
     * Runs every 65 s and counts runs in a row where no traffic data came in the last 60 s; on the
     * third such run it reports one error and stops. Example: data stops arriving, and about 195 s
     * later the error is reported; any fresh data in between resets the count.
     */
    Runnable trafficErrorRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastTrafficTime > 60000) {
                trafficErrorCount++;
                if (trafficErrorCount >= 3) {
                    NavEventTracker.reportTrafficError();
                    trafficErrorCount = 0;
                    trafficErrorReported = true;
                    return;
                }
            } else {
                trafficErrorCount = 0;
            }
            mHandler.postDelayed(trafficErrorRunnable, 65000);
        }
    };

    /**
     * Posts the first tracking check one interval ahead.
     */
    public void startOmegaEvent(){
        if (mHandler != null) {
            mHandler.postDelayed(omegaRunnable, gpsCheckIntervalSec * 1000L);
        }
    }
    public void stopOmegaEvent(){
        if (mHandler != null) {
            mHandler.removeCallbacks(omegaRunnable);
        }
    }
    private long lastTrafficTime = 0;
    /**
     * Treats now as the last traffic time, so the first check cannot fail straight away, and
     * clears the reported flag.
     */
    public void startTrafficErrorRunnable() {
        if (mHandler != null) {
            lastTrafficTime = System.currentTimeMillis();
            mHandler.postDelayed(trafficErrorRunnable, 65000);
            trafficErrorReported = false;
        }
    }
    public void stopTrafficErrorRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(trafficErrorRunnable);
        }
    }

    public void setDebug(boolean value) {
        if(mNaviManager != null)  mNaviManager.setDebugMode(value);
    }
    /**
     * A compass tap re-applies the current view level, which restores the camera for that mode.
     */
    private DidiMap.OnCompassClickedListener compassClickListener = new DidiMap.OnCompassClickedListener() {

        @Override
        public void onCompassClicked() {
            FullScreen2D(NaviConfig.level);
        }
    };

    /**
     * Destroys the overlay but keeps the reference, so ensureNaviOverlay does not build a new one
     * afterwards.
     */
    @Override
    public void removeNavigationOverlay() {
        if (mNaviOverlay == null) {
            return;
        }
        mNaviOverlay.destroy();
    }

    /**
     * Horizontal centre of the padded map area, or 0.5 when no view is attached.
     */
    public float getCenterInScreenX() {
        float x = 0.5f;
        if(mMapView != null){
            PointF point = getMapCenterPoint();
            x = point.x;
        }
        return x;
    }

    public float getCenterInScreenY() {
        float y = 0.5f;
        if(mMapView != null){
            PointF point = getMapCenterPoint();
            y = point.y;
        }
        return y;
    }

    /**
     * Stores the bar margins for the overlay. Until setNavigationLineMargin has run, the bar
     * height and bottom also become the top and bottom line margins; that call then calls back
     * here with padded values, which marginsSet stops from recursing.
     */
    @Override
    public void setNaviBarHighAndBom(final int high, final int bom) {
        naviBarHigh = high;
        naviBarBottom = bom;
        barMarginSet = true;
        if (mNaviOverlay != null) {
            mNaviOverlay.setMargins(naviBarHigh, naviBarBottom);
        }
        if (!marginsSet) {
            setNavigationLineMargin(mapPaddingLeft, mapPaddingRight, high, bom);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean value) {
        markerOverlayVisible = value;
        if (mNaviOverlay != null) {
            mNaviOverlay.setCameraMarkersVisible(markerOverlayVisible);
        }
    }

    /**
     * The road name is hidden whenever navigation is not running.
     */
    public void setCurRouteNameVisible(boolean visible) {
        if (mNaviOverlay != null) {
            if (boIsNavigation)
                mNaviOverlay.setRouteNameVisible(visible);
            else
                mNaviOverlay.setRouteNameVisible(false);
        }
    }

    /**
     * While navigating, the overlay receives the negation of the argument; otherwise it always
     * receives true.
     */
    public void setLableMarkerVisible(boolean visible) {
        if (mNaviOverlay != null) {
            if (boIsNavigation)
                mNaviOverlay.updateLabelVisibility(!visible);
            else
                mNaviOverlay.updateLabelVisibility(true);
        }
    }

    public void setRoadNameMarkerVisible(boolean value) {
        if (mNaviOverlay != null) {
            mNaviOverlay.setRouteNameAllowed(value);
        }
    }

    /**
     * Installed by startNavi only when route callbacks are enabled; each engine route change
     * becomes the current route and the overlay is redrawn, with any exception from the redraw
     * ignored.
     */
    private NavigationManager.RouteCallback mRouteChangeListener = new NavigationManager.RouteCallback() {

        @Override
        public void onRouteChanged(NavigationPlanDescriptor curRoute) {
            setRouteCurrrent(curRoute);
            try {
                showNaviOverlay(true);
            }catch (Exception e)
            {}
        }

    };

    /**
     * Passes the order to the manager as its wrapper listener.
     */
    @Override
    public void setDidiOrder(DidiOrder order){
        if(mNaviManager != null)
            mNaviManager.setWrapperListener(order);
    }
    /**
     * Installs the downloader as the manager's default config.
     */
    @Override
    public void setDefaultRouteDownloader(RouteDownloadCallback routeDownload) {
        if (mNaviManager != null){
            mNaviManager.setDefaultConfig(routeDownload);
        }
    }
    /**
     * Only moves the overlay's destination marker; the search destination is set by
     * setDestinationPosition.
     */
    @Override
    public void setGuidelineDest(final LatLng latLng) {
        if (mNaviOverlay != null){
            mNaviOverlay.setDestinationPos(latLng);
        }
    }

    /**
     * A null destination is rejected and reported; a zero coordinate is reported but still stored.
     * A copy is kept, and the manager's start time is marked, which getNaviDestinationId returns.
     */
    @Override
    public void setDestinationPosition(LatLng endLatLng) {
        if (endLatLng == null) {
            NavAlarmLog.report(null, "setEndPoint", "NavigationManager setEndPoint null");
            return;
        }
        if (endLatLng.latitude == 0 || endLatLng.longitude == 0) {
            NavAlarmLog.report(null, "setEndPoint", "NavigationManager setEndPoint latitude=" + endLatLng.latitude + ",longitude=" + endLatLng.longitude);
        }
        this.mDestinationPosition = new LatLng(endLatLng.latitude, endLatLng.longitude);
        if (mNaviManager != null)
            mNaviManager.markStartTime();
    }

    /**
     * Stored by reference and read by the initial, dynamic and multi-route searches and by the
     * off-route waypoint filter.
     */
    @Override
    public void setWayPoints(List<LatLng> points) {
        wayPoints = points;
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean value) {
        if (mNaviOverlay != null)
            mNaviOverlay.setZoomToRouteEnabled(value);
    }



    /**
     * Tracker parameter keys whose string values are parsed with Integer.valueOf and stored back
     * incremented by one, as click counters.
     */
    private static final String CLICK_BANNER_TIMES = "click_banner_times";
    private static final String CLICK_BUBBLE_TIMES = "click_bubble_times";
    private static final String CLICK_ROUTE_TIMES = "click_route_times";

    /**
     * Counts a banner click and switches to the route findRouteIdByAbTest picks, with toggle type
     * 4; chooseOldRoute below does the same with the opposite pick and toggle type 5.
     */
    @Override
    public void chooseNewRoute() {
        NavEventTracker.putParam(CLICK_BANNER_TIMES, String.valueOf(Integer.valueOf(NavEventTracker.getParam(CLICK_BANNER_TIMES)) + 1));
        dynamicRouteChoose(findRouteIdByAbTest(true), 4);
    }

    @Override
    public void chooseOldRoute() {
        NavEventTracker.putParam(CLICK_BANNER_TIMES, String.valueOf(Integer.valueOf(NavEventTracker.getParam(CLICK_BANNER_TIMES)) + 1));
        dynamicRouteChoose(findRouteIdByAbTest(false), 5);
    }

    /**
     * Handles a route chosen on the map; choosing the current route does nothing. Types 6 and 7
     * count a route or bubble click, switch through multiRouteChoose and return to 3D follow;
     * other types tell the dynamic listener, count types 1 and 2, and switch through
     * dynamicRouteChoose.
     */
    public void clickMapLine(long routeId, int toggleType) {
        NavLog.log("clickMapLine:" + routeId + ",type = " + toggleType);
        if (routeId == mNaviManager.getCurrentRouteId())
            return;
        if (toggleType == 6 || toggleType == 7) {
            NavigationPlanDescriptor route = mNaviManager.getRouteById(routeId);
            if (route != null) {
                if (toggleType == 6) {
                    int count = Integer.valueOf(NavEventTracker.getParam(CLICK_ROUTE_TIMES));
                    NavEventTracker.putParam(CLICK_ROUTE_TIMES, String.valueOf(count + 1));
                } else {
                    int count = Integer.valueOf(NavEventTracker.getParam(CLICK_BUBBLE_TIMES));
                    NavEventTracker.putParam(CLICK_BUBBLE_TIMES, String.valueOf(count + 1));
                }
            }
            multiRouteChoose(routeId);
            FullScreen2D(1);
        } else {
            if (dynamicRouteListener != null) {
                dynamicRouteListener.onRouteChoosed(getRouteABTest(), toggleType);
            }
            NavigationPlanDescriptor route = mNaviManager.getRouteById(routeId);
            if (route != null) {
                if (toggleType == 1) {
                    int count = Integer.valueOf(NavEventTracker.getParam(CLICK_ROUTE_TIMES));
                    NavEventTracker.putParam(CLICK_ROUTE_TIMES, String.valueOf(count + 1));
                } else if (toggleType == 2) {
                    int count = Integer.valueOf(NavEventTracker.getParam(CLICK_BUBBLE_TIMES));
                    NavEventTracker.putParam(CLICK_BUBBLE_TIMES, String.valueOf(count + 1));
                }
            }
            dynamicRouteChoose(routeId, toggleType);
        }
    }

    /**
     * Switches to the first listed route whose id differs from the current one, with toggle type
     * 0; nothing happens if every route is the current one.
     */
    @Override
    public void dynamicRouteChoose() {
        if (mNaviManager != null) {
            List<NavigationPlanDescriptor> items = mNaviManager.getRoutes();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) != null && Long.valueOf(items.get(i).getTrafficDescription()) != mNaviManager.getCurrentRouteId()) {
                        dynamicRouteChoose(Long.valueOf(items.get(i).getTrafficDescription()), 0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Records the AB group and marks routeId as the last update, tells the dynamic listener, then
     * applies the route if the manager knows it and an overlay exists.
     */
    public void dynamicRouteChoose(long routeId, int toggleType) {
        NavLog.log("navsdk", "dynamicRouteChoose() called with: routeId = [" + routeId + "], toggleType = [" + toggleType + "]");
        TapStatistics.setAbTestGroup(getRouteABTest() == 0 ? "A" : "B");
        NavigationGlobal.lastUpdate = routeId;
        if (dynamicRouteListener != null) {
            dynamicRouteListener.onRouteChoosed(getRouteABTest(), toggleType);
        }
        if (mNaviManager != null) {
            NavigationPlanDescriptor route = mNaviManager.getRouteById(routeId);
            if (mNaviOverlay != null && route != null) {
                // Overview mode is on only when the level is neither 3 nor 1.
                mNaviOverlay.overviewMode = NaviConfig.level != 3 && NaviConfig.level != 1;
                // A different route becomes current; it is pushed to the engine with flag true
                // except for toggle type 3, the type onSelectRoute uses when no alternatives
                // remain. Choosing the current route only pushes it again.
                if (mNaviManager.getCurrentRouteId() != routeId) {
                    setNaviRoute(route);
                    if (3 != toggleType) {
                        mNaviManager.setEngineRouteWithFlag(route.routeData, true);
                    }
                } else {
                    mNaviManager.setEngineRouteWithFlag(route.routeData, true);
                }
                mNaviOverlay.resetPolylineAsync();
                addLights();
            }
        }
        // Type 3 also removes the map click listener, so lines can no longer be tapped.
        if (mMapView != null && toggleType == 3) {
            DidiMap map = getDidiMap();
            if (map != null) {
                map.addMapClickListener(null);
            }
        }
    }

    /**
     * Pushes the chosen route to the engine with flag false, without changing mCurrentRoute or the
     * overlay.
     */
    public void multiRouteChoose(long routeId) {
        NavLog.log("navsdk", "multiRouteChoose() called with: routeId = [" + routeId + "]");
        if (mNaviManager != null) {
            NavigationPlanDescriptor route = mNaviManager.getRouteById(routeId);
            if (route != null) {
                mNaviManager.setEngineRouteWithFlag(route.routeData, false);
            }
        }
    }

    /**
     * Background route search with two modes: offRoute true asks the manager for an off-route or
     * parallel-road re-route, false runs a full search from the stored start to the destination.
     * Completion decides whether the first route becomes current, which listener is told, and
     * whether an off-route search retries.
     */
    class OffRouteSearchTask extends AsyncTask<Void, Void, ArrayList<NavigationPlanDescriptor>> {
        private boolean parallelRoad = false;
        private int errorCode = -1;
        private List<LatLng> wayPoints = null;
        private final boolean offRoute;
        private boolean cancelled = false;
        int requestType = 0;
        void setRequestType(int requestType){
            this.requestType = requestType;
        }
        OffRouteSearchTask(boolean offRoute) {
            this.offRoute = offRoute;
        }

        void setParallelRoad(boolean parallelRoad) {
            this.parallelRoad = parallelRoad;
        }

        void setWayPoints(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        /**
         * Marks this task cancelled and resets the manager's route search; a running
         * doInBackground is not interrupted, and the flag is read by isCancel at each stage.
         */
        void stopOffRouteTask() {
            this.cancelled = true;
            mNaviManager.resetRouteSearch();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Cancelled either by this task's own flag or by the wrapper-wide flag that
         * stopCalcuteRouteTask sets.
         */
        private boolean isCancel() {
            return (mCalculateRouteCancelled || cancelled);
        }

        @Override
        protected ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            if (isCancel()) {
                return null;
            }
            // Off-route mode: the manager searches from its own state, as a parallel-road request
            // when parallelRoad is set and as a way-out request otherwise.
            if (offRoute) {  //偏航主动搜索
                if (mNaviManager == null) {
                    return null;
                }
                ArrayList<NavigationPlanDescriptor> routeList = null;
                try {
                    RouteResponse result = mNaviManager.searchOffRoute(0, (parallelRoad ? ROUTE_REQUEST_TYPE_MAIN_SIDE : ROUTE_REQUEST_TYPE_WAYOUT));
                    if (result == null) {
                        return null;
                    }
                    routeList = result.routes;
                    errorCode = result.errorCode;
                    return routeList;
                } catch (Exception ex) {
                    // IOExceptions, for example network failures, are not logged as crashes; in
                    // both cases the list, still null, is returned.
                    if (!IOException.class.isAssignableFrom(ex.getClass())) {
                        NavLog.logCrash(ex);
                    }
                    return routeList;
                }
            }
            // Without a start position only the "bus" vehicle may search; its start is sent as
            // null with zero angle, accuracy and speed.
            if (!vehicle.equals("bus") && mStartPosition == null) {
                return null;
            }
            LatLng startLatLng;
            int locType;
            float angle;
            float speed;
            if (mStartPosition != null) {
                angle = mStartPosition.bearing;
                startLatLng = new LatLng(mStartPosition.latitude, mStartPosition.longitude);
                // The fix accuracy, truncated to an int, is sent as the location type.
                locType = (int) mStartPosition.accuracy;
                speed = mStartPosition.speed;
            } else {
                startLatLng = null;
                angle = 0f;
                locType = 0;
                speed = 0f;
            }
            ArrayList<NavigationPlanDescriptor> routeList = null;
            try {
                RouteResponse result;
                // requestType 1 asks for DRAWLINE, 2 for DRAWLINE_BICYCLE and anything else for 0.
                if (requestType == 1)
                    result = mNaviManager.searchDriveRoute(NavigationConfig.appContext,
                        startLatLng, mDestinationPosition, angle, avoidHighway, avoidToll, shortestTime, multipleRoutes,
                        this.wayPoints, locType, speed, vehicle,ROUTE_REQUEST_TYPE_DRAWLINE);
                else if (requestType == 2){
                    result = mNaviManager.searchDriveRoute(NavigationConfig.appContext,
                            startLatLng, mDestinationPosition, angle, avoidHighway, avoidToll, shortestTime, multipleRoutes,
                            this.wayPoints, locType, speed, vehicle,ROUTE_REQUEST_TYPE_DRAWLINE_BICYCLE);
                }else
                    result = mNaviManager.searchDriveRoute(NavigationConfig.appContext,
                            startLatLng, mDestinationPosition, angle, avoidHighway, avoidToll, shortestTime, multipleRoutes,
                            this.wayPoints, locType, speed, vehicle,0);

                if (result == null) {
                    return null;
                }
                // The response's finished flag is kept as mandatoryLocalNav, which
                // IsMandatoryLocalNav returns.
                if (result.routeJson != null) {
                    HWLog.log(1, "nv", "navigationwrapper parse navi data mandatory ++++ " + result.routeJson.finished);
                    mandatoryLocalNav = result.routeJson.finished;
                }
                routeList = result.routes;
                errorCode = result.errorCode;
                return routeList;
            } catch (Exception ex) {
                if (!IOException.class.isAssignableFrom(ex.getClass())) {
                    NavLog.logCrash(ex);
                }
                return routeList;
            }
        }

        @Override
        protected void onPreExecute() {
            NavLog.log("navsdk", "SearchRouteTask start");
            if (isCancel()) {
                return;
            }
            if (offRoute) {
                if (mLostListener != null) {
                    mLostListener.onBeginToSearch();
                }
            } else {
                if (mPlanListener != null) {
                    mPlanListener.onBeginToSearch();
                }
            }
            super.onPreExecute();
        }

        /**
         * Runs on the main thread. A cancelled task only clears mOffRouteTask and refreshes the
         * engine; the rest below applies to tasks that were not cancelled.
         */
        @Override
        protected void onPostExecute(ArrayList<NavigationPlanDescriptor> result) {
            super.onPostExecute(result);
            NavLog.log("navsdk", "SearchRouteTask end");
            if (!isCancel()) {
                // When a travel id is active, the first route gets the passenger controller's
                // route proxy, or null if no controller is set.
                if (result != null && result.size() > 0) {
                    if (result.get(0) != null && !StringUtil.isEmpty(NavDebugLog.currentTraverId)) {
                        result.get(0).setRouteProxy(mPassengerController == null ? null : mPassengerController.getRouteProxy());
                    }
                }
                // The first route is made current when auto-choose is on, and always for off-route
                // and parallel searches; the overlay is shown in a later main-thread post, with
                // type 1 for parallel roads so the camera does not zoom to the whole route.
                if (autoChooseNaviRoute || offRoute || parallelRoad) {
                    if (result != null && result.size() != 0 && result.get(0) != null) {
                        NavDebugLog.log("setRouteCurrrent: " + parallelRoad);
                        setRouteCurrrent(result.get(0));
                        try {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    int value = 0;
                                    if (parallelRoad)
                                        value = 1;
                                    showNaviOverlay(offRoute, value);
                                }
                            });
                        }catch (Exception e)
                        {}
                    }
                }
                // An initial search ends here: the timeout report is cancelled, the plan listener
                // gets the list, or null when empty, and the engine is not refreshed.
                if (!offRoute) {
                    mHandler.removeCallbacks(mSearchRouteTimeoutRunnable);
                    if (mPlanListener != null) {
                        mPlanListener.onFinishToSearch(getArrayList(result), String.valueOf(errorCode));
                    }
                    return;
                }
                // Clearing mOffRouteTask under the lock lets the next search runnable create a new
                // task.
                mHandler.removeCallbacks(mOffRouteTimeoutRunnable);
                synchronized (offRouteLock) {
                    mOffRouteTask = null;
                }
                // An empty but non-null result also counts as a failure: a parallel search gets
                // onParallelRoadFail, and a normal re-route gets onNavigationFence.
                if (mLostListener != null) {
                    if (parallelRoad) {
                        mLostListener.onFinishParallelRoad(getArrayList(result), String.valueOf(errorCode));
                        if (result != null && result.size() == 0) {
                            NavDebugLog.log("onParallelRoadFail");
                            mLostListener.onParallelRoadFail();
                        }
                    } else {
                        mLostListener.onFinishToSearch(getArrayList(result), String.valueOf(errorCode));
                        if (result != null && result.size() == 0)
                            mLostListener.onNavigationFence();
                    }
                }
                // With error code 31005 the voice prompt and retry logic are skipped and the
                // engine is refreshed.
                if (errorCode != 31005) {
                    // An empty result stops dynamic updates and speaks a fixed prompt.
                    if (result != null && result.size() == 0) {
                        NavDebugLog.log("NavigationWrapper search route bound speek");
                        mNaviManager.stopDynamicUpdate();
                        VoiceMessage ttsInfo = new VoiceMessage();
                        ttsInfo.text = "\u8bf7\u9a76\u5165\u89c4\u5212\u8def\u7ebf";
                        mNaviManager.speak(ttsInfo);
                    }
                    // Any non-null result, empty or not, ends handling here without a retry or an
                    // engine refresh.
                    if (result != null) {
                        return;
                    }
                    if (parallelRoad) {
                        if (mLostListener != null) {
                            NavDebugLog.log("onParallelRoadFail");
                            mLostListener.onParallelRoadFail();
                        }
                    } else {
                        // A null result retries until offRouteRetryCount exceeds retryCount (180
                        // by default). The first three attempts retry after 1 s and later ones
                        // after reTryDelayTime (5 s by default); for example attempt 4 waits 5 s.
                        // After the limit the listener gets onOffRouteRetryFail.
                        boolean retry = offRouteRetryCount <= retryCount;
                        if (!retry) {
                            if (mLostListener != null) {
                                mLostListener.onOffRouteRetryFail();
                            }
                        } else if (!isCancel()) {
                            int delayTime = reTryDelayTime;
                            if (offRouteRetryCount <= 3) {
                                delayTime = 1000;
                            }
                            mHandler.removeCallbacks(mOffRouteSearchRunnable);
                            mHandler.postDelayed(mOffRouteSearchRunnable, delayTime);
                            return;
                        }
                    }
                }
            } else {
                NavDebugLog.log("NavigationWrapper search route --- task is cancel");
                synchronized (offRouteLock) {
                    mOffRouteTask = null;
                }
            }
            // Reached for a cancelled task, for error code 31005, for a failed parallel search,
            // when retries are used up, or when the task was cancelled at retry time.
            mNaviManager.refreshEngine();
        }
    }

    /**
     * Ignored unless navigating. The multi-route search takes precedence; a dynamic search runs
     * only when multi-route is disabled and dynamic routing is enabled.
     */
    @Override
    public void onSearchReplaceRoute(int requestType, String params) {
        if (!boIsNavigation) {
            return;
        }
        NavLog.d("morgan", "SearchReplaceRoute callback");
        if (NavConfig.isMultiRouteEnabled()) {
            calculateMultiRoute(requestType, params);
            return;
        }
        if (NavConfig.isDynamicRouteEnabled()) {
            calculateDynamicRoute(requestType, params);
        }
    }

    /**
     * Ignored unless navigating. If the engine reports the route as selected, alternatives go to
     * selectMultiRoute; otherwise selectRoute draws the alternatives, and with none left
     * dynamicRouteChoose applies the route with type 3.
     */
    @Override
    public void onSelectRoute(long currentRouteid, List<Long> allRouteIds) {
        if (!boIsNavigation)return;
        String log = allRouteIds == null ? "SelectRoute:currentRouteid:" + currentRouteid + " ,allRouteIds = null" : "SelectRoute:currentRouteid:" + currentRouteid + " ,other size = " + allRouteIds.size();
        NavDebugLog.log(log);
        NavLog.d("morgan", "SelectRoute:" + "currentRouteid:" + currentRouteid);

        // Overview mode is on only when the level is neither 3 nor 1.
        mNaviOverlay.overviewMode = NaviConfig.level != 3 &&  NaviConfig.level != 1;

        if (isRouteSelected(currentRouteid)) {
            if (allRouteIds != null) {
                for (int i = 0; i < allRouteIds.size(); i++) {
                    NavDebugLog.log("SelectMultiRoute:" + "allRouteIds[" + i + "]:" + allRouteIds.get(i) + "");
                    NavLog.d("morgan", "SelectMultiRoute:" + "allRouteIds[" + i + "]:" + allRouteIds.get(i) + "");
                }
                selectMultiRoute(currentRouteid,allRouteIds);
            }
        }
        else{
            if (allRouteIds != null && allRouteIds.size() != 0) {
                for (int i = 0; i < allRouteIds.size(); i++) {
                    NavDebugLog.log("SelectRoute:" + "allRouteIds[" + i + "]:" + allRouteIds.get(i) + "");
                    NavLog.d("morgan", "SelectRoute:" + "allRouteIds[" + i + "]:" + allRouteIds.get(i) + "");
                }
                selectRoute(currentRouteid,allRouteIds);
            }
            else{
                NavDebugLog.log("SelectRoute:allRouteIds cnt:0");
                NavLog.d("morgan", "SelectRoute:\u7ecf\u8fc7\u5c94\u53e3");
                dynamicRouteChoose(currentRouteid, 3);
            }
        }
    }

    /**
     * Makes the manager's route with this id current; an unknown id passes null, which stops the
     * manager's navigation in setRouteCurrrent.
     */
    public void selectRoute(long currentRouteid) {
        if (mNaviManager != null)
            this.setRouteCurrrent(mNaviManager.getRouteById(currentRouteid));
    }
    /**
     * Shows the alternatives for a dynamic route choice. It fails without changes when the route
     * is unknown or no other ids are given; otherwise it redraws every route with the chosen one
     * highlighted, makes it current and installs lineClickAllListener.
     */
    public void selectRoute(long currentRouteid, List<Long> allRouteIds) {
        if (mNaviManager.getRouteById(currentRouteid) == null || allRouteIds == null || allRouteIds.size() == 0) {
            HWLog.log(1, "mul", "selectRoute fail route == null");
            return;
        }
        NavigationPlanDescriptor actionRoute = mCurrentRoute;
        List<NavigationPlanDescriptor> allRoutes = this.mNaviManager.getRoutes();
        long routeLength = 0;
        if (this.mNaviOverlay != null) {
            // Existing route polylines are reset first; alternatives are drawn unhighlighted and
            // the chosen route last, highlighted. If the id is not in the list, the current route
            // is highlighted instead.
            this.mNaviOverlay.resetRoutePolylines();
            for (int i = 0; i < allRoutes.size(); i++) {
                if(currentRouteid == Long.valueOf(allRoutes.get(i).getTrafficDescription())) {
                    actionRoute = allRoutes.get(i);
                } else {
                    this.mNaviOverlay.addPolyLine(allRoutes.get(i), false);
                }
                // routeLength ends as the last positive length in list order and is sent to the
                // dynamic listener as its eta value.
                if(allRoutes.get(i).getRouteLength() > 0) {
                    routeLength = allRoutes.get(i).getRouteLength();
                }
            }
            this.mNaviOverlay.addPolyLine(actionRoute, true);
        }
        this.selectRoute(currentRouteid);

        if (allRoutes != null && allRoutes.size() > 0) {
            // With more than one route, markers go on the chosen route, detail mode is set to 1,
            // which hides crossing enlargements, and the listener is told about the found route on
            // the main thread.
            if (allRoutes.size() > 1) {

                for (int i = 0; i < allRoutes.size(); i++) {
                    if (currentRouteid == Long.valueOf(allRoutes.get(i).getTrafficDescription())) {
                        mNaviOverlay.addMultiRouteMarkersAsync(Long.valueOf(allRoutes.get(i).getTrafficDescription()), 1);
                    }
                }

                setmManualFullScreen(false);
                NavDebugLog.log("NavigationWrapper_V2---selectRoute---FullScreen2D(NAVI_MAP_MODE_2DFULLBROWSER)");
                TapStatistics.setDetailMode(1);
                if(dynamicRouteListener != null){
                    NavLog.d("morgan","mDynamicRouteListener!=null");
                    final long eta = routeLength;
                    MainThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            NavLog.log("dynamic eta = " + eta + " abtest = " + getRouteABTest());
                            dynamicRouteListener.OnDynamicRouteFound(eta , getRouteABTest());
                        }
                    });
                }else {
                    NavLog.d("morgan","mDynamicRouteListener==null");
                }
            } else if(dynamicRouteListener != null){
                NavLog.d("morgan", "mDynamicRouteListener.onRouteChoosed");
                dynamicRouteListener.onRouteChoosed(getRouteABTest(), 3);
            }
        }

        DidiMap map = getDidiMap();
        if (map != null) {
            map.addMapClickListener(lineClickAllListener);
        }
    }


    /**
     * Handles a route selection from the engine's multi-route state. The listener is told first,
     * then nothing changes for an unknown route or a null id list. Selecting the id already
     * recorded in NavigationGlobal.lastUpdate turns dynamic mode off; any other id turns it on and
     * becomes the new last update.
     */
    public void selectMultiRoute(long currentRouteid, List<Long> allRouteIds) {
        if(dynamicRouteListener != null){
            dynamicRouteListener.onRouteChoosed(getRouteABTest(), 3);
        }
        if (mNaviManager.getRouteById(currentRouteid) == null || allRouteIds == null) {
            HWLog.log(1, "mul", "selectMultiRoute fail route == null");
            return;
        }
        int num = 0;
        List<NavigationPlanDescriptor> allRoutes = mNaviManager.getRoutes();
        NavLog.log("allroute size = " + allRoutes.size());
        if (allRoutes.size() > 1) {
            boolean isUpDataRoute = true;
            if (mNaviOverlay != null) {
                if (mCurrentRoute != null) {
                    if (currentRouteid == NavigationGlobal.lastUpdate) {
                        isUpDataRoute = false;
                        mNaviOverlay.setDynamicMode(false);
                    }
                }
                if (isUpDataRoute) {
                    num = 1;
                    mNaviOverlay.setDynamicMode(true);
                    NavigationGlobal.lastUpdate = currentRouteid;
                }
                int changeCnt = 0;

                int searchIndex = -1;
                try{
                    // Draws every route except the selected one as an unhighlighted line and
                    // remembers the selected one's index so it becomes current; exceptions, for
                    // example from a non-numeric route id, are logged and the markers still
                    // update.
                    for (int i = 0; i < allRoutes.size(); i++) {
                        if (allRoutes.size() > 1) {
                            if (allRoutes.get(i) != null && currentRouteid != Long.valueOf(allRoutes.get(i).getTrafficDescription())) {
                                mNaviOverlay.addPolyLine(allRoutes.get(i), false);
                                changeCnt++;
                            } else {
                                searchIndex = i;
                            }
                        }
                    }
                    if(searchIndex >= 0) {
                        setRouteCurrrent(allRoutes.get(searchIndex));
                    }
                }catch (Exception e)
                {
                    NavLog.logCrash(e);
                }

                // If alternatives were drawn, dynamic lines are updated, and for a new selection
                // the chosen line is highlighted and the others removed; markers and lights
                // follow.
                if (changeCnt != 0) {
                    mNaviOverlay.updateDynamicLines();
                    if (num != 0) {
                        mNaviOverlay.addPolyLine(mCurrentRoute, true);
                        mNaviOverlay.removeOtherPolylines();
                    }
                    mNaviOverlay.addMultiRouteMarkersAsync(currentRouteid, 2);
                    addLights();
                } else {
                    NavigationGlobal.lastUpdate = -1;
                    mNaviManager.setEngineRouteWithFlag(mNaviManager.getRouteById(currentRouteid).routeData, true);
                    return;
                }
            }

            // Taps on lines can now switch routes through lineClickListener.
            DidiMap map = getDidiMap();
            if (map != null) {
                map.addMapClickListener(lineClickListener);
            }
        } else {
            if (mNaviOverlay != null) {
                mNaviOverlay.overviewMode = NaviConfig.level != 3 &&  NaviConfig.level != 1;
                boolean isUpDataRoute = true;
                if (mCurrentRoute != null) {
                    if (currentRouteid == NavigationGlobal.lastUpdate) {
                        isUpDataRoute = false;
                        mNaviOverlay.setDynamicMode(false);
                    }
                }
                if (isUpDataRoute) {
                    mNaviOverlay.setDynamicMode(true);
                    NavigationGlobal.lastUpdate = currentRouteid;
                    this.setRouteCurrrent(mNaviManager.getRouteById(currentRouteid));
                    mNaviOverlay.addPolyLine(mCurrentRoute, true);
                    mNaviOverlay.removeOtherPolylines();
                }
                addLights();
            }

            DidiMap map = getDidiMap();
            if (map != null) {
                map.addMapClickListener(null);
            }
        }
    }

    /**
     * Stores the manual full-screen flag.
     */
    public void setmManualFullScreen(boolean value){
        manualFullScreen = value;
    }

    /**
     * Makes the route current and hands it to the manager without bounding the view; a null route
     * stops the manager's navigation instead. Lights are rebuilt for the new route while
     * navigating.
     */
    public void setRouteCurrrent(NavigationPlanDescriptor route) {
        this.mCurrentRoute = route;
        if (route != null) {
            mNaviManager.setRoute(route, false);
        } else {
            mNaviManager.stopNavi();
        }
        if(boIsNavigation) addLights();
    }

    public LatLng getDestinationPosition() {
        return mDestinationPosition;
    }

    /**
     * Pushes the current route to the manager and adds the overlay to the map. With the overlay
     * disabled only the manager is updated. Without a view or a current route the failure is
     * reported. With enableBound false, type 0 zooms to the whole route and any other type keeps
     * the camera.
     */
    public void showNaviOverlay(boolean enableBound, int type) {
        if (!navOverlayEnabled) {
            mNaviManager.setRoute(mCurrentRoute, enableBound);
            return;
        }
        ensureNaviOverlay();
        if (null != mMapView && mCurrentRoute != null) {
            mNaviManager.setRoute(mCurrentRoute, enableBound);

            try{
                DidiMap didiMap = getDidiMap();
                this.mNaviOverlay.addToMap(didiMap, enableBound);
            }catch (Exception e){
                NavDebugLog.log("navigationer addToMap exception e:" + e.getMessage());
            }
            if (!enableBound && type == 0)
                this.mNaviOverlay.zoomToNaviRoute();
            mNaviOverlay.overviewMode = false;
        } else {
            NavAlarmLog.report(null, "setMapView",
                    "NavigationManager showNaviOverlay mapView = null or route = null");
        }
    }

    /**
     * Same as the two-argument form with type 0.
     */
    @Override
    public void showNaviOverlay(boolean enableBound) {
        if (!navOverlayEnabled) {
            mNaviManager.setRoute(mCurrentRoute, enableBound);
            return;
        }
        ensureNaviOverlay();
        if (null != mMapView && mCurrentRoute != null) {
            mNaviManager.setRoute(mCurrentRoute, enableBound);

            try{
                DidiMap didiMap = getDidiMap();
                this.mNaviOverlay.addToMap(didiMap, enableBound);
            }catch (Exception e){
                NavDebugLog.log("navigationer addToMap exception e:" + e.getMessage());
            }
            if (!enableBound)
                this.mNaviOverlay.zoomToNaviRoute();
            mNaviOverlay.overviewMode = false;
        } else {
            NavAlarmLog.report(null, "setMapView",
                    "NavigationManager showNaviOverlay mapView = null or route = null");
        }
    }

    @Override
    public TrafficInfo getCurrentRoute() {
        NavDebugLog.log("navigationWrapper: getCurrentRoute=" + mCurrentRoute);
        return mCurrentRoute;
    }

    /**
     * Shows the adapter's info window on the vehicle marker; nothing happens without an adapter,
     * overlay or vehicle marker.
     */
    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        if (adapter == null || mNaviOverlay == null || mNaviOverlay.markerVehicle == null) {
            return;
        }
        mNaviOverlay.markerVehicle.setInfoWindowEnable(true);
        mNaviOverlay.markerVehicle.setInfoWindowAdapter(adapter);
        mNaviOverlay.markerVehicle.showInfoWindow();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        if (mNaviOverlay == null) {
            return;
        }
        if (mNaviOverlay.markerVehicle != null && mNaviOverlay.markerVehicle.isInfoWindowShown()) {
            mNaviOverlay.markerVehicle.hideInfoWindow();
        }
    }

    public void writeRoutePoints(NavigationPlanDescriptor route) {
        if (mNaviManager != null){
            mNaviManager.logRouteCoords(route);
        }
    }

    @Override
    public void setKeDaXunFei(boolean isKeDaXunFei) {
        if(null != mNaviManager){
            mNaviManager.setPauseTokenEnabled(isKeDaXunFei);
        }
    }


    /**
     * Distance left on the route, cast to int; 0 without a manager.
     */
    public int getRemainDistance() {
        if(mNaviManager != null){
            return (int)mNaviManager.getRouteLeftDistance();
        }
        return 0;
    }

    @Override
    public int getRemainTime() {
        if(mNaviManager != null){
            return (int)mNaviManager.getRemainingTime();
        }
        return 0;
    }

    @Override
    public void setOffRouteEnable(boolean enabled) {
        offRouteEnabled = enabled;
    }

    /**
     * Internal GPS fixes skip the delay checks in onLocationChanged and go straight to
     * handleLocation with type 0 and an empty argument; they are delivered on the provider's
     * thread, not posted to the main thread.
     */
    @Override
    public void onLocationChangedFromInternalGPS(GpsPoint lastGpsLoc) {
        handleLocation(lastGpsLoc, 0, "");
    }

    @Override
    public void onProviderDisabledFromInternalGPS(String provider) {

    }

    @Override
    public void onProviderEnabledFromInternalGPS(String provider) {

    }

    /**
     * The extras bundle is not passed on; the manager receives null extras.
     */
    @Override
    public void onStatusChangedFromInternalGPS(String provider, int status, Bundle extras) {
        onStatusUpdateInternal(provider, status, null);

    }

    /**
     * Starts an active dynamic route search and tells the listener first; a 6 s timeout report is
     * posted and removed when the task completes. It always returns true.
     */
    public boolean calculateDynamicRoute(int requestType, String params) {
        if (dynamicRouteListener != null) {
            dynamicRouteListener.dynamicRouteSearch(getRouteABTest());
        }
        DynamicRouteSearchTask searchTask = new DynamicRouteSearchTask();
        searchTask.setRouteParam(params);
        searchTask.setPassive(false);
        searchTask.setWayPoints(wayPoints);
        searchTask.setSearchType(requestType);
        searchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        mHandler.postDelayed(mDynamicTimeoutRunnable, 6000);
        return true;
    }

    /**
     * Like calculateDynamicRoute but with the multi-route request type and no timeout report.
     */
    public boolean calculateMultiRoute(int requestType, String params) {
        if (dynamicRouteListener != null) {
            dynamicRouteListener.dynamicRouteSearch(getRouteABTest());
        }
        MultiRouteSearchTask searchTask = new MultiRouteSearchTask();
        searchTask.setRouteParam(params);
        searchTask.setPassive(false);
        searchTask.setWayPoints(wayPoints);
        searchTask.setSearchType(requestType);
        searchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        return true;
    }

    /**
     * Initial search with request type 0.
     */
    public synchronized boolean calculateRoute() {
        return calculateRoute(0);
    }

    /**
     * Returns false without a destination unless the vehicle is "bus". Otherwise it starts a new
     * session, clears the cancel flag, stops the previous initial search and runs a new one on the
     * serial executor, with a 6 s timeout report that completion cancels.
     */
    @Override
    public synchronized boolean calculateRoute(int requestType) {
        if (!vehicle.equals("bus") && mDestinationPosition == null) {
            return false;
        }
        NavigationGlobal.generateSessionId();
        mCalculateRouteCancelled = false;
        stopOffRouteSearch();
        mOffRouteSearchTask = new OffRouteSearchTask(false);
        mOffRouteSearchTask.setRequestType(requestType);
        mOffRouteSearchTask.setWayPoints(wayPoints);
        mOffRouteSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        mHandler.postDelayed(mSearchRouteTimeoutRunnable, 6000);
        return true;
    }

    /**
     * Searches for multi-route alternatives with the wrapper's start, destination and options plus
     * the engine's search type and parameter string; completion only logs.
     */
    class MultiRouteSearchTask extends AsyncTask<Void, Void, ArrayList<NavigationPlanDescriptor>> {
        private boolean passive = true;
        private int searchType = 0;
        private String errorMsg = "";
        private int errorCode = -1;
        private List<LatLng> wayPoints = null;
        private boolean cancelled = false;
        private String routeParam = null;
        public synchronized void setSearchType(int searchType) {
            this.searchType = searchType;
        }
        public void setWayPoints(List<LatLng> paramList) {
            this.wayPoints = paramList;
        }
        public void setRouteParam(String param) {
            this.routeParam = param;
        }
        public synchronized void setPassive(boolean passive) {
            this.passive = passive;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        private boolean isCancel() {
            return (mCalculateRouteCancelled || cancelled);
        }

        @Override
        protected ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            if(isCancel()) {
                return null;
            }

            // A passive task searches nothing; both callers set passive to false.
            if (passive) {
                return null;
            }

            if (!vehicle.equals("bus") && mStartPosition == null) {
                return null;
            }
            LatLng startLatLng;
            int locType;
            float angle;
            float speed;
            if (mStartPosition != null) {
                angle = mStartPosition.bearing;
                startLatLng = new LatLng(mStartPosition.latitude, mStartPosition.longitude);
                locType = (int) mStartPosition.accuracy;
                speed = mStartPosition.speed;
            } else {
                startLatLng = null;
                angle = 0f;
                locType = 0;
                speed = 0f;
            }
            ArrayList<NavigationPlanDescriptor> routeList = null;
            try {
                NavLog.d("morgan","SearchMultiRouteTask");
                RouteResponse result = mNaviManager.searchDriveRouteWithOptions(NavigationConfig.appContext,
                        startLatLng, mDestinationPosition, angle,
                        avoidHighway, avoidToll, shortestTime, multipleRoutes,
                        this.wayPoints, locType, speed, vehicle, ROUTE_REQUEST_TYPE_MULTI,searchType,routeParam);

                if (result != null) {
                    routeList = result.routes;
                    errorMsg = result.errorMsg;
                    errorCode = result.errorCode;
                }else{
                    return null;
                }
            } catch (Exception ex) {
                if (!IOException.class.isAssignableFrom(ex.getClass())) {
                    errorMsg = ex.getMessage();
                    NavLog.logCrash(ex);
                }
            }
            return routeList;
        }

        @Override
        protected void onPreExecute() {
            NavLog.log("navsdk", "SearchMultiRouteTask start");
            if (isCancel()) {
                return;
            }
            if (passive) {
                if (mLostListener != null) {
                    mLostListener.onBeginToSearch();
                }
            } else {
                if (mPlanListener != null) {
                    mPlanListener.onBeginToSearch();
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<NavigationPlanDescriptor> result) {
            super.onPostExecute(result);
            NavLog.log("navsdk", "SearchMultiRouteTask end");
        }
    }
    /**
     * Same search as MultiRouteSearchTask with the DYNAMIC request type; completion logs and
     * removes the 6 s timeout report.
     */
    class DynamicRouteSearchTask extends AsyncTask<Void, Void, ArrayList<NavigationPlanDescriptor>> {
        private boolean passive = true;
        private int searchType = 0;
        private String errorMsg = "";
        private int errorCode = -1;
        private List<LatLng> wayPoints = null;
        private boolean cancelled = false;
        private String routeParam = "";
        public synchronized void setSearchType(int searchType) {
            this.searchType = searchType;
        }
        public void setWayPoints(List<LatLng> paramList) {
            this.wayPoints = paramList;
        }
        public void setRouteParam(String param) {
            this.routeParam = param;
        }
        public synchronized void setPassive(boolean passive) {
            this.passive = passive;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        private boolean isCancel() {
            return (mCalculateRouteCancelled || cancelled);
        }

        @Override
        protected ArrayList<NavigationPlanDescriptor> doInBackground(Void... params) {
            if(isCancel()) {
                return null;
            }

            if (passive) {
                return null;
            }

            if (!vehicle.equals("bus") && mStartPosition == null) {
                return null;
            }
            LatLng startLatLng;
            int locType;
            float angle;
            float speed;
            if (mStartPosition != null) {
                angle = mStartPosition.bearing;
                startLatLng = new LatLng(mStartPosition.latitude, mStartPosition.longitude);
                locType = (int) mStartPosition.accuracy;
                speed = mStartPosition.speed;
            } else {
                startLatLng = null;
                angle = 0f;
                locType = 0;
                speed = 0f;
            }
            ArrayList<NavigationPlanDescriptor> routeList = null;
            try {
                NavLog.d("morgan","SearchDynamicRouteTask");
                RouteResponse result = mNaviManager.searchDriveRouteWithOptions(NavigationConfig.appContext,
                        startLatLng, mDestinationPosition, angle,
                        avoidHighway, avoidToll, shortestTime, multipleRoutes,
                        this.wayPoints, locType, speed, vehicle, ROUTE_REQUEST_TYPE_DYNAMIC,searchType,routeParam);

                if (result != null) {
                    routeList = result.routes;
                    errorMsg = result.errorMsg;
                    errorCode = result.errorCode;
                }else{
                    return null;
                }
            } catch (Exception ex) {
                if (!IOException.class.isAssignableFrom(ex.getClass())) {
                    errorMsg = ex.getMessage();
                    NavLog.logCrash(ex);
                }
            }
            return routeList;
        }

        @Override
        protected void onPreExecute() {
            NavLog.log("navsdk", "SearchDynamicRouteTask start");
            if (isCancel()) {
                return;
            }
            if (passive) {
                if (mLostListener != null) {
                    mLostListener.onBeginToSearch();
                }
            } else {
                if (mPlanListener != null) {
                    mPlanListener.onBeginToSearch();
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<NavigationPlanDescriptor> result) {
            NavLog.log("navsdk", "SearchDynamicRouteTask end");
            mHandler.removeCallbacks(mDynamicTimeoutRunnable);
            super.onPostExecute(result);
        }
    }

    /**
     * Feeds the data to the engine only when the first route's type is 5 or -5, using that route's
     * data index and version.
     */
    public synchronized void setDynamicNavData(DynamicNavData navData, byte[] data) {
        if (mNaviManager != null && navData != null && navData.routes != null && navData.routes.size() > 0) {
            int dataIndex = navData.routes.size() > 0 ? navData.routes.get(0).dataIndex : 0;
            int dataVersion = navData.routes.size() > 0 ? navData.routes.get(0).dataVersion : 0;
            if (navData.routes != null && navData.routes.size() > 0) {
                com.didi.hawiinav.route.data.RouteData routeInfo = navData.routes.get(0);
                if (routeInfo != null && Math.abs(routeInfo.getRouteType()) == 5) {
                    mNaviManager.feedGpsData(data, dataIndex, dataVersion);
                }
            }
        }
    }

    /**
     * A fresh traffic response restarts the error watchdog if it had reported, refreshes
     * lastTrafficTime, forwards the raw data and, when events are enabled, logs and forwards the
     * event bytes, which may be null.
     */
    public void setTrafficData(RouteData routeData) {
        if (trafficErrorReported) {
            startTrafficErrorRunnable();
        }
        if (routeData != null) {
            lastTrafficTime = System.currentTimeMillis();
            setTrafficData(routeData.rawData);
            if (routeData.enabled) {
                if (routeData.rawExtra == null) {
                    NavLog.log("Navigationwrapper TrafficEvent setTrafficData \u8c03\u7528 size = 0");
                } else {
                    NavLog.log("Navigationwrapper TrafficEvent setTrafficData \u8c03\u7528 size = " + routeData.rawExtra.length);
                    logTrafficEvent(routeData.rawExtra);
                }
                setTrafficEventData(routeData.rawExtra);
            }
        }
    }

    /**
     * Null data is logged with size 0 and not forwarded.
     */
    public void setTrafficData(byte[] byteData) {
        NavLog.log("navsdk", "wrapper setTrafficData trafficData size:" + (byteData == null ? 0 : byteData.length));
        if (mNaviManager != null) {
            if (byteData != null) {
                mNaviManager.setTrafficData(byteData);
            }
        }
    }

    /**
     * Event data reaches the map only when traffic events are enabled in config and a map is
     * attached.
     */
    public void setTrafficEventData(byte[] eventData) {
        if (NavConfig.isTrafficEventEnabled()) {
            DidiMap map = getDidiMap();
            if (map != null) {
                map.setTrafficEventData(eventData);
            }
        }
    }



    /**
     * Volatile because search tasks read it from background threads through isCancel.
     */
    private volatile boolean mCalculateRouteCancelled = false;

    /**
     * Lets new searches run again after stopCalcuteRouteTask.
     */
    @Override
    public void resumeCalcuteRouteTaskStatus() {
        mCalculateRouteCancelled = false;
    }

    /**
     * Stops the off-route task and its queued retries, then makes every search task treat itself
     * as cancelled until resumeCalcuteRouteTaskStatus or calculateRoute clears the flag.
     */
    @Override
    public void stopCalcuteRouteTask() {
        stopOffRouteTaskInternal();
        mCalculateRouteCancelled = true;
    }

    /**
     * Passes the mode to the engine and returns true, or false without a manager.
     */
    @Override
    public boolean setPassPointNavMode(int navMode) {
        if (mNaviManager != null) {
            mNaviManager.setEngineOption(navMode);
            return true;
        }
        return false;
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener onNavigationOverSpeedListener) {
        if (mNaviManager != null)
            mNaviManager.setOnNavigationOverSpeedListener(onNavigationOverSpeedListener);
    }

    /**
     * With the create flag and a non-empty travel id, stores the provider, tags the manager's logs
     * and device id, and installs a downloader built from the current start, destination and
     * waypoints; an id equal to the current travel id returns without changes. Any other call
     * clears the tags, removes the downloader, and stops and releases the stored provider.
     */
    @Override
    public void setTraverId(boolean isCreateUpdateDynamic, TravelRequest travelRequest, TravelRouteProvider travelRouteProvider) {
        NavDebugLog.log("setTraverId isSameRoute:" + isCreateUpdateDynamic);
        if (mNaviManager == null) {
            NavDebugLog.log("setTraverId null return");
            NavAlarmLog.report(null, "setTraverId", "NavigationManager setTraverId null return");
            return;
        }

        if (isCreateUpdateDynamic && travelRequest != null && !StringUtil.isEmpty(travelRequest.travelId)) {
            if (travelRequest.travelId != null && travelRequest.travelId.equals(NavDebugLog.currentTraverId)) {
                NavDebugLog.log("setTraverId traverId duplicate return");
                return;
            }
            this.mPassengerController = travelRouteProvider;
            this.mNaviManager.setLogTag(travelRequest.travelId);
            this.mNaviManager.setDeviceId(travelRequest.phoneNum);
            setRouteDownloader(mPassengerController != null ? mPassengerController.createRouteDownloader(mStartPosition, mDestinationPosition, wayPoints, travelRequest) : null);
            return;
        }

        this.mNaviManager.setLogTag("");
        this.mNaviManager.setDeviceId("");
        setRouteDownloader(null);
        if (this.mPassengerController != null) {
            mPassengerController.stop();
            mPassengerController.release();
            mPassengerController = null;
        }
    }


    /**
     * Builds a TravelRequest from the separate values with timestamp 0; with the create flag off
     * the values are ignored and the stored provider is released.
     */
    @Deprecated
    public void setTraverId(boolean isCreateUpdateDynamic, String traveId, String orderId, String phoneNum, final TravelRouteProvider travelRouteProvider) {
        if (!isCreateUpdateDynamic) {
            setTraverId(isCreateUpdateDynamic, null, travelRouteProvider);
        } else {
            TravelRequest travelRequest = new TravelRequest();
            travelRequest.phoneNum = phoneNum;
            travelRequest.orderId = orderId;
            travelRequest.travelId = traveId;
            travelRequest.timestamp = 0;
            setTraverId(isCreateUpdateDynamic, travelRequest, travelRouteProvider);
        }
    }

    @Override
    public void setTtsListener(TtsEngine ttsListener) {
        if (mNaviManager != null)
            mNaviManager.setTtsListener(ttsListener);
    }

    /**
     * Does nothing when the value is unchanged.
     */
    @Override
    public void setUseDefaultRes(boolean value) {
        if (value == useDefaultRes) {
            return;
        }
        useDefaultRes = value;
        if (mNaviOverlay != null) {
            mNaviOverlay.setUseHighDensityImage(useDefaultRes);
        }
    }

    @Override
    public void setBusUserPoints(List<LatLng> paramList) {
        if (mNaviManager != null)
            mNaviManager.setRoutePoints(paramList);
    }

    /**
     * The route must be a NavigationPlanDescriptor, or the cast throws ClassCastException; it
     * becomes current and the overlay zooms to it.
     */
    @Override
    public void setNaviRoute(TrafficInfo route) {
        setRouteCurrrent((NavigationPlanDescriptor)route);
        showNaviOverlay(false);
    }

    @Override
    public void setGetLatestLocationListener(LocationProvider p) {
        if (mNaviManager != null)
            mNaviManager.setNavigationConfig(p);
    }

    @Override
    public void setSearchRouteCallbck(NavigationWrapper.OnNavigationPlanListener planlistener) {
        this.mPlanListener = planlistener;
    }

    /**
     * Ignored when internal GPS is enabled, because the compensator then supplies status through
     * onStatusChangedFromInternalGPS.
     */
    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
        if(!NavConfig.isInternalGpsEnabled())
            onStatusUpdateInternal(provider, status, extras);
    }

    public void onStatusUpdateInternal(String provider, int status, String extras) {
        NavDebugLog.logWithTag("navsdk", "NavigationWrapper onStatusUpdate:" + status);
        if (mNaviManager != null) {
            mNaviManager.updateStatus(provider, status, extras);
        }
    }

    /**
     * Copies the fields into a reused GpsPoint, so later changes to the caller's object have no
     * effect. Null is reported with its stack and ignored; a zero coordinate is reported but kept.
     */
    @Override
    public void setStartPosition(GpsPoint startLatLng) {
        if (startLatLng == null) {
            NavLog.logCallingStack("navsdk");
            NavAlarmLog.report(null, "setStartPoint", "NavigationManager setStartPoint null: " + Log.getStackTraceString(new Exception()));
            return;
        }
        if (startLatLng.latitude == 0 || startLatLng.longitude == 0) {
            NavAlarmLog.report(null, "setStartPoint", "NavigationManager setStartPoint latitude=" + startLatLng.latitude + ",longitude=" + startLatLng.longitude);

        }
        if (mStartPosition == null) {
            mStartPosition = new GpsPoint();
        }
        mStartPosition.latitude = startLatLng.latitude;
        mStartPosition.longitude = startLatLng.longitude;
        mStartPosition.accuracy = startLatLng.accuracy;
        mStartPosition.bearing = startLatLng.bearing;
        mStartPosition.time = startLatLng.time;
        mStartPosition.speed = startLatLng.speed;
    }

    /**
     * Passes the user points to the manager as route candidates.
     */
    public void setUserAttachPoints(List<GpsPoint> userPoints) {
        if (mNaviManager != null)
            mNaviManager.setRouteCandidates(userPoints);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor mCarMarkerBitmap) {
        if (mNaviOverlay != null)
            mNaviOverlay.setVehicleIcon(mCarMarkerBitmap);
    }

    public void setCarMarkerZIndex(float zindex) {
        if (mNaviOverlay != null)
            mNaviOverlay.setCarMarkerZIndex(zindex);
    }

    /**
     * Sets the route without zooming the camera. A cast failure is ignored and the previous
     * current route is kept. The route is also pushed to the engine with flag false, but only when
     * a view is attached.
     */
    @Override
    public void setNaviRoute4Sctx(TrafficInfo route) {
        try {
            setRouteCurrrent((NavigationPlanDescriptor) route);
        } catch (Exception e) {
        }
        if (!navOverlayEnabled) {
            mNaviManager.setRoute(mCurrentRoute, false);
            return;
        }
        ensureNaviOverlay();
        if (null != mMapView) {
            if (mCurrentRoute == null) {
                return;
            }
            mNaviManager.setRoute(mCurrentRoute, false);

            try{
                DidiMap didiMap = getDidiMap();
                this.mNaviOverlay.addToMap(didiMap, false);
            }catch (Exception e){
                NavDebugLog.log("navigationer addToMap exception e:" + e.getMessage());
            }
            mNaviManager.setEngineRouteWithFlag(mCurrentRoute.routeData, false);
        }
    }


    @Override
    public void setAutoChooseNaviRoute(boolean autoChooseNaviRoute) {
        this.autoChooseNaviRoute = autoChooseNaviRoute;
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        if (mNaviManager != null) {
            mNaviManager.setMuted(enable);
        }
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        if (mNaviManager != null) {
            mNaviManager.setGuidanceEnabled(enable);
        }
    }

    public void setAutoSetNaviMode(boolean isAutoSetNaviMode) {
        autoSetNaviMode = isAutoSetNaviMode;
    }

    /**
     * Stores the mode and, while navigating, recomputes the screen centre: padded fixing
     * proportions for levels other than 2, the padded map centre at level 2. Leaving 3D outside
     * level 2 also animates the camera back to zero rotation and skew.
     */
    @Override
    public void set3D(boolean value) {
        this.is3D = value;
        if (mNaviOverlay != null)
            mNaviOverlay.set3D(this.is3D);
        DidiMap map = getDidiMap();
        if (boIsNavigation) {
            if (map != null && NaviConfig.level != 2) {
                float x;
                float y;
                if (is3D) {
                    x = adjustCenterProportionX(this.mFixingProportionX);
                    y = this.mFixingProportionY;
                } else {
                    x = adjustCenterProportionX(this.fixingProportionX2D);
                    y = this.fixingProportionY2D;
                }
                y = adjustCenterProportionY(y);
                map.setMapScreenCenterProportion(x, y);

            } else if (map != null) {
                float x = getCenterInScreenX();
                float y = getCenterInScreenY();
                map.setMapScreenCenterProportion(x, y);
            }
        }

        if (!is3D) {
            if (map != null && NaviConfig.level != 2)
                map.animateCamera(CameraUpdateFactory.rotateTo(0.0f, 0.0f));
        }
    }

    @Override
    public void setRouteDownloader(RouteDownloadCallback downloader) {
        if (mNaviManager != null)
            mNaviManager.setCustomConfig(downloader);
    }

    @Override
    public void setLostListener(OnNavigationLostListener listener) {
        this.mLostListener = listener;
    }

    /**
     * Parses raw route bytes as if a search had returned them: the first route becomes current,
     * the overlay is shown without zooming, the search timeout is cancelled and the plan listener
     * gets the list. Nothing happens for an empty result.
     */
    public void setTestData(byte[] byteData) {
        if (mNaviManager != null) {
            RouteResponse result = mNaviManager.parseRoute(byteData);
            if (result != null) {
                ArrayList<NavigationPlanDescriptor> planList = result.routes;
                if (planList != null && planList.size() > 0) {
                    if (planList.get(0) != null && !StringUtil.isEmpty(NavDebugLog.currentTraverId)) {
                        planList.get(0).setRouteProxy(mPassengerController == null ? null : mPassengerController.getRouteProxy());
                    }
                    setRouteCurrrent(planList.get(0));
                    mHandler.post(new Runnable() {
                        public void run() {
                            showNaviOverlay(false, 1);
                        }
                    });
                    mHandler.removeCallbacks(mSearchRouteTimeoutRunnable);
                    if (mPlanListener != null) {
                        mPlanListener.onFinishToSearch(getArrayList(planList), String.valueOf(result.errorCode));
                    }
                }
            }
        }
    }

    /**
     * Passes the vertical offset for the road-name label to the overlay.
     */
    public void setCurRouteNameViewSpaceY(float y){
        if (mNaviOverlay != null) {
            mNaviOverlay.setRouteNameYOffset(y);
        }
    }

    /**
     * Returns the current route's traffic level value, or -1 without a route.
     */
    @Override
    public int getNaviTime() {
        if (mCurrentRoute == null) {
            return -1;
        }
        return mCurrentRoute.getTrafficLevel();
    }

    /**
     * Returns the overlay's left margin, or 0 without an overlay.
     */
    @Override
    public int getNaviBarHight() {
        return mNaviOverlay == null ? 0 : mNaviOverlay.getMarginLeft();
    }

    /**
     * A mode below the waypoint count reads that waypoint's time; a mode equal to the count reads
     * the current destination state. Example: with two waypoints, modes 0 and 1 are waypoints, 2
     * is the destination and 3 returns 0.
     */
    @Override
    public int getRemainingTime(int mode) {
        if(mCurrentRoute == null || mCurrentRoute.getTrafficWayPoints() == null)
            return 0;
        int size = mCurrentRoute.getTrafficWayPoints().size();
        if(mode < size && size >= 0){
            return mCurrentRoute.getDestinationState(mode).getTimeToTarget();
        }else if(mode == size) {
            return mCurrentRoute.getCurrentDestinationState().getTimeToTarget();
        }
        return 0;
    }


    /**
     * Same indexing as getRemainingTime, for distance.
     */
    @Override
    public int getRemainingDistance(int mode) {
        if (mCurrentRoute == null || mCurrentRoute.getTrafficWayPoints() == null)
            return 0;
        int size = mCurrentRoute.getTrafficWayPoints().size();
        if (mode < size && size >= 0) {
            return mCurrentRoute.getDestinationState(mode).getDistanceToTarget();
        } else if (mode == size) {
            return mCurrentRoute.getCurrentDestinationState().getDistanceToTarget();
        }
        return 0;
    }

    /**
     * The manager's other route ids plus the current route; for example two ids gives 3, and a
     * null list gives 1.
     */
    public int getAllRouteCount() {
        List<Long> others = null;
        if (mNaviManager != null) {
            others = mNaviManager.getRouteIds();
        }

        return others == null ? 1 : others.size() + 1;
    }

    public String getVersion() {
        if (this.mNaviManager == null) {
            return null;
        }
        return this.mNaviManager.getVersion();
    }

    /**
     * Reads the manager's engine status value, or -1 without a manager; getPassedWayPoints and
     * FullScreen2D use it as the index of the last passed waypoint.
     */
    public int getRecentlyPassedIndex() {
        if (mNaviManager != null) {
            return mNaviManager.getEngineStatus();
        }
        return -1;
    }

    /**
     * Section index for NavigationGlobal.lastUpdate; 0 maps to AB group "A" in dynamicRouteChoose
     * and any other value to "B".
     */
    public int getRouteABTest() {
        if (mNaviManager != null) {
            return mNaviManager.getSectionIndex(NavigationGlobal.lastUpdate);
        }
        return 0;
    }

    public LatLngBounds getRouteBounds(List<LatLng> points) {
        if (mNaviOverlay != null) {
            return mNaviOverlay.getRouteBounds(points);
        }
        return null;
    }

    /**
     * Returns the manager's active downloader config, or null without a manager.
     */
    @Override
    public RouteDownloadCallback getRouteDownloader() {
        if (mNaviManager != null) {
            return mNaviManager.getActiveConfig();
        }
        return null;
    }

    @Override
    public void forcePassNext() {
        if (mNaviManager != null) {
            mNaviManager.forcePassNext();
        }
    }


    /**
     * Starts real guidance. Watchdogs and the internal GPS start first, any off-route or initial
     * search is stopped, the map is centred and styled, the engine and overlay start, and
     * boIsNavigation is set before the lights and the traffic refresh, which both require it.
     */
    @Override
    public boolean startNavi() {
        // Turns on counting of delayed fixes for this session.
        gpsDelayCount = 0;

        if (mDelayMonitor == null && NavConfig.getDelayedAnalysisValue("delayedTime") > 0) {
            mDelayMonitor = new LoopMessageUtil(false, NavConfig.getDelayedAnalysisValue("delayedTime"),
                    NavConfig.getDelayedAnalysisValue("offset"));
        }

        if(NavigationConfig.appContext != null) {
            registerNetStateReceiver(NavigationConfig.appContext);
        }

        NavDebugLog.log("NavigationWrapper startNavi");
        // The internal GPS source runs only when enabled in config; onLocationChanged then ignores
        // external fixes.
        if(NavConfig.isInternalGpsEnabled()) mLocationCompensator.start();

        NavigationGlobal.setNavigationStatus(1);
        startTrafficErrorRunnable();
        startGpsStateTrack();
        startOmegaEvent();
        stopOffRouteTaskInternal();
        stopOffRouteSearch();
        autoSetNaviMode = true;
        // Each start resets the mode to 3D exactly when NaviConfig.level is 1, discarding an
        // earlier set3D call.
        is3D = NaviConfig.level == 1;
        DidiMap didiMap = getDidiMap();
        float centerX;
        float centerY;
        if (didiMap != null) {
            MapConstant.applyNaviStyle(didiMap, DayNight.isNight());

            // 3D uses the padded 3D fixing proportions; 2D uses the padded map centre at level 2
            // and the padded 2D fixing proportions otherwise.
            if(is3D) {
                NavDebugLog.log("NavigationWrapper startNavi setMapScreenCenterProportion 3d");
                didiMap.setMapScreenCenterProportion(adjustCenterProportionX(this.mFixingProportionX), adjustCenterProportionY(this.mFixingProportionY));
                didiMap.setDrawPillarWith2DStyle(true);

            }
            else {
                if (NaviConfig.level == 2) {
                    centerX = getCenterInScreenX();
                    centerY =  getCenterInScreenY();
                } else {
                    centerX =  adjustCenterProportionX(this.fixingProportionX2D);
                    centerY =  adjustCenterProportionY(this.fixingProportionY2D);
                }
                didiMap.setMapScreenCenterProportion(centerX, centerY);
                NavDebugLog.log("NavigationWrapper startNavi setMapScreenCenterProportion 2d");
                didiMap.setDrawPillarWith2DStyle(false);
            }

            didiMap.setModNav(true);
            didiMap.setMapMode();
        } else {
            NavLog.logCallingStack("navsdk");
            NavAlarmLog.report(null, "startNavi", "NavigationManager startNavi mapview or diditmap is null: " + Log.getStackTraceString(new Exception()));
        }
        // The overlay receives engine callbacks, and the route-change callback is installed only
        // when enabled.
        if (mNaviManager != null) {
            mNaviManager.startNavi();
            mNaviManager.setEngineCallback(mNaviOverlay);
            if (NaviWrapperState.routeCallbackEnabled) {
                mNaviManager.setRouteCallback(mRouteChangeListener);
            }
        } else {
            NavEventTracker.reportNavException("NavigationWrapper:naviManager == null");
        }

        if (mNaviOverlay != null) {
            mNaviOverlay.setFollowEnabled(true);
        } else {
            NavEventTracker.reportNavException("NavigationWrapper:naviOverlay == null");
        }
        boIsNavigation = true;

        try{
            if (mHandler != null) {
                // Messages 1 and 2 go onto the handler 10 s ahead; handleLocation removes them as
                // points arrive.
                mHandler.sendEmptyMessageDelayed(1, 10000);
                mHandler.sendEmptyMessageDelayed(2, 10000);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Level 3 starts zoomed to level 19.
        if(NaviConfig.level == 3)
            zoomtoLevel(19);
        if(didiMap != null) {
            didiMap.setModDark(DayNight.isNight());
            if (mNaviOverlay != null) {
                mNaviOverlay.toggleCompassDayNight(DayNight.isNight());
            }
        }
        addLights();

        // Starts the 60 s traffic refresh loop for the current route.
        postTrafficRequest();

        return true;
    }
    /**
     * Ends guidance and undoes startNavi: reports the delayed-fix count, restores the map style
     * and centre, stops watchdogs, internal GPS, traffic refresh and off-route searches, hides
     * every guidance panel through the listener, stops the engine and overlay, and drops the
     * pending arrival callback and queued messages.
     */
    @Override
    public void stopNavi() {
        // A positive count is reported with the order id; -1 then disables counting until the next
        // start.
        if(gpsDelayCount > 0){
            NavEventTracker.reportGpsDelayedCount(NavigationGlobal.getOrderId(), gpsDelayCount);
        }
        gpsDelayCount = -1;

        if (mDelayMonitor != null) {
            mDelayMonitor.stop();
        }
        final DidiMap map = getDidiMap();
        if(map != null)
            MapConstant.resetNaviStyle(map);
        clearLights();
        stopOmegaEvent();
        stopGpsStateTrack();
        stopTrafficErrorRunnable();
        stopLocationCompensator();
        cancelTrafficRequest();
        if(mNaviOverlay != null) {
            mNaviOverlay.toggleVehicleIcon(false);
        }
        if(mNaviListener != null){
            mNaviListener.onHideLanePicture();
            mNaviListener.onHideCrossingEnlargement();
            mNaviListener.onHideCamera();
            mNaviListener.onHideCameraEnlargement();
            mNaviListener.onHideServiceInfo();
            mNaviListener.onHideWarningSchool();
        }
        autoSetNaviMode = false;
        removeGpsCallbacks();

        if (map != null) {
            map.setMapScreenCenterProportion(0.5f, 0.5f);
            map.setDrawPillarWith2DStyle(false);
            map.setModNav(false);
            map.setMapMode();
        }

        // Stopped before the manager so that no queued retry restarts a search after navigation
        // ends.
        stopOffRouteTaskInternal();
        if (mNaviManager != null) {
            mNaviManager.stopNavi();
            if (NaviWrapperState.routeCallbackEnabled) {
                mNaviManager.stopDynamicUpdate();
            }
        }
        if (mNaviOverlay != null) {
            mNaviOverlay.stopNavigation();
        }
        boIsNavigation = false;
        try{
            if (mHandler != null && arriveDestinationRunnable != null) {
                mHandler.removeCallbacks(arriveDestinationRunnable);
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases everything: delay monitor, waypoints, internal GPS, listeners, lights, watchdogs,
     * the travel provider (through setTraverId with the create flag off), search tasks, overlay,
     * simulation, navigation, queued manager messages, the day/night listener, the current route,
     * the view and the network receiver. The search cancel flag stays set afterwards.
     */
    @Override
    public void onDestroy() {
        if(mDelayMonitor != null) {
            mDelayMonitor.release();
            mDelayMonitor = null;
        }
        wayPoints = null;
        mMinGpsDelay = Long.MAX_VALUE;
        stopLocationCompensator();
        dynamicRouteListener = null;
        mPlanListener = null;
        removeGpsCallbacks();
        boIsNavigation = false;
        clearLights();
        stopOmegaEvent();
        stopGpsStateTrack();
        NavDebugLog.log("NavigationWrapper onDestroy");
        setTraverId(false, "", "", "", null);
        stopCalcuteRouteTask();
        removeNavigationOverlay();

        stopSimulateNavi();
        stopNavi();
        if(mNaviManager != null){
            mNaviManager.clearMessages();
        }

        SetDayNightNotify(null);
        mCurrentRoute = null;
        mMapView = null;

        unregisterNetStateReceiver();
        mPlanListener = null;
    }

    /**
     * Adds 10 dp to each margin, sets it as map padding, passes it to the overlay, uses the padded
     * top and bottom as bar margins, then recentres for the current mode. Example: at 3 px per dp,
     * left 0 becomes 30 px and bottom 200 becomes 230 px.
     */
    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bom) {
        int offset = DisplayUtils.dpToPx(NavigationConfig.appContext, 10.0f);
        mapPaddingLeft = left + offset;
        mapPaddingRight = right + offset;
        mapPaddingTop = top + offset;
        mapPaddingBottom = offset + bom;
        marginsSet = true;

        final DidiMap map = getDidiMap();
        if (map != null) {
            map.setMapPadding(mapPaddingLeft, mapPaddingTop, mapPaddingRight, mapPaddingBottom, true);
        }
        if (mNaviOverlay != null) {
            NavLog.log("navsdk", "setNavigationLineMargin() called with: " + "left = [" + mapPaddingLeft + "], right = [" + mapPaddingRight + "], top = [" + mapPaddingTop + "], bom = [" + mapPaddingBottom + "]");
            mNaviOverlay.setNavigationLineMargins(mapPaddingLeft, mapPaddingTop, mapPaddingRight, mapPaddingBottom);
            mNaviOverlay.setRouteNameYOffset((float) bom);
        }
        this.setNaviBarHighAndBom(mapPaddingTop, mapPaddingBottom);
        float x;
        float y;
        // The centre is recomputed only once the view has been measured.
        if (map != null && mMapView.getWidth() > 0 && mMapView.getHeight() >0){
            if(is3D){
                x = adjustCenterProportionX(this.mFixingProportionX);
                y = this.mFixingProportionY;
            } else {
                x =  adjustCenterProportionX(this.fixingProportionX2D);
                y =  this.fixingProportionY2D;
            }
            map.setMapScreenCenterProportion(x, adjustCenterProportionY(y));
        }
    }

    //转向提示区域间距
    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bom) {
        margin3dRect.left = left;
        margin3dRect.right = right;
        margin3dRect.top = top - DisplayUtils.dpToPx(NavigationConfig.appContext, 10.0f);
        margin3dRect.bottom = bom;
        if (this.mNaviOverlay != null) {
            mNaviOverlay.setBestViewPadding(margin3dRect.left, margin3dRect.top, margin3dRect.right, margin3dRect.bottom);
        }
    }

    /**
     * The width is always stored for later overlays, but only a positive width is applied.
     */
    @Override
    public void setNavigationLineWidth(int width) {
        navLineWidth = width;
        if (mNaviOverlay != null && width > 0) {
            mNaviOverlay.setPolylineWidth(navLineWidth);
        }

    }

    /**
     * Does nothing when the value is unchanged; the value is kept for overlays built later.
     */
    @Override
    public void setNavOverlayVisible(boolean visible) {
        if (visible == this.navOverlayVisible) {
            return;
        }
        this.navOverlayVisible = visible;
        if (mNaviOverlay != null) {
            mNaviOverlay.setNavOverlayVisible(navOverlayVisible);
        }
    }

    /**
     * The vehicle and the route options below are read by the initial, dynamic and multi-route
     * searches when they run, not when set; "bus" also lets a search run without a start position.
     */
    @Override
    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }


    public void setAvoidHighway(boolean value) {
        this.avoidHighway = value;
    }

    public void setAvoidToll(boolean value) {
        this.avoidToll = value;
    }


    public void setShortestTimeOrShortestDist(boolean isShortestTime) {
        this.shortestTime = isShortestTime;
    }
    /**
     * Forwards the level to NavigationOverlay.setDefaultZoomLevel, a static setting shared by all
     * overlays; setMinNaviLevel below forwards to setDefaultTiltLevel.
     */
    public void setMaxNaviLevel(int level) {
        NavigationOverlay.setDefaultZoomLevel(level);
    }

    public void setMinNaviLevel(int level) {
        NavigationOverlay.setDefaultTiltLevel(level);
    }

    public void setMultipleRoutes(boolean value) {
        this.multipleRoutes = value;
    }

    public void setNavLogger(LogListener logger) {
        if (mNaviManager != null) {
            mNaviManager.setLogListener(logger);
        }
    }

    /**
     * Returns the finished flag from the last initial search response.
     */
    public boolean IsMandatoryLocalNav(){
        HWLog.log(1, "nv", "navigationWrapper nav  parse navi data mandatory ++++ " + mandatoryLocalNav);
        return mandatoryLocalNav;
    }

    DayNightListener dayNightListener = null;

    /**
     * A new listener is told the current day or night state at once.
     */
    @Override
    public void SetDayNightNotify(DayNightListener listen) {
        this.dayNightListener = listen;
        if(this.dayNightListener != null)this.dayNightListener.NotifyDayNight(DayNight.isNight());
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener value){
        NavLog.d("morgan","setDynamicRouteListener");
        this.dynamicRouteListener = value;
    }

    /**
     * Sets the engine flag and the process-wide dynamic-route flag together.
     */
    @Override
    public void setDynamicRouteState(boolean isOpen){
        if(null != mNaviManager){
            mNaviManager.setEngineEnabled(isOpen);
        }
        NavigationGlobal.setDynamicRouteOpen(isOpen);
    }

    /**
     * Returns the start time the manager marked in setDestinationPosition, or 0 without a manager.
     */
    @Override
    public long getNaviDestinationId() {
        if (mNaviManager != null) {
            return mNaviManager.getStartTime();
        }
        return 0;
    }

    /**
     * Null until setMapView has attached a view whose map is ready; most map calls here check for
     * that null.
     */
    private DidiMap getDidiMap() {
        if (mMapView != null && mMapView.getMap() != null) {
            return mMapView.getMap();
        }
        return null;
    }

    @Override
    public void SwitchToRoadType(int t){
        if (null != mNaviManager) {
            mNaviManager.setRecordInterval(t);
        }
    }

    @Override
    public void setDidiDriverPhoneNumber(String number) {
        if(null != mNaviManager){
            mNaviManager.setDeviceId(number);
        }
        LogSettings.setPhoneNumber(number);
    }

    /**
     * Entry point for external fixes; ignored when internal GPS is enabled or the point is null.
     * Delay checks run first, then the point is handled directly on the main thread or posted to
     * it from other threads.
     */
    @Override
    public void onLocationChanged(final GpsPoint point, final int type, final String arg) {
        if(NavConfig.isInternalGpsEnabled())return;
        if (point == null) {
            NavLog.log("hawsdk", "NavigationWrapper location=null");
            return;
        }

        // Delay checks apply only when enabled, and only to real, valid fixes. A fix whose pointId
        // is more than the configured delay in the past is reported.
        if(NavConfig.isGpsDelayEnabled() && point != null && !point.isMock && point.isValid()){
            long now = System.currentTimeMillis();
            if(point.pointId > 0 && now - point.pointId > NavConfig.getGpsDelayTime()){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("gps_generate_time", String.valueOf(point.pointId));
                params.put("gps_recieve_time", String.valueOf(now));
                params.put("gps_device_time", String.valueOf(point.time));
                OmegaTracker.trackEvent("omega_track_gps_delay_time", params);
            }
            // delta is pointId minus the device time, and mMinGpsDelay keeps its smallest value.
            // Example: first delta 200 sets the minimum to 200, and a later delta 5200 gives a
            // delay of 5000; if that exceeds the configured delta and 5200 exceeds the delay
            // limit, it is reported with the monitor's stack and becomes the new minimum.
            long delta = point.pointId - point.time;
            if(mMinGpsDelay == Long.MAX_VALUE) {
                mMinGpsDelay = delta;
            }
            long delayTime = Math.abs(delta - mMinGpsDelay);
            // The session counter counts fixes whose delta exceeds the configured delta, and only
            // while counting is on.
            if(Math.abs(delta) > NavConfig.getGpsDeltaTime() && gpsDelayCount >= 0){
                gpsDelayCount++;
            }
            if(delayTime > NavConfig.getGpsDeltaTime() && Math.abs(delta) > NavConfig.getGpsDelayTime()){
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("gps_generate_time", String.valueOf(point.pointId));
                params.put("gps_recieve_time", String.valueOf(now));
                params.put("gps_device_time", String.valueOf(point.time));
                params.put("gps_now_delay_time", String.valueOf(delta));
                params.put("gps_min_delay_time", String.valueOf(mMinGpsDelay));
                if(mDelayMonitor !=null){
                    String result = mDelayMonitor.getDumpStackText();
                    if(null != result) {
                        params.put("stack_msg", result);
                    }
                }
                OmegaTracker.trackEvent("hawaii_track_gps_delta_time", params);
                mMinGpsDelay = delta;
            }
            if(delta < mMinGpsDelay){
                mMinGpsDelay = delta;
            }
            if(mDelayMonitor != null){
                mDelayMonitor.postMsg();
            }
        }
        if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()){
            handleLocation(point,type,arg);
        }else{
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleLocation(point,type,arg);
                }
            });
        }
    }

    /**
     * Rebuilds the traffic-light markers: existing ones are always removed, and new ones are added
     * only with a current route, while navigating, outside level 2 and at scale 16 or more.
     * Without a map nothing is added.
     */
    public void addLights() {
        clearLights();
        if (null == mCurrentRoute || !boIsNavigation || NaviConfig.level == 2)
            return;
        DidiMap map = getDidiMap();
        if (map != null && map.getCurScaleLevel() < FLAG_SCALE_CAMERA)  return;

        List trafficPoints  = mCurrentRoute.routeData.trafficLights;

        if (trafficPoints != null && trafficPoints.size() > 0) {
            NavLog.d("morgan", "NavigationWrapper_V2-addLights() lights.size=" + trafficPoints.size());
            for (int i = 0; i < trafficPoints.size(); i++) {
                GeoPoint lightPoint = (GeoPoint) trafficPoints.get(i);
                // Light positions are in microdegrees; for example 39915000 becomes 39.915.
                LatLng latLng = new LatLng(lightPoint.getLatitudeE6()/1e6, lightPoint.getLongitudeE6()/1e6);
                NavLog.d("morgan", "NavigationWrapper_V2-addLights() index=" + i + "----latlng=" + latLng.toString());
                boolean isNight = DayNight.isNight();
                BitmapDescriptor mIconTrafficLight = BitmapDescriptorFactory.fromAsset(isNight ? "navi/red_green_light_night.png":"navi/red_green_light.png");
                MarkerOptions markOption = new MarkerOptions().position(latLng)
                        .icon(mIconTrafficLight).
                                anchor(0.5f, 0.5f);
                markOption.fastLoad(true);
                markOption.flat(true);
                markOption.clickable(false);
                markOption.rotation(0f);
                markOption.draggable(false);
                if (null != map) {
                    CarMarker marker = map.addMarker(markOption);
                    lightMarkers.add(marker);
                }
            }
        }
    }

    /**
     * Removes every light marker and empties the list; exceptions are logged and swallowed.
     */
    public void clearLights() {
        try {
            if (lightMarkers != null && lightMarkers.size() > 0) {
                for (int i = 0; i < lightMarkers.size(); i++) {
                    if (lightMarkers.get(i) != null)
                        lightMarkers.get(i).remove();
                }
                lightMarkers.clear();
            }
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    /**
     * Moves the camera to the vehicle unless the level is 2; nothing happens without an overlay,
     * view, map or vehicle position.
     */
    @Override
    public void animateToCarPosition() {
        if (mNaviOverlay == null) {
            return;
        }
        if (null == mMapView) {
            return;
        }

        DidiMap didiMap = getDidiMap();
        if (null == didiMap) {
            return;
        }

        LatLng carLatlng = mNaviOverlay.getVehiclePosition();
        if (carLatlng == null) {
            return;
        }
        if (NaviConfig.level != 2)
            didiMap.animateCamera(CameraUpdateFactory.newLatLng(carLatlng));
    }

    /**
     * Same as animateToCarPosition but also zooms to the given level.
     */
    public void animateToCarPositionAndLevel(int level) {
        if (mNaviOverlay == null) {
            return;
        }
        if (null == mMapView) {
            return;
        }
        DidiMap didiMap = getDidiMap();
        if (null == didiMap) {
            return;
        }
        LatLng carLatlng = mNaviOverlay.getVehiclePosition();
        if (carLatlng == null) {
            return;
        }
        if (NaviConfig.level != 2)
            didiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatlng, level));
    }

    @Override
    public LatLng getCarPosition() {
        if (this.mNaviOverlay == null) {
            return null;
        }
        return this.mNaviOverlay.getVehiclePosition();
    }

    /**
     * Animates the zoom to the level when a map is attached.
     */
    public void zoomtoLevel(int level) {
        final DidiMap map = getDidiMap();
        if (map != null)
            map.animateCamera(CameraUpdateFactory.zoomTo(level));
    }

    /**
     * When disabled, showNaviOverlay and setNaviRoute4Sctx only update the manager and draw
     * nothing.
     */
    @Override
    public void setNavigationOverlayEnable(boolean enbale) {
        navOverlayEnabled = enbale;
    }

    /**
     * Zooms to the rest of the route without extra points or elements.
     */
    public void zoomToLeftRoute() {
        NavLog.d("morgan", "NavigationWrapper_V2-zoomToLeftRoute():");
        if (mNaviOverlay != null)
            mNaviOverlay.zoomToLeftRouteAsync((List) null, (List) null);
    }

    public void zoomToLeftRoute(List<LatLng> routePoints, List<RouteOverlayOption> uiElement) {
        NavLog.d("morgan", "NavigationWrapper_V2-zoomToLeftRoute(List<LatLng> outPoints, List<IMapElement> uiElement):");
        if (mNaviOverlay != null)
            mNaviOverlay.zoomToLeftRouteAsync(routePoints, uiElement);
    }

    /**
     * Zooms to the remaining route, padded by the type of the waypoint at passedSegment when that
     * index is valid; otherwise it falls back to the unpadded zoom. Nothing happens without a
     * current route.
     */
    public void zoomToLeftRoute(List<LatLng> leftPoints, List<RouteOverlayOption> uiElement, int passedSegment) {
        if (mNaviOverlay == null) {
            return;
        }
        if (getCurrentRoute() != null) {
            List<WayPoint> wayPoints = getCurrentRoute().getTrafficWayPoints();
            if (wayPoints != null && passedSegment >= 0
                    && passedSegment < wayPoints.size()) {
                WayPoint point = wayPoints.get(passedSegment);
                if (point != null) {
                    mNaviOverlay.zoomToLeftRouteAsyncPadded(leftPoints, uiElement, point.type);
                    return;
                }
            }
            zoomToLeftRoute(leftPoints, uiElement);
        }
    }

    public void zoomToNaviRoute() {
        if (mNaviOverlay != null)
            mNaviOverlay.zoomToNaviRoute();
    }

    public void zoomToLeftRoute2D() {
        if (mNaviOverlay != null) {
            zoomToLeftRoute();
        }
    }

    @Override
    public void setNaviCallback(NavigationWrapper.OnNavigationListener listener) {
        this.mNaviListener = listener;
    }

    /**
     * Starts simulated guidance. With the overlay enabled it fails without an overlay or while the
     * manager is already navigating. Outside level 2 it centres the map, with padded proportions
     * in 3D and the stored 2D proportions applied as given.
     */
    @Override
    public boolean simulateNavi() {
        startGpsStateTrack();
        autoSetNaviMode = true;
        if (this.navOverlayEnabled) {
            if (this.mNaviOverlay == null)
                return false;
            if (mNaviManager.isNavigating())
                return false;
        }
        DidiMap didiMap = getDidiMap();
        float x;
        float y;
        if(didiMap != null && NaviConfig.level != 2) {
            if (is3D) {
                x = adjustCenterProportionX(this.mFixingProportionX);
                y = adjustCenterProportionY(this.mFixingProportionY);
            } else {
                x = this.fixingProportionX2D;
                y = this.fixingProportionY2D;
            }
            didiMap.setMapScreenCenterProportion(x,y);
        }
        stopOffRouteTaskInternal();

        if (mNaviManager != null) {
            mNaviManager.startSimulate();
            mNaviManager.setEngineCallback(mNaviOverlay);
        }


        if (this.mNaviOverlay != null) {
            this.mNaviOverlay.setFollowEnabled(true);
        }

        this.boIsNavigation = true;
        addLights();
        return true;
    }

    /**
     * Stops simulation and its watchdogs, lights, camera reset and pending arrival callback;
     * unlike stopNavi it leaves the map style and centre as they are.
     */
    @Override
    public void stopSimulateNavi() {
        stopGpsStateTrack();
        stopLocationCompensator();
        clearLights();
        autoSetNaviMode = false;
        if (mHandler != null && mCameraResetRunnable != null){
            mHandler.removeCallbacks(mCameraResetRunnable);
        }

        if (mNaviManager != null) {
            mNaviManager.stopSimulate();
        }

        if (mHandler != null && arriveDestinationRunnable != null) {
            mHandler.removeCallbacks(arriveDestinationRunnable);
        }

    }

    /**
     * Switches the view to the given level: 1 is 3D follow, 2 an overview of the whole route, 3 2D
     * follow at zoom 19 and 4 an overview of the remaining route. Other values only stop map
     * animation. The label callback is always told the resulting level.
     */
    @Override
    public void FullScreen2D(int oldLevel) {
        if(mNaviOverlay != null){
            mNaviOverlay.stopMapAnimation();
        }
        DidiMap map = getDidiMap();
        switch (oldLevel) {
            // 3D follow: lights back on, automatic camera reset re-enabled, vehicle, road name and
            // labels shown, and guidance refreshed.
            case 1:
                addLights();
                NaviConfig.level = 1;
                autoSetNaviMode = true;
                if (mNaviOverlay != null) {
                    is3D = NaviConfig.level == 1;
                    set3D(true);
                    mNaviOverlay.setFollowVehicle(true);
                    mNaviManager.refreshGuidance();
                    setCarMarkerVisible(true);
                    setCurRouteNameVisible(true);
                    setLableMarkerVisible(true);
                    mNaviOverlay.setOverviewMode(false);
                }
                if (mNaviListener != null)
                {
                    mNaviListener.onResetState();
                }
                break;
            // Overview: follow state saved, vehicle and road name hidden, map flattened and
            // unrotated, and the view zoomed to the route; the camera reset returns to the saved
            // follow state after mapRecoverAfterTouch ms.
            case 2:
                clearLights();
                NaviConfig.level = 2;
                if (mNaviOverlay != null) {
                    overviewRestore = mNaviOverlay.isFollowVehicle();
                    mNaviOverlay.setFollowVehicle(false);
                    setCarMarkerVisible(false);
                    setCurRouteNameVisible(false);
                    mHandler.removeCallbacks(mCameraResetRunnable);
                    mHandler.postDelayed(mCameraResetRunnable, mapRecoverAfterTouch);
                    set3D(false);
                    if (map != null) {
                        map.setSkewAngle(0.0F);
                        map.setRotateAngle(0.0F);
                        map.clearActions();
                    }
                    mNaviOverlay.setOverviewMode(true);
                    zoomToLeftRoute2D();
                }
                if (mNaviListener != null)
                {
                    mNaviListener.onFullScreen();
                }
                break;
            // 2D follow at zoom 19 with the vehicle marker, road name and labels hidden.
            case 3:
                addLights();
                NaviConfig.level = 3;
                if (mNaviOverlay != null) {
                    overviewRestore = mNaviOverlay.isFollowVehicle();
                    mNaviOverlay.setFollowVehicle(true);
                    set3D(false);
                    animateToCarPositionAndLevel(19);
                    setCarMarkerVisible(false);
                    setCurRouteNameVisible(false);
                    setLableMarkerVisible(false);
                    mNaviOverlay.setOverviewMode(false);
                }
                if (mNaviListener != null)
                {
                    mNaviListener.onResetState();
                }
                break;
            // Remaining-route overview starting after the last passed waypoint; for example a
            // passed index of -1 starts from waypoint 0.
            case 4:
                NaviConfig.level = 4;
                if (mNaviOverlay != null) {
                    overviewRestore = mNaviOverlay.isFollowVehicle();
                    mNaviOverlay.setFollowVehicle(false);
                    mHandler.removeCallbacks(mCameraResetRunnable);
                    mHandler.postDelayed(mCameraResetRunnable, mapRecoverAfterTouch);
                    set3D(false);
                    if (map != null) {
                        map.setSkewAngle(0.0F);
                        map.setRotateAngle(0.0F);
                        map.clearActions();
                    }
                    int passedSegment = getRecentlyPassedIndex() + 1;
                    mNaviOverlay.setOverviewMode(true);
                    zoomToLeftRoute(null, null, passedSegment);
                    setCarMarkerVisible(false);
                    setCurRouteNameVisible(false);
                    setLableMarkerVisible(false);
                }
                if (mNaviListener != null)
                {
                    mNaviListener.onFullScreen();
                }
                break;
        }
        if(map != null && map.getLableMarkerCallback() != null){
            map.getLableMarkerCallback().setNaviMapMode(NaviConfig.level);
        }
    }

    /**
     * Copies the retry delay, camera reset delay and retry limit; null is ignored.
     */
    @Override
    public void setConfig(NavigationWrapper.NavigationPlanConfig navigationPlanConfig) {
        if(null != navigationPlanConfig){
            this.reTryDelayTime = navigationPlanConfig.reTryDelayTime;
            this.mapRecoverAfterTouch = navigationPlanConfig.mapRecoverAfterTouch;
            this.retryCount = navigationPlanConfig.retryCount;
        }
    }

    /**
     * Offsets and clamping range used by adjustCenterProportionY in 3D, which keep the vehicle
     * between half and 80 % of the map height.
     */
    private final int routeOffsetPx = 28;
    private final float maxProportion = 0.8f;
    private final float minProportion = 0.5f;
}
