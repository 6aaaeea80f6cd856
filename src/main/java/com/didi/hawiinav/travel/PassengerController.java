/*
 * Connects a navigation manager (NavigationEasyManager) and a route overlay (NavRouteOverlay) to
 * the travel PassengerController interface, so a passenger map can show the route and the driver's
 * vehicle. The manager is built in the constructor and reports back through naviListener. The
 * overlay exists only after createOverlay, and until then nearly every overlay method does nothing
 * or returns a default. Margins set before that are buffered and applied when the overlay is
 * created. setMapView hooks the map's touch and compass events: dragging or a compass click stops
 * camera following, and a delayed task on the handler turns it back on.
 */
package com.didi.hawiinav.travel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.outer.navigation.NavRouteOverlay;
import com.didi.hawiinav.outer.navigation.NavigationEasyManager;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.RouteData;
import com.didi.navi.core.model.NavigationIVR;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.RouteAttachListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

/**
 * Hawaii乘客服控制器
 *
 */
public class PassengerController implements com.didi.map.travel.PassengerController {
    /**
     * Assigned only in the constructor, so the methods that call it without a null check depend on
     * the constructor having run to completion.
     */
    private NavigationEasyManager naviManager = null;
    /**
     * Null until createOverlay; destroy() does not null it, so hasOverlay stays true after
     * removeFromMap or setMapView.
     */
    private NavRouteOverlay naviOverlay = null;
    /**
     * Receives each NaviInfo that the manager passes to onUpdateMapView; null means updates are
     * dropped.
     */
    private RouteAttachListener routeAttachCallback;
    private MapView2 mapView = null;

    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN; the third move (count 3 > 2) is
     * treated as a drag.
     */
    private int touchCount = 0;
    /**
     * Records that following was on when the user interrupted it, so restoreRunnable turns it back
     * on only in that case.
     */
    private boolean needRestore = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the controller
     * must be built on a thread that has one, and restoreRunnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * The restore runs 5000 ms after the last drag event or compass click, because each one
     * cancels and re-posts it.
     */
    private int restoreDelayMs = 5000;
    /**
     * Used for both x and y on arrival, which puts the map's center point at the middle of the
     * screen.
     */
    final float centerProportion = 0.5f;

    /***
     * 创建内部的引导管理器
     * */
    public PassengerController(Context context) {
        naviManager = new NavigationEasyManager(context);
        //为当前引导管理器添加引导监听器
        naviManager.setSecondaryListener(naviListener);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns null both when no map view is set and when the view has no map yet, so callers need
     * only one null check.
     */
    private DidiMap currentMap() {
        if (mapView == null || mapView.getMap() == null) {
            return null;
        }
        return mapView.getMap();
    }

    // 启动导航中标志.
    private boolean navigating = false;

    /**
     * Only onGetTrafficEventData, onUpdateMapView and onArriveDestination do any work; the other
     * callbacks are empty and onVoiceBroadcast returns 0.
     */
    private NavigationListener naviListener = new NavigationListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public void onShowWarningSchool(LatLng latLng) {

        }

        public void onHideWarningSchool() {

        }

        @Override
        public void onUpdateSegmentLeftDistance(String ssid, int dis) {
        }

        @Override
        public void onNearRoad(boolean isOnRoad) {
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> phases, ArrayList<LatLng> positions) {

        }

        @Override
        public void onGetTrafficEventData(com.didi.navi.outer.json.RouteData trafficData) {
            // Stops when there is no data or no raw bytes, which leaves any event data already on
            // the map unchanged.
            if (trafficData == null || trafficData.rawData == null) {
                return;
            }
            try {
                // The raw bytes are parsed as a DriverOrderRouteRes message, and only its event
                // field, serialized back to bytes, goes to the map, and only when it has size() >
                // 0.
                OrderRouteApi.DriverOrderRouteRes driverOrderRouteRes = OrderRouteApi.DriverOrderRouteRes.parseFrom(trafficData.rawData);
                if (driverOrderRouteRes != null && driverOrderRouteRes.getEvent() != null && driverOrderRouteRes.getEvent()
                        .size() > 0) {
                    setTrafficEventData(driverOrderRouteRes.getEvent().toByteArray());
                }
            } catch (Exception e) {
                // Parse failures are printed and dropped, so bad bytes leave the previous traffic
                // events in place.
                e.printStackTrace();
            }
        }

        /***
         * 显示拥堵路段信息的回调
         * */
        public void showTrafficEvent() {
        }

        @Override
        public void onUpdateMapView(String roadInfo, NaviInfo naviInfo, RouteStats routeStats) {
            // 传递信息回调
            if (routeAttachCallback != null) {
                // Only naviInfo is passed on; roadInfo and routeStats are ignored.
                routeAttachCallback.onRouteAttach(naviInfo);
            }
        }

        @Override
        public void onUpdateRouteLeftDistance(String ssid, int distance) {

        }

        @Override
        public void onUpdateDrivingRoadName(String roadName) {
        }

        @Override
        public void onUpdateTurnIcon(String ssid, int type, long[] icon) {

        }

        @Override
        public void onShowCrossingEnlargement(String name, Drawable drawable) {
        }

        @Override
        public void onHideCrossingEnlargement() {

        }

        @Override
        public void onShowCamera(String name, ArrayList<CameraInfo> arrayList) {
        }

        @Override
        public void onHideCamera() {
        }

        @Override
        public void onHideCamera(CameraInfo cameraInfo) {
        }

        @Override
        public void onShowCameraEnlargement(String name, Drawable drawable) {
        }

        @Override
        public void onHideCameraEnlargement() {
        }

        @Override
        public void onShowServiceInfo(ServiceInfo serviceInfo) {
        }

        @Override
        public void onHideServiceInfo() {

        }

        /***
         * 显示车道信息回调
         * */
        @Override
        public void onShowLanePicture(String SSID, LanePicture lanePicture) {
        }

        /***
         * 撤销车道信息回调
         * */
        @Override
        public void onHideLanePicture() {
        }

        @Override
        public void onParallelRoad(boolean isOnParallelRoad, int parallelRoadDis) {

        }

        @Override
        public void onPassPassed(String ssid, int type) {

        }

        @Override
        public void onGpsSwitched(boolean isGpsStatus) {

        }

        /***
         * 卫星状态回调
         * */
        @Override
        public void onGpsStatusChanged(boolean enable) {
        }

        @Override
        public void onOffRoute() {
        }

        @Override
        public void onTurnStart() {
        }

        @Override
        public void onUpdateRoadSigns(String type, String imageUrl) {
        }

        @Override
        public void onTurnCompleted() {

        }

        @Override
        public int onVoiceBroadcast(NavigationIVR broadcast) {
            return 0;
        }

        @Override
        public void onHighWayExit(String curLoc) {
        }

        @Override
        public void onHighWayEntry(String tarLoc) {

        }

        @Override
        public void onRecomputeRouteStarted() {

        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {

        }

        @Override
        public void onArrivingFreeWay() {

        }

        @Override
        public void onArriveDestination() {
            // 将地图移动到屏幕中央.
            DidiMap map = currentMap();
            // The map center is reset unless NaviConfig.level is 2.
            if (map != null && NaviConfig.level != 2) {
                map.setMapScreenCenterProportion(centerProportion, centerProportion);
            }

            // 导航自然结束后, 停止导航.
            navigating = false;
            resetNaviManager();
            removeLineFromMap();
        }

        public void onEnterMountainRoad() {

        }

        public void onExitMountainRoad() {

        }

        public void onSatelliteValidCountChanged(int value) {

        }
    };

    private void removeOverlayFromMap() {

        // Nothing to destroy before createOverlay.
        if (naviOverlay == null) {
            return;
        }

        // The overlay is destroyed but the reference is kept, so later overlay calls still reach
        // this destroyed instance.
        naviOverlay.destroy();
    }

    /**
     * trafficData must be non-null, because its rawData field is read without a check; the bytes
     * go to the manager through feedRouteData.
     */
    @Override
    public void setTrafficData(com.didi.navi.outer.json.RouteData trafficData) {
        //将引导管理器中的原始路数据转为传入的数据
        this.feedRouteData(trafficData.rawData);
    }

    /**
     * Converts the RouteData to a travel route and builds a TrafficInfo from it; setRoute later
     * casts that value to NavigationPlanDescriptor.
     */
    @Override
    public TrafficInfo parseRouteData(RouteData routeData) {
        //将路由引导参数封装数据转换为路由信息参数封装数据
        return NavigationEasyManager.fromTravelRoute(routeData.toTravelRoute());
    }

    @Override
    public void startNavi() {
        if (naviManager != null) {
            // Starting the manager does not depend on the overlay; a missing overlay is only
            // reported after the manager has started.
            naviManager.startNavi();

            // naviOverlay为空, 不进行后续操作, 记录日志.
            if (naviOverlay != null) {


                // The overlay's state is reset so the new session starts from a clean display.
                naviOverlay.resetState();

            } else {
                String message = "PassengerController:naviOverlay == null";
                NavEventTracker.reportNavStartFail(message);
            }
        } else {
            String message = "PassengerController:naviManager == null";
            NavEventTracker.reportNavStartFail(message);
        }

        // Set in every branch, including the two that only report a start failure.
        navigating = true;
    }

    @Override
    public void createOverlay() {
        // Each call builds a new overlay and replaces the previous reference without destroying
        // it.
        naviOverlay = new NavRouteOverlay();

        // The overlay is bound to the shared manager as its navigation session.
        naviOverlay.setNaviSession(naviManager);

  
        // 边距可能在显示对象创建之前设置.
        if (marginPending) {
            // marginPending is never cleared, so later createOverlay calls reapply the last
            // buffered margins.
            naviOverlay.setMargins(pendingLeft, pendingTop, pendingRight, pendingBottom);
        }
    }

    @Override
    public void updateDefaultPosition(LatLng latLng, float bearing) {
        if (naviOverlay != null) {
            naviOverlay.moveVehicle(latLng, bearing);
        }
    }

    @Override
    public void onLocationChanged(GpsPoint point, int status, String msg) {
        // Location fixes go straight to the manager; this does not need the overlay.
        naviManager.reportNaviEvent(point, status, msg);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        naviManager.onSessionEvent(s, i, s1);
    }

    @Override
    public long getCurrentRouteId() {
        return naviManager.getCurrentRouteId();
    }

    @Override
    public void setRoute(TrafficInfo trafficInfo, boolean autoCompute) {
        // trafficInfo must be a NavigationPlanDescriptor, or the cast throws ClassCastException.
        naviManager.setRoute((NavigationPlanDescriptor) trafficInfo, autoCompute);
    }

    /**
     * Order matters: destroy the old overlay, unhook the old view's listeners while this.mapView
     * still points to it, detach, and only then attach the new view.
     */
    @Override
    public void setMapView(MapView2 mapView) {
        // 从旧的地图控件上移除

        removeOverlayFromMap();

        if (this.mapView != null) {
            int childCount = this.mapView.getChildCount();
            View sfv = null;
            // Only direct children are searched, and only the first SurfaceView found gets the
            // listener.
            for (int i = 0; i < childCount; i++) {
                View tempView = this.mapView.getChildAt(i);
                if (tempView != null && tempView instanceof SurfaceView) {
                    sfv = tempView;
                    break;
                }
            }
            if (sfv != null) {
                sfv.setOnTouchListener(null);
            }

            // currentMap still reads the old mapView here, so the compass listener is removed from
            // the old map.
            DidiMap didiMap = currentMap();
            if (didiMap != null) {
                didiMap.setOnCompassClickedListener(null);
            }
        }
        // removeFromMap on the old view is called only if an overlay exists; the overlay has
        // already been destroyed above.
        if (hasOverlay() && this.mapView != null) {
            detachMapView(this.mapView);
            this.mapView = null;
        }
        // 设置新的地图控件
        this.mapView = mapView;
        // Passing null detaches the controller from any map view.
        if (this.mapView == null) {
            return;
        }
        int childCount = this.mapView.getChildCount();
        View sfv = null;
        for (int i = 0; i < childCount; i++) {
            View tempView = this.mapView.getChildAt(i);
            if (tempView != null && tempView instanceof SurfaceView) {
                sfv = tempView;
                break;
            }
        }
        // The compass listener is attached only when a SurfaceView child was found, so a view
        // without one gets neither listener.
        if (sfv != null) {
            sfv.setOnTouchListener(touchListener);
            DidiMap didiMap = currentMap();
            if (didiMap != null) {
                didiMap.setOnCompassClickedListener(compassListener);
            }
        }
    }

    /**
     * Returns false so the map still receives every touch event; this listener only watches them.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Example: DOWN sets 0, and three MOVEs give 1, 2, 3; from the third MOVE on, each
            // event, including the final UP (which leaves the count at 3), pauses following and
            // restarts the timer.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }
            if (touchCount > 2) {
                if (hasOverlay()) {
                    // This is read before auto-follow is turned off, and a pending restore is kept;
                    // read after alone, it would be false and following would never resume.
                    needRestore = needRestore || isAutoFollow();
                    setAutoFollow(false);
                    // The old callback is removed before the new post, so at most one restore is
                    // pending and the delay counts from the latest event.
                    handler.removeCallbacks(restoreRunnable);
                    handler.postDelayed(restoreRunnable, restoreDelayMs);
                }
            }
            return false;
        }
    };
    private Runnable restoreRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void run() {
            // Does nothing if there is no overlay, or if following was already off when the user
            // interrupted it.
            if (!hasOverlay()) {
                return;
            }
            if (!needRestore) {
                return;
            }
            // The flag is cleared before following resumes, so a later run does nothing until
            // another interruption sets it again.
            needRestore = false;
            setAutoFollow(true);
        }
    };
    private DidiMap.OnCompassClickedListener compassListener = new DidiMap.OnCompassClickedListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onCompassClicked() {
            // A single compass click counts as an interruption, just as a drag does, and starts
            // the same 5000 ms restore cycle.
            if (hasOverlay()) {
                needRestore = needRestore || isAutoFollow();
                setAutoFollow(false);
                handler.removeCallbacks(restoreRunnable);
                handler.postDelayed(restoreRunnable, restoreDelayMs);
            }
        }
    };

    /**
     * Removes the overlay from the given view; this does nothing if no overlay was created.
     */
    public void detachMapView(MapView2 mapView) {
        if (naviOverlay != null) {
            naviOverlay.removeFromMap(mapView);
        }
    }

    /**
     * 是否已创建显示对象
     *
     * @return true if the overlay has been created.
     */
    @Override
    public boolean hasOverlay() {
        return naviOverlay != null;
    }

    @Override
    public void addToMap(DidiMap map, boolean isOptimized) {
        if (naviOverlay != null) {
            naviOverlay.addToMap(map, isOptimized);
        }
    }

    @Override
    public void showDefaultPosition(DidiMap map, LatLng latLng, float direction) {
        if (naviOverlay != null) {
            naviOverlay.attachVehicle(map, latLng, direction);
        }
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor2 bitmap) {
        if (naviOverlay != null) {
            naviOverlay.setVehicleIcon(bitmap);
        }
    }

    @Override
    public void setMarkerOverlayVisible(boolean visible) {
        if (naviOverlay != null) {
            naviOverlay.setShowStartEndMarkers(visible);
        }
    }

    @Override
    public void setDriverPhoneNumber(String tel) {
        if (naviManager != null) {
            // The telephone string is passed to the manager as its app key.
            naviManager.setAppKey(tel);
        }
    }

    @Override
    public void onResume() {
        if (naviOverlay != null) {
            // Resets camera following on the overlay when the host resumes.
            naviOverlay.resetFollow();
        }
    }

    @Override
    public void setCarAnimateEnable(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setGuideMode(enable);
        }
    }

    @Override
    public boolean isBubbleOutScreen() {
        if (naviOverlay != null) {
            return naviOverlay.isInfoWindowCovering();
        }
        // Without an overlay there is no bubble, so this reports false.
        return false;
    }

    @Override
    public void setRouteAttachCallback(RouteAttachListener listener) {
        this.routeAttachCallback = listener;
    }

    /**
     * 到达终点时调用.
     */
    public void resetNaviManager() {
        // Has the same effect as clearRoute; arrival calls it before removeLineFromMap.
        naviManager.clearRoute();
    }

    /**
     * 取该值确定是否需要恢复地图, 恢复地图时调用.
     */
    public boolean isAutoFollow() {
        // Reports the overlay's camera-follow state; without an overlay it is false, so no restore
        // is scheduled.
        if (naviOverlay != null) {
            return naviOverlay.isCameraFollowing();
        } else {
            return false;
        }
    }

    /**
     * 设置是否自动跟随, 用户操作地图时暂时关闭.
     */
    public void setAutoFollow(boolean useMapCenter) {
        // The parameter is passed to setCameraFollowing, so true turns following on.
        if (naviOverlay != null) {
            naviOverlay.setCameraFollowing(useMapCenter);
        }
    }

    @Override
    public boolean isNavigationLineNull() {
        if (naviOverlay != null) {
            return naviOverlay.isRouteEmpty();
        }

        // Without an overlay, the line counts as empty.
        return true;
    }

    @Override
    public void setUseDefaultRes(boolean enable) {
        if (naviOverlay != null) {
            naviOverlay.setUseSkin(enable);
        }
    }

    private boolean marginPending = false;
    private int pendingLeft = 0;
    private int pendingTop = 0;
    private int pendingRight = 0;
    private int pendingBottom = 0;

    /**
     * 设置路线的边界, 显示对象未创建时先保存, 创建后再设置
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // Before createOverlay the values are buffered, and only the last call's values are kept.
        if (naviOverlay != null) {
            naviOverlay.setMargins(left, top, right, bottom);
        } else {
            marginPending = true;
            pendingLeft = left;
            pendingTop = top;
            pendingRight = right;
            pendingBottom = bottom;
        }
    }

    @Override
    public void setNavigationLineWidth(int lineWidth) {
        // Widths of zero or below are ignored, and so is any call made before createOverlay.
        if (naviOverlay != null && lineWidth > 0) {
            naviOverlay.setRouteLineWidth(lineWidth);
        }
    }

    @Override
    public void stopNavi() {
        if (naviManager != null) {
            // The overlay is reset only if the manager exists; navigating is cleared in every
            // case.
            naviManager.stopNavi();
            if (naviOverlay != null) {
                naviOverlay.resetState();
            }
        }

        navigating = false;
    }

    @Override
    public void set3D(boolean use3dImgUrl) {
        if (naviOverlay != null) {
            // The flag is passed to setAutoZoomOnRoute.
            naviOverlay.setAutoZoomOnRoute(use3dImgUrl);
        }
    }

    @Override
    public void removeLineFromMap() {
        if (naviOverlay != null) {
            // Clears only the route polyline; the overlay object stays.
            naviOverlay.clearRoutePolyline();
        }
    }

    @Override
    public void restoreCarMarkerBitmap() {
        if (naviOverlay != null) {
            naviOverlay.updateVehicleIcon();
        }
    }

    @Override
    public void zoomToNaviRoute() {
        if (naviOverlay != null) {
            naviOverlay.zoomToNaviRoute();
        }
    }

    @Override
    public void removeFromMap() {
        // The overlay is destroyed but not nulled, so hasOverlay still returns true.
        if (naviOverlay != null) {
            naviOverlay.destroy();
        }
    }

    public void feedRouteData(byte[] bts) {
        if (naviManager != null) {
            // Raw route bytes go to the manager as they are; nothing happens if the manager is
            // absent.
            naviManager.handleRawData(bts);
        }
    }

    public void setTrafficEventData(byte[] bts) {
        // Events reach the map only when NavConfig enables them and a map exists; otherwise the
        // bytes are dropped.
        if (NavConfig.isTrafficEventEnabled()) {
            DidiMap didiMap = currentMap();
            if (didiMap != null) {
                didiMap.setTrafficEventData(bts);
            }
        }
    }

    @Override
    public void clearRoute() {
        // No null check: the call depends on the manager that the constructor created.
        naviManager.clearRoute();
    }

    @Override
    public void setCarAnimateDuration(int duration) {
        if (naviOverlay != null) {
            naviOverlay.setCarAnimationInterval(duration);
        }
    }

    @Override
    public CarMarker getCarMarker() {
        if (naviOverlay != null) {
            // Null before createOverlay.
            return naviOverlay.getVehicleMarker();
        }
        return null;
    }

    @Override
    public boolean isNavigation() {
        // True from startNavi until stopNavi or arrival.
        return navigating;
    }

    @Override
    public void setShowNaviBar(boolean isShowNaviBar) {
        if (naviOverlay != null) {
            naviOverlay.setInfoVisible(isShowNaviBar);
        }
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        // Acts on the map rather than the overlay, so it works before createOverlay but not before
        // setMapView.
        DidiMap map = currentMap();
        if (map != null) {
            map.setTrafficEnabled(visible);
        }
    }

    @Override
    public void setIsEraseLine(boolean isEraseLine) {
        if (naviOverlay != null) {
            naviOverlay.setRouteErase(isEraseLine);
        }
    }

    @Override
    public void setCompassMode(boolean isSwitchCompassMode) {
        if (naviOverlay != null) {
            // The flag is passed to setFollowEnabled.
            naviOverlay.setFollowEnabled(isSwitchCompassMode);
        }
    }

    @Override
    public LatLng getCarPosition() {
        if (naviOverlay != null) {
            return naviOverlay.getVehicleLatLng();
        }

        return null;
    }

    @Override
    public void moveToCarPosition(List<LatLng> linePoints) {
        if (naviOverlay != null) {
            // Despite the method name, this zooms the camera to fit the given points.
            naviOverlay.zoomToRoute(linePoints);
        }
    }

    @Override
    public void zoomToLeftRoute(List<LatLng> linePoints, List<RouteOverlayOption> markers) {
        if (naviOverlay != null) {
            // The given points and markers are passed through, with the middle argument fixed to
            // false.
            naviOverlay.zoomToLeftRoute(linePoints, false, markers);
        }
    }

    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> drivenLinePoints, List<RouteOverlayOption> markers) {
        if (naviOverlay != null) {
            return naviOverlay.getDeltaZoomLevelForRoute(drivenLinePoints, markers);
        }

        // Returns 0, meaning no zoom change, when there is no overlay.
        return 0;
    }

    @Override
    public boolean isOutScreen(LatLng carPosition) {
        if (naviOverlay != null) {
            return naviOverlay.isPointOutOfView(carPosition);
        }

        // Without an overlay, no point counts as outside the view.
        return false;

    }
}
