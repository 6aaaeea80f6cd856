/*
 * Connects a NavigationManager and an optional NavigationOverlay to the host app through the
 * DriverController interface. Most view setters go to the overlay when it exists; otherwise the
 * vehicle icon and line margins are held until createOverlay applies them. calculateRoute starts a
 * normal RouteSearchTask, and the manager's off-route signal posts an OffRouteRunnable that starts
 * an off-route search. A failed search schedules a new runnable, delayed by getRetryInterval.
 * While navigating, three main-thread loops can run: a 60-second traffic refresh, a 65-second
 * stale-traffic check, and a 5-second timer that resumes vehicle following after a drag.
 * Navigation events from the manager are passed on to the host's NavigationCallback.
 */
package com.didi.hawiinav.travel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LogSession;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.RouteSelectListener;
import com.didi.hawiinav.guidance.TtsFactory;
import com.didi.hawiinav.outer.navigation.NavigationConfig;
import com.didi.hawiinav.outer.navigation.NavigationManager;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.OffRouteListener;
import com.didi.hawiinav.outer.navigation.RouteResponse;
import com.didi.map.alpha.maps.internal.MapConfigStore;
import com.didi.map.common.DayNight;
import com.didi.map.constant.MapConstant;
import com.didi.map.core.task.MapTask;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.listener.NavigationCallback;
import com.didi.map.travel.listener.OffRouteSearchCallback;
import com.didi.map.travel.listener.OnDynamicRouteChangeListener;
import com.didi.map.travel.listener.RouteSearchCallback;
import com.didi.navi.core.voice.VoiceInfo;
import com.didi.navi.outer.json.RouteData;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.WayPoint;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class DriverController_V2 implements RouteSelectListener, DriverController {
    /**
     * Application context, kept so RouteSearchTask can make route requests without holding an
     * Activity.
     */
    private Context appContext = null;
    /**
     * Package-private and null until createOverlay runs; most view methods below do nothing while
     * it is null.
     */
    NavigationOverlay naviOverlay = null;
    /**
     * Receives the first route of any accepted search result; exceptions it throws are swallowed
     * in onRouteResult.
     */
    private DriverController.AutoChooseRouteCallback autoChooseCallback = null;
    private NavigationCallback driverListener = null;
    /**
     * The search started by OffRouteRunnable, guarded by lock. A non-null value makes a new
     * OffRouteRunnable return without searching. It is cleared in onRouteResult and
     * cancelOffRoute.
     */
    private RouteSearchTask offRouteSearchTask = null;
    private MapView2 mapView = null;
    private NavigationPlanDescriptor currentRoute = null;
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; the touch listener treats more than
     * two as a drag.
     */
    private int touchCount = 0;
    /**
     * Records whether vehicle following was on when a drag or compass click paused it, so
     * resumeRunnable restores only what was paused.
     */
    private boolean resumeAfterTouch = false;
    /**
     * Delay in milliseconds before resumeRunnable turns following back on; each qualifying touch
     * reposts it, so the timer counts from the last move.
     */
    private int resumeDelayMs = 5000;
    /**
     * Bound to the main looper; every loop, retry and UI change in this class is posted through
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This controller's own copy, filled by setLastLocation; it supplies the start point, bearing,
     * accuracy and speed of a normal route search.
     */
    private GpsPoint lastLocation = null;
    private GpsPoint previousLocation = null;
    /**
     * Set by setEndPosition and passed as the end point of normal searches; calculateRoute refuses
     * to start while it is null unless the vehicle type is "bus".
     */
    private LatLng currentLocation = null;
    /**
     * Waypoints for normal searches. When null, no waypoints are sent, and OffRouteRunnable skips
     * the remaining-point lookup.
     */
    private List<LatLng> passPoints = null;
    /**
     * Starts at -1, which makes getRemainingPoints return null. onUpdateMapView sets it from
     * NaviInfo.total once arrival is reported.
     */
    private int routeIndex = -1;
    /**
     * The value "bus" lets a search run without an end point or a last known location.
     */
    private String vehicleType = "";
    /**
     * A failed search is retried while offRouteCount is at most this, so at most 28 attempts
     * follow one reset of the count.
     */
    private int maxRetryCount = 27;
    /**
     * When false, a normal search result does not replace currentRoute or reach
     * autoChooseCallback; off-route results are accepted either way.
     */
    private boolean allowReroute = true;
    /**
     * Gate checked by offRouteListener; when false, off-route signals from the manager are
     * dropped.
     */
    private boolean offRouteEnabled = true;
    /**
     * Incremented by each OffRouteRunnable that starts a search, and reset by onOffRoute and by
     * any non-null search result. It selects the retry delay and the retry limit.
     */
    private int offRouteCount = 0;
    /**
     * Zero-length array used only as a monitor around offRouteSearchTask and the pending retry
     * runnable.
     */
    private byte[] lock = new byte[0];
    /**
     * Global cancel flag: cancelRouteSearch sets it and enableRouteSearch clears it. Every
     * RouteSearchTask checks it before searching and before using a result.
     */
    private boolean routeCancelled = false;
    private boolean avoidTolls = false;
    /**
     * Copied from the routeJson.finished flag of the last normal search response and reported by
     * isMandatoryParse.
     */
    private boolean mandatoryParse = false;
    private boolean avoidCongestion = false;
    private boolean preferFastest = true;
    /**
     * True from an off-route search's onPreExecute until its result is handled or dropped.
     */
    private boolean searchInProgress = false;
    private OffRouteSearchCallback routeSearchCallback = null;
    private RouteSearchCallback searchCallback = null;
    private TrafficRequestTask trafficTask = null;
    /**
     * Wall-clock milliseconds of the last non-null RouteData; staleCheckRunnable measures its age.
     */
    private long lastTrafficTime = 0;
    /**
     * Number of consecutive stale checks that found traffic data older than 60 seconds.
     */
    private int staleCounter = 0;
    /**
     * Set when the stale loop stops after three stale checks; the next handleRouteData call
     * restarts the loop.
     */
    private boolean stalled = false;
    /**
     * The retry or off-route runnable currently posted. It is removed before a replacement is
     * posted, so only this one pending runnable is tracked.
     */
    private OffRouteRunnable offRouteTask;
    /**
     * Vehicle icon held while no overlay exists; createOverlay and addToMap apply it to the
     * overlay.
     */
    private BitmapDescriptor2 mapOverlay;
    /**
     * When non-zero, the next getRetryInterval call returns a random delay and resets it. A value
     * from 20000 to 29999 makes onRouteResult stop retrying and reset it.
     */
    private int randomDelayPending;
    /**
     * Passed to the overlay's setMarkerAngle when createOverlay builds a new overlay.
     */
    private float cameraAngle;

    /**
     * The application context is stored both here and in the static NavigationConfig.appContext.
     * offRouteListener is registered as the manager's navigation listener, which is how off-route
     * signals reach this class. The final naviManager field declared further down is assigned
     * here.
     */
    public DriverController_V2(Context context) {
        this.appContext = context.getApplicationContext();
        NavigationConfig.appContext = context.getApplicationContext();
        this.naviManager = new NavigationManager(context, null);
        this.naviManager.setRouteSelectListener(this);
        this.naviManager.setNavigationListener(this.offRouteListener);
        mapInstance = MapConfigStore.getInstance(context);
    }

    /**
     * Destroys the overlay but keeps the reference, so isOverlayCreated stays true afterwards.
     */
    private void clearOverlay() {
        if (naviOverlay == null) {
            return;
        }
        naviOverlay.destroy();
    }

    /**
     * Posts the refresh at once; trafficRefreshRunnable then reposts itself every 60 seconds until
     * stopTrafficRefresh removes it.
     */
    private void startTrafficRefresh() {
        if (mainHandler != null) {
            mainHandler.post(trafficRefreshRunnable);
        }
    }

    /**
     * Cancels both the in-flight traffic request and the next scheduled refresh, so no further
     * RouteData arrives from this loop.
     */
    private void stopTrafficRefresh() {
        if (trafficTask != null) {
            trafficTask.cancel(true);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(trafficRefreshRunnable);
        }
    }

    /**
     * Under lock, marks the running search as cancelled so its result is dropped, resets the
     * manager's route search, and removes a pending retry. Tasks started by calculateRoute are not
     * held in offRouteSearchTask and are reached only through routeCancelled.
     */
    private void cancelOffRoute() {
        synchronized (lock) {
            if (offRouteSearchTask != null) {
                offRouteSearchTask.stopOffRouteTask();
                offRouteSearchTask = null;
            }
            if (mainHandler != null && offRouteTask != null) {
                mainHandler.removeCallbacks(offRouteTask);
            }
        }
    }

    /**
     * Builds the waypoint list for an off-route search from the current route's traffic waypoints,
     * keeping those whose type is at least routeIndex. For example, with routeIndex 1 and waypoint
     * types 0, 1 and 2, the last two are kept. It returns null without pass points, with a
     * negative index, or with no route or waypoints.
     */
    private List<LatLng> getRemainingPoints() {
        if (passPoints == null) {
            return null;
        }
        int idx = this.routeIndex;
        if (idx < 0) {
            return null;
        }
        NavigationPlanDescriptor route = this.currentRoute;
        if (route == null) {
            return null;
        }
        List<WayPoint> wpList = route.getTrafficWayPoints();
        if (wpList == null) {
            return null;
        }
        int wpCount = wpList.size();
        if (wpCount <= 0) {
            return null;
        }
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < wpCount; i++) {
            WayPoint wp = wpList.get(i);
            if (wp != null && wp.type >= idx) {
                result.add(new LatLng(wp.position.latitude, wp.position.longitude));
            }
        }
        return result;
    }

    /**
     * Returns null when no map view is attached or the view has no map yet; callers check for null
     * before using the map.
     */
    final DidiMap getMap() {
        if (mapView != null && mapView.getMap() != null) {
            return mapView.getMap();
        }
        return null;
    }

    // 偏航重算的重试间隔，随重试次数递增
    private int getRetryInterval(int retryCount) {
        if (randomDelayPending != 0) {
            randomDelayPending = 0;
            return (int) (Math.random() * 75000.0 + 45000.0);
        }
        if (retryCount < 2) {
            return 5000;
        }
        if (retryCount < 7) {
            return 10000;
        }
        if (retryCount < 12) {
            return 15000;
        }
        if (retryCount < 17) {
            return 30000;
        }
        if (retryCount < 22) {
            return 60000;
        }
        if (retryCount < 27) {
            return 120000;
        }
        return 300000;
    }

    /**
     * Only when DayNight.updateLoc returns true for the new position does it post a switch of the
     * map's dark mode to the main thread and remove the overlay's other polylines. Errors in that
     * work are printed and ignored.
     */
    private void updateDayNight(LatLng pos) {
        final DidiMap map = getMap();
        if (map != null && DayNight.updateLoc(pos)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (map != null) {
                            map.setModDark(DayNight.isNight());
                            if (naviOverlay != null) {
                                naviOverlay.removeOtherPolylines();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public boolean refreshEngine() {
        return this.naviManager.refreshEngine();
    }

    public boolean isFollowVehicle() {
        return this.naviOverlay != null ? this.naviOverlay.isFollowVehicle() : false;
    }

    /**
     * Passes every argument straight to the manager. RouteSearchTask calls it from searchRoute,
     * and the exception it may throw is caught there and turned into error code "-1".
     */
    public RouteResponse searchDriveRoute(Context context, LatLng startPosition, LatLng endPosition,
                                          float direction, boolean avoidTolls, boolean avoidCongestion,
                                          boolean preferFastest, boolean mandatoryParse,
                                          List<LatLng> passPoints, int routeId, float speed,
                                          String vehicleType, int type) throws Exception {
        return this.naviManager.searchDriveRoute(context, startPosition, endPosition, direction,
                avoidTolls, avoidCongestion, preferFastest, mandatoryParse, passPoints,
                routeId, speed, vehicleType, type);
    }

    @Override
    public void setArrivedDestination() {
        this.naviManager.setArrivedDestination();
    }

    @Override
    public void setTurnArrowIndex(int arrowIndex) {
        if (naviOverlay != null) {
            naviOverlay.setTurnArrowIndex(arrowIndex);
        }
    }

    @Override
    public void setMargins(int left, int top) {
        if (naviOverlay != null) {
            naviOverlay.setMargins(left, top);
        }
    }

    /**
     * Reused holder for the latest GPS coordinates. onLocationChanged overwrites it on the main
     * thread before passing it to updateDayNight.
     */
    LatLng gpsPoint = new LatLng(116.0, 39.0);

    @Override
    public void setNavigationLineMargins(int left, int top, int right, int bottom) {
        // Without an overlay the margins are held in the pending fields, and createOverlay applies
        // them once. A later call before createOverlay overwrites them.
        if (naviOverlay != null) {
            naviOverlay.setNavigationLineMargins(left, top, right, bottom);
        } else {
            this.pendingPaddingLeft = left;
            this.pendingPaddingTop = top;
            this.pendingPaddingRight = right;
            this.pendingPaddingBottom = bottom;
            hasPendingViewport = true;
        }
    }

    @Override
    public void attachVehicle(DidiMap map, LatLng position, float bearing) {
        if (naviOverlay != null) {
            naviOverlay.attachVehicle(map, position, bearing);
        }
    }

    /**
     * The try absorbs the NullPointerException raised when no overlay exists yet. When the overlay
     * is bound to a different map it is destroyed before being added again, and then the held
     * vehicle icon is reapplied.
     */
    @Override
    public void addToMap(DidiMap map, boolean isOffRoute) {
        try {
            if (naviOverlay.map != map) {
                clearOverlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (naviOverlay != null) {
            naviOverlay.addToMap(map, isOffRoute);
            if (mapOverlay != null) {
                naviOverlay.setVehicleIcon(mapOverlay);
            }
        }

    }

    /**
     * Unhooks the touch listener from the old view's first SurfaceView child and the compass
     * listener from the old map. It detaches the overlay from the old view, then installs both
     * listeners on the new view. getMap still reads the old view at this point because
     * this.mapView is replaced only afterwards. The compass listener is set only when a
     * SurfaceView child is found.
     */
    @Override
    public void setMapView(MapView2 mapView) {
        try {
            clearOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.mapView != null) {
            View touchTarget = null;
            int count = this.mapView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = this.mapView.getChildAt(i);
                if (child != null && child instanceof SurfaceView) {
                    touchTarget = child;
                    break;
                }
            }
            if (touchTarget != null) {
                touchTarget.setOnTouchListener(null);
            }
        }
        final DidiMap oldMap = getMap();
        if (oldMap != null) {
            oldMap.setOnCompassClickedListener(null);
        }
        if (this.mapView != null && this.isOverlayCreated()) {
            detachMapView(this.mapView);
            this.mapView = null;
        }
        this.mapView = mapView;
        if (this.mapView == null) {
            return;
        }
        View touchTarget = null;
        int count = this.mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.mapView.getChildAt(i);
            if (child != null && child instanceof SurfaceView) {
                touchTarget = child;
                break;
            }
        }
        if (touchTarget != null) {
            touchTarget.setOnTouchListener(this.touchListener);
            DidiMap newMap = this.getMap();
            if (newMap != null) {
                newMap.setOnCompassClickedListener(this.compassListener);
            }
        }
    }

    @Override
    public void updateVehiclePosition(LatLng position, float angle) {
        if (naviOverlay != null) {
            naviOverlay.updateVehiclePosition(position, angle);
        }
    }

    /**
     * Without an overlay the icon is held in mapOverlay, and createOverlay or addToMap applies it
     * later. setCustomVehicleIcon shares that same field.
     */
    @Override
    public void setVehicleIcon(BitmapDescriptor2 icon) {
        if (naviOverlay != null) {
            naviOverlay.setVehicleIcon(icon);
        } else {
            this.mapOverlay = icon;
        }
    }

    @Override
    public void setAutoChooseRouteCallback(DriverController.AutoChooseRouteCallback callback) {
        this.autoChooseCallback = callback;
    }

    OnDynamicRouteChangeListener dynamicRouteListener;

    /**
     * overlayListener is registered with the manager only here, so dynamic route changes are not
     * delivered before this is called.
     */
    @Override
    public void setDynamicRouteListener(OnDynamicRouteChangeListener listener) {
        this.dynamicRouteListener = listener;
        this.naviManager.setRouteCallback(this.overlayListener);
    }

    /**
     * The relay navigationListener is registered with the manager only here. Events before the
     * first call are not forwarded, and a null callback silently drops them.
     */
    @Override
    public void setNavigationCallback(NavigationCallback callback) {
        this.driverListener = callback;
        if (this.naviManager != null) {
            this.naviManager.setMapViewListener(this.navigationListener);
        }
    }

    @Override
    public void setOffRouteSearchCallback(OffRouteSearchCallback listener) {
        this.routeSearchCallback = listener;
    }

    @Override
    public void setRouteSearchCallback(RouteSearchCallback callback) {
        this.searchCallback = callback;
    }

    public void speak(VoiceInfo p) {
        this.naviManager.speak(p);
    }

    /**
     * Called by TrafficRequestTask on the main thread. If the stale loop had stopped, it restarts
     * the loop even when data is null. Non-null data refreshes lastTrafficTime and pushes rawData
     * to the manager; when enabled is set, rawExtra also goes to the map as traffic events.
     */
    public void handleRouteData(RouteData data) {
        if (stalled) {
            startStaleCheck();
        }
        if (data != null) {
            lastTrafficTime = System.currentTimeMillis();
            pushTrafficData(data.rawData);
            if (data.enabled) {
                if (data.rawExtra == null) {
                    NavLog.log("Drivercontroller TrafficEvent setTrafficData 调用 size = 0");
                } else {
                    NavLog.log("Drivercontroller TrafficEvent setTrafficData 调用 size = " + data.rawExtra.length);
                }
                applyTrafficEvent(data.rawExtra);
            }
        }
    }

    @Override
    public void setRouteDownloadCallback(RouteDownloadCallback cb) {
        if (this.naviManager != null) {
            this.naviManager.setCustomConfig(cb);
        }
    }

    @Override
    public void setDidiOrder(DidiOrder order) {
        this.naviManager.setWrapperListener(order);
    }

    /**
     * 设置上次定位点
     *
     * @param lastLocation
     */
    @Override
    public void setLastLocation(GpsPoint lastLocation) {
        if (lastLocation == null) {
            return;
        }
        if (this.lastLocation == null) {
            this.lastLocation = new GpsPoint();
        }
        this.lastLocation.longitude = lastLocation.longitude;
        this.lastLocation.latitude = lastLocation.latitude;
        this.lastLocation.bearing = lastLocation.bearing;
        this.lastLocation.accuracy = lastLocation.accuracy;
        this.lastLocation.time = lastLocation.time;
        this.lastLocation.speed = lastLocation.speed;
    }

    /**
     * The argument must be a NavigationPlanDescriptor, or the cast throws ClassCastException. It
     * becomes currentRoute, which traffic refresh, remaining time and route selection read.
     */
    @Override
    public void setRoute(TrafficInfo info, boolean offRoute) {
        NavDebugLog.info("driverController: setRoute " + info + ", isOffRoute=" + offRoute);
        this.currentRoute = (NavigationPlanDescriptor) info;
        this.naviManager.setRoute(this.currentRoute, offRoute);
    }

    @Override
    public void setLocationProvider(LocationProvider provider) {
        this.naviManager.setNavigationConfig(provider);
    }

    @Override
    public void setVehicleType(String type) {
        this.vehicleType = type;
    }

    @Override
    public void zoomToRoutePoints(List<LatLng> positions) {
        if (naviOverlay != null) {
            naviOverlay.zoomToRoutePoints(positions);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> positions, List<RouteOverlayOption> options) {
        if (naviOverlay != null) {
            naviOverlay.zoomToLeftRouteAsync(positions, options);
        }
    }

    @Override
    public void setNaviFlag(boolean status) {
        this.naviManager.setNaviFlag(status);
    }

    /**
     * 注入实时路况
     *
     * @param bytes
     */
    public void pushTrafficData(byte[] bytes) {
        if (this.naviManager != null && bytes != null) {
            this.naviManager.setTrafficData(bytes);
        }
    }

    @Override
    public boolean isPointOffScreen(LatLng latLng) {
        if (this.naviOverlay != null) {
            return this.naviOverlay.isPointOffScreen(latLng);
        }
        return false;
    }

    @Override
    public float getRouteBoundsWithTarget(List<LatLng> point2ds, List<RouteOverlayOption> points) {
        return this.naviOverlay != null ? this.naviOverlay.getDeltaZoomLevelToRoute(point2ds, points) : 0;
    }

    @Override
    public void setPolylineWidth(int spare) {
        if (naviOverlay != null && spare > 0) {
            naviOverlay.setPolylineWidth(spare);
        }
    }

    public void detachMapView(MapView2 mapView2) {
        if (naviOverlay != null) {
            naviOverlay.removeFromMap(mapView2);
        }
    }

    /**
     * Stores a copy as currentLocation, the end point that calculateRoute requires and
     * RouteSearchTask sends. It also has the manager mark the start time.
     */
    @Override
    public void setEndPosition(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        this.currentLocation = new LatLng(latLng.latitude, latLng.longitude);
        if (this.naviManager != null) {
            this.naviManager.markStartTime();
        }
    }

    @Override
    public void setCustomVehicleIcon(BitmapDescriptor2 bitmapDescriptor2) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setCustomVehicleIcon(bitmapDescriptor2);
        } else {
            this.mapOverlay = bitmapDescriptor2;
        }
    }

    /**
     * The LogSession tag is set only when a manager exists, so both tags change together.
     */
    @Override
    public void setLogTag(String orderId) {
        if (this.naviManager != null) {
            this.naviManager.setLogTag(orderId);
            LogSession.setTag(orderId);
        }
    }

    @Override
    public void setMuted(boolean mute) {
        this.naviManager.setMuted(mute);
    }

    /**
     * Does nothing when the traffic-event config flag is off or no map is attached; otherwise the
     * bytes go directly to the map.
     */
    public void applyTrafficEvent(byte[] bytes) {
        if (!NavConfig.isTrafficEventEnabled()) {
            return;
        }
        DidiMap map = getMap();
        if (map != null) {
            map.setTrafficEventData(bytes);
        }
    }
    //路线搜索异步任务
    @Override
    public synchronized boolean calculateRoute() {
        if (this.vehicleType.equals("bus") || this.currentLocation != null) {
            NavigationGlobal.generateSessionId();
            enableRouteSearch();
            RouteSearchTask task = new RouteSearchTask();
            task.setOffRouteMode(false);
            task.setPassPoints(this.passPoints);
            task.execute();
            return true;
        }
        return false;
    }

    /**
     * Pending or running off-route searches are cancelled first so a reroute cannot replace the
     * route during simulation. The overlay is attached to the manager only when it already exists.
     */
    @Override
    public void startSimulateNavi() {
        cancelOffRoute();
        if (naviManager != null) {
            naviManager.startSimulate();
            if (naviOverlay != null) {
                naviManager.attachOverlay(naviOverlay);
                naviOverlay.setOverviewMode(true);
            }
        }
    }

    @Override
    public void setFollowVehicle(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setFollowVehicle(enable);
        }
    }

    @Override
    public void stopSimulateNavi() {
        if (naviManager != null) {
            naviManager.stopSimulate();
        }
    }

    @Override
    public void setUseHighDensityImage(boolean status) {
        if (naviOverlay != null) {
            naviOverlay.setUseHighDensityImage(status);
        }
    }

    /**
     * Sets navigation status 0, cancels off-route work and starts the stale check before starting
     * the manager. A missing manager or overlay is reported as a start failure instead of
     * throwing. Traffic refresh starts last, so its first request sees the route that the manager
     * is using.
     */
    @Override
    public void startNavi() {
        NavDebugLog.info("drivercontroller: startNavi");
        NavigationGlobal.setNavigationStatus(0);
        cancelOffRoute();
        startStaleCheck();
        if (this.naviManager != null) {
            this.naviManager.startNavi();
            if (this.naviOverlay != null) {
                this.naviOverlay.setOverviewMode(true);
            } else {
                NavEventTracker.reportNavStartFail("DriverController:naviOverlay == null");
            }
        } else {
            NavEventTracker.reportNavStartFail("DriverController:naviManager == null");
        }
        DidiMap map = getMap();
        if (map != null) {
            MapConstant.applyToMap(map);
        }
        startTrafficRefresh();
    }

    @Override
    public void setWalkModeEnabled(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setWalkModeEnabled(enable);
        }
    }

    /**
     * Stops all three background activities (off-route retries, traffic refresh and the stale
     * check) before stopping the manager, so none of them fires after navigation ends.
     */
    @Override
    public void stopNavi() {
        cancelOffRoute();
        stopTrafficRefresh();
        stopStaleCheck();
        if (naviManager != null) {
            naviManager.stopNavi();
            if (naviOverlay != null) {
                naviOverlay.stopNavigation();
            }
        }
    }

    @Override
    public void setAutoOverview(boolean status) {
        if (naviOverlay != null) {
            naviOverlay.setZoomToRouteEnabled(status);
        }
    }

    @Override
    public long getCurrentRouteId() {
        return this.naviManager.getCurrentRouteId();
    }

    @Override
    public void setTrafficEnabled(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setTrafficEnabled(enable);
        }
    }

    @Override
    public TrafficInfo getCurrentRoute() {
        return this.currentRoute;
    }

    @Override
    public void setShowEndpoints(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setShowEndpoints(enable);
        }
    }

    /**
     * Prefers the current route's destination state and falls back to the manager, then to 0 when
     * neither exists.
     */
    @Override
    public long getRemainingTime() {
        if (currentRoute != null) {
            return this.currentRoute.getCurrentDestinationState().getTimeToTarget();
        } else if (naviManager != null) {
            return this.naviManager.getRemainingTime();
        } else {
            return 0;
        }
    }

    @Override
    public void setRouteNameVisible(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setRouteNameVisible(enable);
        }
    }

    /**
     * With currentRoute null, trafficRefreshRunnable keeps rescheduling but starts no requests,
     * and getRemainingPoints returns null.
     */
    @Override
    public void clearRoute() {
        this.currentRoute = null;
        this.naviManager.clearRoute();
    }

    @Override
    public void setAllowReroute(boolean status) {
        this.allowReroute = status;
    }

    @Override
    public void setOffRouteEnabled(boolean status) {
        this.offRouteEnabled = status;
    }

    @Override
    public boolean isOverlayCreated() {
        return this.naviOverlay != null;
    }

    /**
     * Turns vehicle following on or off in the overlay; the touch and compass handlers and
     * resumeRunnable call it.
     */
    public void refreshOverlay(boolean followVehicle) {
        if (this.naviOverlay != null) {
            this.naviOverlay.setFollowEnabled(followVehicle);
        }
    }

    /**
     * Each call builds a new overlay on the manager. Margins held by setNavigationLineMargins are
     * applied once and the pending flag is cleared. The overlay then receives false for
     * toggleVehicleIcon, the stored marker angle and any held vehicle icon.
     */
    @Override
    public void createOverlay() {
        this.naviOverlay = new NavigationOverlay(this.naviManager);
        NavLog.log("DirectionMarkerBug", "createOverlay overlay=" + this.naviOverlay);
        if (this.hasPendingViewport) {
            this.naviOverlay.setNavigationLineMargins(
                    this.pendingPaddingLeft, this.pendingPaddingTop,
                    this.pendingPaddingRight, this.pendingPaddingBottom);
            this.hasPendingViewport = false;
        }
        this.naviOverlay.toggleVehicleIcon(false);
        this.naviOverlay.setMarkerAngle(this.cameraAngle);
        if (this.mapOverlay != null) {
            this.naviOverlay.setVehicleIcon(this.mapOverlay);
        }
    }

    @Override
    public void clearRouteOverlays() {
        if (this.naviOverlay != null) {
            this.naviOverlay.clearRouteOverlays();
        }
    }

    @Override
    public boolean isMandatoryParse() {
        HWLog.log(1, "nv", "drivercontroller nav  parse navi data mandatory ++++ " + mandatoryParse);
        return this.mandatoryParse;
    }

    @Override
    public boolean isRouteLineNull() {
        return this.naviOverlay != null ? this.naviOverlay.isRouteLineNull() : true;
    }

    /**
     * Logs on the caller's thread, then does the real work on the main thread. Non-null locations
     * update gpsPoint, may switch day/night mode, and are forwarded with status and message to the
     * manager. A null location is only logged.
     */
    @Override
    public void onLocationChanged(final GpsPoint location, final int status, final String message) {
        try {
            String s;
            if (location != null) {
                s = "driveController " + location.getLatitude() + ":" + location.getLongitude() + ":" + location.getSpeed() + ":" + location.time + ":" + location.getProvider();
            } else {
                s = "driveController location=null";
            }
            NavLog.log("hawsdk", s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String s;
                    if (location != null) {
                        s = "driveController " + location.getLatitude() + ":" + location.getLongitude() + ":" + location.getSpeed() + ":" + location.time + ":" + location.getProvider();
                        NavLog.log("hawsdk", s);
                        gpsPoint.longitude = location.getLongitude();
                        gpsPoint.latitude = location.getLatitude();
                        updateDayNight(gpsPoint);
                        naviManager.setRouteWithParams(location, status, message);
                    } else {
                        NavLog.log("hawsdk", "driveController location=null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSearchReplaceRoute(int route, String errorCode) {
    }

    /**
     * The route's traffic description string is parsed as its numeric id; a non-numeric value
     * makes Long.valueOf throw NumberFormatException out of this method.
     */
    @Override
    public void onSelectRoute(long routeId, List<Long> mappingRouteId) {
        if (naviManager != null && currentRoute != null) {
            // A route switch happens only for a different id that the manager can resolve;
            // the overlay is redrawn only when one has been created.
            if (routeId != Long.valueOf(currentRoute.getTrafficDescription()).longValue()) {
                NavigationPlanDescriptor selectedPlan = naviManager.getRouteById(routeId);
                if(selectedPlan != null){
                    currentRoute = selectedPlan;
                    naviManager.setRoute(selectedPlan, false);
                    if (naviOverlay != null) {
                        naviOverlay.resetRoutePolylines();
                        naviOverlay.addRouteLineAsync(selectedPlan, true);
                    }
                }
            }
        }
    }

    /**
     * Forwards tag, code and message unchanged to the manager, logging only the code.
     */
    @Override
    public void onStatusUpdate(String tag, int code, String msg) {
        NavDebugLog.debug("navsdk", "DriverController onStatusUpdate:" + code);
        this.naviManager.updateStatus(tag, code, msg);
    }

    @Override
    public void restoreVehicleIcon() {
        if (naviOverlay != null) {
            naviOverlay.restoreVehicleIcon();
        }
    }

    @Override
    public void destroyOverlay() {
        if (naviOverlay != null) {
            naviOverlay.destroy();
        }
    }

    @Override
    public LatLng getVehiclePosition() {
        return naviOverlay != null ? naviOverlay.getVehiclePosition() : null;
    }

    @Override
    public CarMarker getVehicleMarker() {
        return naviOverlay != null ? naviOverlay.getVehicleMarker() : null;
    }

    @Override
    public boolean isInfoWindowOnScreen() {
        if (naviOverlay != null) {
            return naviOverlay.isInfoWindowOnScreen();
        }
        return false;
    }

    /**
     * Must run before a search for that search's result to be used; calculateRoute calls it
     * itself.
     */
    @Override
    public void enableRouteSearch() {
        routeCancelled = false;
    }

    /**
     * Stops the running off-route search and pending retry, then raises the global flag so any
     * other task in flight drops its result.
     */
    @Override
    public void cancelRouteSearch() {
        cancelOffRoute();
        routeCancelled = true;
    }

    @Override
    public void stopDynamicUpdate() {
        naviManager.stopDynamicUpdate();
    }

    /**
     * Schedules the first check 65 seconds out and clears stalled. staleCheckRunnable then reposts
     * itself until it stops after three stale results or stopStaleCheck removes it.
     */
    public void startStaleCheck() {
        if (mainHandler != null) {
            mainHandler.postDelayed(staleCheckRunnable, 65000);
            stalled = false;
        }
    }

    public void stopStaleCheck() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(staleCheckRunnable);
        }
    }

    /**
     * Off-route search used by RouteSearchTask in off-route mode; it runs on whatever thread calls
     * it and passes fixed arguments 1 and 1.
     */
    public RouteResponse calculateRouteForOverlay() {
        return naviManager.searchOffRoute(1, 1);
    }

    /**
     * Assigned once in the constructor. Many methods still check it for null before use.
     */
    private final NavigationManager naviManager;
    /**
     * Set when line margins arrive before the overlay exists; the four pending fields hold them
     * until createOverlay.
     */
    private boolean hasPendingViewport = false;
    private int pendingPaddingLeft = 0;
    private int pendingPaddingTop = 0;
    private int pendingPaddingRight = 0;
    private int pendingPaddingBottom = 0;
    private int spare = 0;
    /**
     * Fetched from the context in the constructor.
     */
    MapConfigStore mapInstance;
    //地图点击监听
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // More than two move events in one gesture count as a drag that pauses vehicle
            // following.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }
            if (touchCount > 2 && isOverlayCreated()) {
                resumeAfterTouch = isFollowVehicle();
                refreshOverlay(false);
                mainHandler.removeCallbacks(resumeRunnable);
                mainHandler.postDelayed(resumeRunnable, resumeDelayMs);
            }
            return false;
        }
    };
    /**
     * Runs resumeDelayMs after the last qualifying touch or compass click. It does nothing if the
     * overlay is gone or following was off when paused.
     */
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isOverlayCreated()) {
                return;
            }
            if (!resumeAfterTouch) {
                return;
            }
            refreshOverlay(true);
        }
    };
    /**
     * A single compass click pauses following the same way a drag does and schedules the same
     * resume.
     */
    private DidiMap.OnCompassClickedListener compassListener = new DidiMap.OnCompassClickedListener() {
        @Override
        public void onCompassClicked() {
            if (isOverlayCreated()) {
                resumeAfterTouch = isFollowVehicle();
                refreshOverlay(false);
                mainHandler.removeCallbacks(resumeRunnable);
                mainHandler.postDelayed(resumeRunnable, resumeDelayMs);
            }
        }
    };

    //路况数据超时检查
    Runnable staleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - lastTrafficTime > 60000) {
                staleCounter++;
                if (staleCounter >= 3) {
                    NavEventTracker.reportIosHeartRateError();
                    staleCounter = 0;
                    stalled = true;
                    return;
                }
            } else {
                staleCounter = 0;
            }
            mainHandler.postDelayed(staleCheckRunnable, 65000);
        }
    };

    /**
     * Each off-route signal resets the retry count and replaces any pending retry with an
     * immediate off-route attempt. If a search is still running, that attempt returns without
     * doing anything.
     */
    private OffRouteListener offRouteListener = new OffRouteListener() {
        @Override
        public void onOffRoute(int code) {
            if (!offRouteEnabled) {
                return;
            }
            offRouteCount = 0;
            if (offRouteTask != null) {
                mainHandler.removeCallbacks(offRouteTask);
            }
            offRouteTask = new OffRouteRunnable(true);
            mainHandler.post(offRouteTask);
        }
    };

    /**
     * Passes manager route changes to the listener from setDynamicRouteListener; a null listener
     * drops them.
     */
    private NavigationManager.RouteCallback overlayListener = new NavigationManager.RouteCallback() {
        @Override
        public void onRouteChanged(NavigationPlanDescriptor plan) {
            if (dynamicRouteListener != null) {
                dynamicRouteListener.onDynamicRouteChanged(plan);
            }
        }
    };

    /**
     * Relays manager events to driverListener, which is read on every event so a later
     * setNavigationCallback takes effect at once; most methods do nothing while it is null.
     */
    private NavigationListener navigationListener = new NavigationListener() {
        @Override
        public void onArriveDestination() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onArriveDestination();
            }
        }

        @Override
        public void onArrivingFreeWay() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onArrivingFreeWay();
            }
        }

        public void onEnterMountainRoad() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onEnterMountainRoad();
            }
        }

        public void onExitMountainRoad() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onExitMountainRoad();
            }
        }

        public void onHideWarningSchool() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideWarningSchool();
            }
        }

        // rawData is parsed as a DriverOrderRouteRes message, and only a non-empty event field is
        // sent to the map. Parse failures are printed and ignored, so bad data never reaches
        // applyTrafficEvent.
        @Override
        public void onGetTrafficEventData(RouteData routeData) {
            if (routeData == null || routeData.rawData == null) {
                return;
            }
            try {
                OrderRouteApi.DriverOrderRouteRes response = OrderRouteApi.DriverOrderRouteRes.parseFrom(routeData.rawData);
                if (response != null && response.getEvent() != null && response.getEvent().size() > 0) {
                    DriverController_V2.this.applyTrafficEvent(response.getEvent().toByteArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGpsStatusChanged(boolean readyNow) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onGpsStatusChanged(readyNow);
            }
        }

        @Override
        public void onGpsSwitched(boolean gpsReady) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onGpsSwitched(gpsReady);
            }
        }

        @Override
        public void onHideCamera() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideCamera();
            }
        }

        // The CameraInfo argument is not passed on; the callback receives the same call as the
        // no-argument variant.
        @Override
        public void onHideCamera(CameraInfo cmaeraInfo) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideCamera();
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideCameraEnlargement();
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideCrossingEnlargement();
            }
        }

        @Override
        public void onHideLanePicture() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideLanePicture();
            }
        }

        @Override
        public void onHideServiceInfo() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHideServiceInfo();
            }
        }

        @Override
        public void onHighWayEntry(String str) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHighWayEntry(str);
            }
        }

        @Override
        public void onHighWayExit(String str) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onHighWayExit(str);
            }
        }

        @Override
        public void onNearRoad(boolean isNear) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onNearRoad(isNear);
            }
        }

        @Override
        public void onOffRoute() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onOffRoute();
            }
        }

        @Override
        public void onParallelRoad(boolean isInt, int curParallelIndex) {
            NavigationCallback callback = DriverController_V2.this.driverListener;
        }

        @Override
        public void onPassPassed(String passName, int index) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onPassPassed(passName, index);
            }
        }

        @Override
        public void onRecomputeRouteFinished(boolean succ) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onRecomputeRouteFinished(succ);
            }
        }

        @Override
        public void onRecomputeRouteStarted() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onRecomputeRouteStarted();
            }
        }

        public void onSatelliteValidCountChanged(int count) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onSatelliteValidCountChanged(count);
            }
        }

        @Override
        public void onShowCamera(String str, ArrayList<CameraInfo> list) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onShowCamera(str, list);
            }
        }

        @Override
        public void onShowCameraEnlargement(String str, Drawable drawable) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onShowCameraEnlargement(str, drawable);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String crossingName, Drawable drawable) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onShowCrossingEnlargement(crossingName, drawable);
            }
        }

        @Override
        public void onShowLanePicture(String str, LanePicture lanePicture) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onShowLanePicture(str, lanePicture);
            }
        }

        @Override
        public void onShowServiceInfo(ServiceInfo serviceInfo) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onShowServiceInfo(serviceInfo);
            }
        }

        public void onShowWarningSchool(LatLng schoolLatLng) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onShowWarningSchool(schoolLatLng);
            }
        }

        @Override
        public void onTurnCompleted() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onTurnCompleted();
            }
        }

        @Override
        public void onTurnStart() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onTurnStart();
            }
        }

        @Override
        public void onUpdateDrivingRoadName(String roadName) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onUpdateDrivingRoadName(roadName);
            }
        }

        // Forwards the update first. When NaviInfo reports arrival, total becomes routeIndex, the
        // lower bound that getRemainingPoints applies to waypoint types.
        @Override
        public void onUpdateMapView(String string, NaviInfo naviInfo, RouteStats reutstats) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onUpdateMapView(string, naviInfo, reutstats);
            }
            if (naviInfo != null && naviInfo.arrived) {
                DriverController_V2.this.routeIndex = naviInfo.total;
            }
        }

        // Only the road argument is forwarded, and only when it is non-null.
        @Override
        public void onUpdateRoadSigns(String str, String road) {
            if (DriverController_V2.this.driverListener != null && road != null) {
                DriverController_V2.this.driverListener.onSetNextRoadName(road);
            }
        }

        // The host receives the numeric remaining distance as the total distance left; the
        // formatted string is dropped.
        @Override
        public void onUpdateRouteLeftDistance(String leftDisStr, int leftDis) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onSetDistanceTotalLeft(leftDis);
            }
        }

        // The numeric distance to the next maneuver is forwarded as the distance to the next
        // event; the string is dropped.
        @Override
        public void onUpdateSegmentLeftDistance(String leftDisStr, int leftDis) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onSetDistanceToNextEvent(leftDis);
            }
        }
        //在线路况监听
        @Override
        public void onUpdateTraffc(ArrayList<Integer> arrayList, ArrayList<LatLng> latLngArrayList) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onUpdateTraffc(arrayList, latLngArrayList);
            }
        }

        // Only the direction and extras reach the host; the string argument is dropped.
        @Override
        public void onUpdateTurnIcon(String str, int direction, long[] extras) {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.onTurnDirection(direction, extras);
            }
        }

        // Forwards only the IVR text when the info is non-null, and returns 0 in every case.
        @Override
        public int onVoiceBroadcast(com.didi.navi.core.model.NavigationIVR info) {
            if (DriverController_V2.this.driverListener != null && info != null) {
                DriverController_V2.this.driverListener.onVoiceBroadcast(info.text);
            }
            return 0;
        }

        public void showTrafficEvent() {
            if (DriverController_V2.this.driverListener != null) {
                DriverController_V2.this.driverListener.showTrafficEvent();
            }
        }
    };

    /**
     * Fetches route data for one route id on a worker thread and hands it to handleRouteData on
     * the main thread. The result is used only if the id still matches currentRoute's traffic
     * description. For example, a request for route "A" that finishes after the route changed to
     * "B" is discarded.
     */
    class TrafficRequestTask extends AsyncTask {
        String routeId = "";

        public TrafficRequestTask(String id) {
            this.routeId = id;
        }

        /**
         * Called from onPostExecute on the main thread. The string equality check also drops the
         * result when currentRoute has been cleared.
         */
        protected void applyTraffic(RouteData data) {
            super.onPostExecute(data);
            if (routeId != null && currentRoute != null && currentRoute.getTrafficDescription() != null && this.routeId.equals(currentRoute.getTrafficDescription())) {
                DriverController_V2.this.handleRouteData(data);
            }
        }

        /**
         * A null or empty id returns null without a request; handleRouteData then only restarts
         * the stale loop if it had stopped.
         */
        protected RouteData fetchTraffic(Void... params) {
            NavLog.log("DriverController TrafficReqTask get trafficdata");
            if (this.routeId == null || this.routeId.equals("")) {
                return null;
            }
            return DriverController_V2.this.naviManager.getRouteJson(this.routeId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The Void array only matches the argument count; its contents are never read.
            return fetchTraffic(new Void[objects.length]);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyTraffic((RouteData) o);
        }
    }

    /**
     * Cancels any unfinished request before starting the next one on the serial executor. It
     * reposts itself every 60 seconds even when there is no route, so the loop ends only through
     * stopTrafficRefresh.
     */
    private Runnable trafficRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (trafficTask != null) {
                trafficTask.cancel(true);
            }
            NavigationPlanDescriptor plan = currentRoute;
            if (plan != null && plan.getTrafficDescription() != null) {
                trafficTask = new TrafficRequestTask(plan.getTrafficDescription());
                trafficTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
            mainHandler.postDelayed(trafficRefreshRunnable, 60000);
        }
    };

    /**
     * Starts one search through offRouteSearchTask. The flag picks off-route mode, which uses the
     * remaining waypoints, or normal mode, which uses a copy of passPoints. It runs on the main
     * thread from the off-route listener or from a retry.
     */
    private class OffRouteRunnable implements Runnable {
        private boolean offRoute = false;

        public OffRouteRunnable(boolean offRoute) {
            this.offRoute = offRoute;
        }

        @Override
        public void run() {
            // The check and assignment share the lock with cancelOffRoute and onRouteResult, so a
            // search is never started while another is recorded as running. In that case the count
            // is not incremented either.
            synchronized (DriverController_V2.this.lock) {
                if (DriverController_V2.this.offRouteSearchTask != null) {
                    return;
                }
                DriverController_V2.this.offRouteCount++;
                DriverController_V2.this.offRouteSearchTask = new RouteSearchTask();
                if (offRoute) {
                    if (DriverController_V2.this.passPoints != null) {
                        List<LatLng> remaining = DriverController_V2.this.getRemainingPoints();
                        if (remaining != null && remaining.size() > 0) {
                            DriverController_V2.this.offRouteSearchTask.setPassPoints(remaining);
                        }
                    }
                    DriverController_V2.this.offRouteSearchTask.setOffRouteMode(true);
                } else {
                    if (DriverController_V2.this.passPoints != null) {
                        DriverController_V2.this.offRouteSearchTask.setPassPoints(new ArrayList<>(DriverController_V2.this.passPoints));
                    }
                    DriverController_V2.this.offRouteSearchTask.setOffRouteMode(false);
                }
                DriverController_V2.this.offRouteSearchTask.execute();
            }
        }
    }

    /**
     * A route search whose MapTask callbacks run in this order: onPreExecute announces the start,
     * doInBackground runs searchRoute, and onPostExecute runs onRouteResult. offRouteMode selects
     * which callback and which manager search are used.
     */
    class RouteSearchTask extends MapTask {
        private boolean offRouteMode = true;
        private String errorMsg = "";
        private String errorCode = "";
        private List<LatLng> passPoints = null;
        private boolean cancelled = false;

        /**
         * A task counts as cancelled when either the global routeCancelled flag or its own flag
         * from stopOffRouteTask is set.
         */
        private boolean isCancel() {
            return DriverController_V2.this.routeCancelled || cancelled;
        }

        /**
         * Returns null with no error set when cancelled or, in normal mode, when there is no last
         * location and the vehicle is not a bus. A bus without a location searches from a null
         * start point. Exceptions return null with errorCode "-1" and the exception message.
         */
        protected ArrayList<NavigationPlanDescriptor> searchRoute(Void... params) {
            if (isCancel()) {
                return null;
            }
            if (this.offRouteMode) {
                if (DriverController_V2.this.naviManager == null) {
                    return null;
                }
                try {
                    RouteResponse response = DriverController_V2.this.calculateRouteForOverlay();
                    ArrayList<NavigationPlanDescriptor> routes = response.routes;
                    this.errorMsg = response.errorMsg;
                    this.errorCode = String.valueOf(response.errorCode);
                    return routes;
                } catch (Exception e) {
                    this.errorMsg = e.getMessage();
                    this.errorCode = String.valueOf(-1);
                    e.printStackTrace();
                    return null;
                }
            }
            if (params == null) {
                return null;
            }
            if (!DriverController_V2.this.vehicleType.equals("bus")) {
                if (DriverController_V2.this.lastLocation == null) {
                    return null;
                }
            }
            // Defaults are used only for the bus case without a location; otherwise all four
            // values come from lastLocation. For example, accuracy 12.7 is sent as 12 and bearing
            // 91.6 as 91.
            float accuracy = 0.0f;
            int gpsBearing = 0;
            LatLng pt = null;
            float vehSpeed = 0.0f;
            if (DriverController_V2.this.lastLocation != null) {
                accuracy = DriverController_V2.this.lastLocation.accuracy;
                pt = new LatLng(DriverController_V2.this.lastLocation.latitude, DriverController_V2.this.lastLocation.longitude);
                gpsBearing = (int) DriverController_V2.this.lastLocation.bearing;
                vehSpeed = DriverController_V2.this.lastLocation.speed;
            }
            try {
                // The bearing goes in the direction slot and the accuracy, as an int, in the
                // routeId slot, which the route request sends as its radius.
                RouteResponse response = DriverController_V2.this.searchDriveRoute(DriverController_V2.this.appContext, pt, DriverController_V2.this.currentLocation, gpsBearing, DriverController_V2.this.avoidTolls, DriverController_V2.this.avoidCongestion, DriverController_V2.this.preferFastest, false, this.passPoints, (int) accuracy, vehSpeed, DriverController_V2.this.vehicleType, 0);
                ArrayList<NavigationPlanDescriptor> routes = response.routes;
                this.errorMsg = response.errorMsg;
                // mandatoryParse follows the routeJson.finished flag of each normal search that
                // returns route JSON.
                if (!(response == null || response.routeJson == null)) {
                    HWLog.log(1, "nv", "driver parse navi data mandatory ++++ " + response.routeJson.finished);
                    DriverController_V2.this.mandatoryParse = response.routeJson.finished;
                }
                this.errorCode = String.valueOf(response.errorCode);
                return routes;
            } catch (Exception e2) {
                this.errorMsg = e2.getMessage();
                this.errorCode = String.valueOf(-1);
                e2.printStackTrace();
                return null;
            }
        }

        /**
         * A cancelled task only clears searchInProgress and offRouteSearchTask, with no callbacks.
         * A non-null list, even an empty one, ends the retry chain and resets the count. A null
         * result schedules a retry until the count exceeds maxRetryCount. For example, after
         * onOffRoute the first attempt makes the count 1 and a null result retries after 5000 ms.
         * The 28th attempt makes the count 28, and its null result ends the chain.
         */
        protected void onRouteResult(ArrayList<NavigationPlanDescriptor> routes) {
            super.onPostExecute(routes);
            if (isCancel()) {
                DriverController_V2.this.searchInProgress = false;
                synchronized (DriverController_V2.this.lock) {
                    DriverController_V2.this.offRouteSearchTask = null;
                }
                return;
            }
            // In normal mode a result replaces currentRoute only while allowReroute is true; an
            // off-route result always does. Only the first route is used.
            if ((DriverController_V2.this.allowReroute || this.offRouteMode) && routes != null && routes.size() != 0) {
                DriverController_V2.this.currentRoute = routes.get(0);
                if (DriverController_V2.this.autoChooseCallback != null) {
                    try {
                        DriverController_V2.this.autoChooseCallback.onGetNaviRoute(this.offRouteMode, routes.get(0));
                    } catch (Exception e) {
                    }
                }
            }
            // Cleared before any retry is scheduled, so the next OffRouteRunnable is not blocked
            // by this finished task.
            synchronized (DriverController_V2.this.lock) {
                DriverController_V2.this.offRouteSearchTask = null;
            }
            boolean canRetry;
            if (this.offRouteMode) {
                DriverController_V2.this.searchInProgress = false;
                if (DriverController_V2.this.routeSearchCallback != null) {
                    DriverController_V2.this.routeSearchCallback.onFinishToSearch(NavigationWrapper_V2.getArrayList(routes), this.errorCode);
                    // An empty list reports the navigation fence, and further down stops dynamic
                    // updates and speaks a prompt asking the driver back onto the planned route.
                    if (routes != null && routes.size() == 0) {
                        DriverController_V2.this.routeSearchCallback.onNavigationFence();
                    }
                }
                // The string error code "31005" refreshes the engine and ends processing; no route
                // is set and no retry is scheduled.
                if (this.errorCode.equals("31005")) {
                    DriverController_V2.this.naviManager.refreshEngine();
                    return;
                }
                if (routes != null && routes.size() == 0) {
                    DriverController_V2.this.naviManager.stopDynamicUpdate();
                    VoiceInfo info = new TtsFactory();
                    info.text = "请驶入规划路线";
                    DriverController_V2.this.speak(info);
                }
                if (routes != null) {
                    DriverController_V2.this.offRouteCount = 0;
                    if (routes.size() > 0) {
                        // The new route goes to the manager at once; the redraw is posted to the
                        // main thread with off-route true.
                        DriverController_V2.this.setRoute(routes.get(0), true);
                        DriverController_V2.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (DriverController_V2.this.naviOverlay != null) {
                                    DriverController_V2.this.naviOverlay.addToMap(DriverController_V2.this.getMap(), true);
                                }
                            }
                        });
                    }
                    return;
                }
                // Retrying stops when the count passes maxRetryCount, or when randomDelayPending
                // is between 20000 and 29999, which is also reset. Stopping reports the failure
                // and refreshes the engine.
                canRetry = DriverController_V2.this.offRouteCount <= DriverController_V2.this.maxRetryCount;
                if (DriverController_V2.this.randomDelayPending >= 20000 && DriverController_V2.this.randomDelayPending < 30000) {
                    DriverController_V2.this.randomDelayPending = 0;
                    canRetry = false;
                }
                if (!canRetry) {
                    if (DriverController_V2.this.routeSearchCallback != null) {
                        DriverController_V2.this.routeSearchCallback.onOffRouteRetryFail();
                    }
                    DriverController_V2.this.refreshEngine();
                    return;
                }
                if (isCancel()) {
                    DriverController_V2.this.refreshEngine();
                    return;
                }
                if (DriverController_V2.this.offRouteTask != null) {
                    DriverController_V2.this.mainHandler.removeCallbacks(DriverController_V2.this.offRouteTask);
                }
                // Only created here; the shared postDelayed at the end of this method schedules
                // it.
                DriverController_V2.this.offRouteTask = new OffRouteRunnable(true);
            } else {
                if (DriverController_V2.this.searchCallback != null) {
                    // For a null result in normal mode, this callback is called again with null
                    // when retrying stops.
                    DriverController_V2.this.searchCallback.onFinishToSearch(NavigationWrapper_V2.getArrayList(routes), this.errorCode);
                }
                if (routes != null) {
                    DriverController_V2.this.offRouteCount = 0;
                    if (routes.size() > 0) {
                        DriverController_V2.this.setRoute(routes.get(0), false);
                        DriverController_V2.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (DriverController_V2.this.naviOverlay != null) {
                                    DriverController_V2.this.naviOverlay.addToMap(DriverController_V2.this.getMap(), false);
                                }
                            }
                        });
                    }
                    return;
                }
                canRetry = DriverController_V2.this.offRouteCount <= DriverController_V2.this.maxRetryCount;
                if (DriverController_V2.this.randomDelayPending >= 20000 && DriverController_V2.this.randomDelayPending < 30000) {
                    DriverController_V2.this.randomDelayPending = 0;
                    canRetry = false;
                }
                if (!canRetry) {
                    if (DriverController_V2.this.searchCallback != null) {
                        DriverController_V2.this.searchCallback.onFinishToSearch(null, this.errorCode);
                    }
                    return;
                }
                if (isCancel()) {
                    DriverController_V2.this.refreshEngine();
                    return;
                }
                if (DriverController_V2.this.offRouteTask != null) {
                    DriverController_V2.this.mainHandler.removeCallbacks(DriverController_V2.this.offRouteTask);
                }
                // Retries of a normal search go through OffRouteRunnable in normal mode, which
                // copies passPoints and is guarded by offRouteSearchTask.
                DriverController_V2.this.offRouteTask = new OffRouteRunnable(false);
            }
            // The delay comes from the count of the attempt that just failed. For example, after a
            // failure with offRouteCount 3 the next attempt waits 10000 ms.
            DriverController_V2.this.mainHandler.postDelayed(DriverController_V2.this.offRouteTask, (long) DriverController_V2.this.getRetryInterval(DriverController_V2.this.offRouteCount));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            // Off-route searches set searchInProgress and notify routeSearchCallback; normal
            // searches notify searchCallback. This matches the callback that onRouteResult reports
            // to.
            if (this.offRouteMode) {
                DriverController_V2.this.searchInProgress = true;
                if (DriverController_V2.this.routeSearchCallback != null) {
                    DriverController_V2.this.routeSearchCallback.onBeginToSearch();
                }
            } else {
                if (DriverController_V2.this.searchCallback != null) {
                    DriverController_V2.this.searchCallback.onBeginToSearch();
                }
            }
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return searchRoute(new Void[objects.length]);
        }

        /**
         * Stores the list reference as given; OffRouteRunnable passes either a fresh
         * remaining-point list or a copy of the shared one.
         */
        public void setPassPoints(List<LatLng> points) {
            passPoints = points;
        }

        public synchronized void setOffRouteMode(boolean flag) {
            this.offRouteMode = flag;
        }

        /**
         * Sets this task's own cancel flag, so its result is dropped even if routeCancelled is
         * false, and resets the manager's route search.
         */
        public void stopOffRouteTask() {
            this.cancelled = true;
            DriverController_V2.this.naviManager.resetRouteSearch();
        }

        @Override
        protected void onPostExecute(Object o){
            // The result is cast to a route list; searchRoute returns either a list or null.
            onRouteResult((ArrayList<NavigationPlanDescriptor>) o);
        }
    }
}
