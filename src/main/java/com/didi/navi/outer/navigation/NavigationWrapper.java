/*
 * Declares the navigation engine contract that NaviProviderRegistry.getNavigationWrapper returns.
 * It covers configuring the plan, setting start, destination, way points and route, and starting
 * or stopping real and simulated navigation. Because it extends NaviStatusListener, an
 * implementation also accepts status and location updates. Results and events come back through
 * nested callback interfaces registered with setters: plan search results, lost-route and
 * parallel-road outcomes, and step-by-step guidance events. Map drawing is controlled through the
 * MapView2, car marker, overlay, line width and margin setters.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.TravelRequest;
import com.didi.map.travel.TravelRouteProvider;
import com.didi.navi.outer.NaviStatusListener;
import com.didi.navi.outer.json.RouteDownloadCallback;

import java.util.ArrayList;
import java.util.List;

public interface NavigationWrapper extends NaviStatusListener
{
    public void setConfig(NavigationPlanConfig config);

    public boolean setPassPointNavMode(int mode);

    public void setDidiDriverPhoneNumber(String pn);

    public void setDidiOrder(DidiOrder order);

    public void setGetLatestLocationListener(LocationProvider loc);

    public boolean calculateRoute(int i);

    /**
     * Unlike calculateRoute, this takes its own OnNavigationPlanListener. Its other inputs are
     * start and end points, an angle, four choice flags, a way point list and a type, and it
     * reports the outcome as a boolean.
     */
    public boolean startExtraRoutesearch(OnNavigationPlanListener plancallback,
            LatLng start, LatLng end, float angle, boolean ChooseX, boolean ChooseD,
            boolean ChooseC, boolean ChooseB, List<LatLng> wayPoints, int type);

    /**
     * 暂停导航规划任务
     */
    public void stopCalcuteRouteTask();

    /**
     * 恢复算路规划任务
     */
    public void resumeCalcuteRouteTaskStatus();

    /**
     * 接口名称: showCarMarkerInfoWindow 接口描述: 显示自定义导航小车的气泡
     */
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter);

    /**
     * 接口名称: hideCarMarkerInfoWindow 接口描述: 隐藏自定义导航小车的气泡
     */
    public void hideCarMarkerInfoWindow();

    public void setUseDefaultRes(boolean useDefaultRes);

    /**
     * Day and night changes are pushed to the DayNightListener given here, while isNight lets a
     * caller poll the current state.
     */
    public void SetDayNightNotify(DayNightListener listener);

    public void setAutoDayNight(boolean autoNight, boolean smooth);

    public boolean isNight();

    public void setElectriEyesPictureEnable(boolean enable);

    public void setCrossingEnlargePictureEnable(boolean enable);

    /**
     * 某条路线偏离是否默认重算开关
     */
    void setOffRouteEnable(boolean flag);

    /**
     * Result callback, either passed directly to startExtraRoutesearch or registered through
     * setSearchRouteCallbck.
     */
    public interface OnNavigationPlanListener {
        // 开始搜索
        void onBeginToSearch();

        /**
         * 接口名称: onFinishToSearch 接口描述: 返回搜索完成的路线及状态 参数1： mlstRet用来存储返回的路线,0表示没有路线，1表示有路线
         * 参数2： mStrRetMsg 用来存储返回的错误信息，当0返回主要为"路线规划失败,网络错误" 1: "路线规划失败,网络错误"
         * 2:"路线规划失败,距离太远" 5代表离线失败
         */
        void onFinishToSearch(ArrayList<TrafficInfo> mlstRet, String mStrRetMsg);
    }

    /**
     * A static nested class, so it can be created without any wrapper instance. Its fields are
     * public and may be changed after construction.
     */
    public static class NavigationPlanConfig
    {
        public int retryCount;
        public int reTryDelayTime;
        public int mapRecoverAfterTouch;

        /**
         * Defaults are retryCount 10, reTryDelayTime 5000 and mapRecoverAfterTouch 5000. A caller
         * adjusts them on the instance before passing it to setConfig.
         */
        public NavigationPlanConfig()
        {
            reTryDelayTime = 5000;
            mapRecoverAfterTouch = 5000;
            retryCount = 10;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    ;

    /**
     * Member types of an interface are implicitly public and static, so this guidance callback is
     * public even without the modifier; it is registered with setNaviCallback.
     */
    interface OnNavigationListener
    {
        @Deprecated
        public void showTrafficEvent();

        public void onHideCrossingEnlargement();

        /**
         * Paired with onHideCrossingEnlargement; the crossing picture arrives as a ready Drawable
         * together with its name.
         */
        public void onShowCrossingEnlargement(String crossingName,
                Drawable crossingImage);

        public void onSetNextRoadName(String roadName);

        public void onSetDistanceToNextEvent(int distanceToNextEvent);

        public void onSetDistanceTotalLeft(int distanceToTarget);

        public void onArrivingFreeWay();

        public void onTurnStart();

        public void onTurnCompleted();

        public void onGpsStatusChanged(boolean enabled);

        // 报信号弱
        public void onGpsSignalLow(boolean enabled);

        // 报放大名字和转向
        public void onTurnDirection(int nTurnID, long[] arrPoints);

        // 报电子眼
        public void onShowCamera(String nameID, ArrayList<CameraInfo> point);

        public void onHideCamera();

        public void onShowCameraEnlargement(String cameraName,
                Drawable cameraImage);

        public void onHideCameraEnlargement();

        public void onShowServiceInfo(ServiceInfo si);

        public void onHideServiceInfo();

        public void onHideLanePicture();

        public void onHighWayEntry(String pos);

        public void onHighWayExit(String pos);

        public void onPassPassed(String pos, int count);

        public void onVoiceBroadcast(String string);

        public void onFullScreen();

        public void onGpsSwitched(boolean isMapApp);

        public void onParallelRoad(boolean flag, int arg);

        public void onSatelliteValidCountChanged(int count);

        /**
         * The lane picture arrives with an id string, and onHideLanePicture removes it.
         */
        public void onShowLanePicture(String nameID,
                LanePicture lanePicData);

        public void onRecomputeRouteStarted();

        public void onRecomputeRouteFinished(boolean success);

        public void onOffRoute();

        public void onResetState();

        public void onNearRoad(boolean near);

        public void onUpdateTraffc(ArrayList<Integer> mSegIdxs, ArrayList<LatLng> mSegPts);

        public void onUpdateDrivingRoadName(String roadName);

        public void onShowWarningSchool(LatLng latLng);

        public void onHideWarningSchool();

        public void onEnterMountainRoad();

        public void onExitMountainRoad();

        public void onArriveDestination();

        /**
         * 实时导航信息回调
         *
         * @param info    ：导航小车状态信息
         */
        public void onUpdateMapView(String name, NaviInfo info, RouteStats stat);
    }

    /**
     * Listener for recovery after leaving the route: re-search results, retry failure, fence
     * events and parallel-road outcomes. It is set through setLostListener.
     */
    public interface OnNavigationLostListener
    {
        void onBeginToSearch();

        /**
         * 接口名称: onFinishToSearch 接口描述: 返回搜索完成的路线及状态 参数1： mlstRet用来存储返回的路线,0表示没有路线，1表示有路线
         * 参数2： mStrRetMsg 用来存储返回的错误信息，当0返回主要为"路线规划失败,网络错误" 1: "路线规划失败,网络错误"
         * 2:"路线规划失败,距离太远" 5代表离线失败
         */
        void onFinishToSearch(ArrayList<TrafficInfo> mlstRet, String mStrRetMsg);

        void onOffRouteRetryFail();

        void onNavigationFence();

        /**
         * 接口名称: onFinishParallelRoad 接口描述:平行路回调
         */
        void onFinishParallelRoad(ArrayList<TrafficInfo> mlstRet, String mStrRetMsg);

        /**
         * 接口名称: onParallelRoadFail 接口描述:平行路算路失败
         */
        void onParallelRoadFail();
    }

    /**
     * Returns the route currently in use as a TrafficInfo, the same type that the search callbacks
     * deliver in lists.
     */
    public TrafficInfo getCurrentRoute();

    public void setNaviCallback(OnNavigationListener callback);

    public void setLostListener(OnNavigationLostListener listener);

    public void setSearchRouteCallbck(OnNavigationPlanListener listener);

    /**
     * The start position takes a GpsPoint, while the destination and setWayPoints take LatLng
     * values.
     */
    public void setStartPosition(GpsPoint startPosition);

    public void setDestinationPosition(LatLng destinationPosition);

    /**
     * Declared separately from setNaviRoute; both take a TrafficInfo, such as one picked from
     * onFinishToSearch results.
     */
    public void setNaviRoute4Sctx(TrafficInfo routeInfo);
    
    public void setNaviRoute(TrafficInfo routeInfo);

    /**
     * startNavi and simulateNavi each report success as a boolean, and each has its own stop
     * method: stopNavi and stopSimulateNavi.
     */
    public boolean startNavi();

    public boolean simulateNavi();

    public void stopNavi();

    public void stopSimulateNavi();

    /**
     * The downloader's doParamGet supplies the DriverRouteParamReq, and its onRouteGet receives
     * raw route bytes and may throw. Both setRouteDownloader and setDefaultRouteDownloader install
     * one.
     */
    public RouteDownloadCallback getRouteDownloader();

    public void setRouteDownloader(RouteDownloadCallback cb);

    public void setDefaultRouteDownloader(RouteDownloadCallback cb);

    public void setMapView(MapView2 mapView);

    public void setCarMarkerBitmap(BitmapDescriptor bitmap);

    public void FullScreen2D(int time);

    public void onDestroy();

    public void setNaviFixingProportion2D(float x, float y);

    public void setNaviFixingProportion(float x, float y);

    public void set3D(boolean enable);

    /**
     * Margins are given in left, top, right, bottom order.
     */
    public void setNavigationLineMargin(int nLeft, int nTop, int nRight, int nBottom);

    public void setNavigationLineMargin3DOffset(int x, int y, int minZoom, int maxZoom);

    public void SwitchToRoadType(int idxRoadType);

    public void setNavigationLineWidth(int nWidth);

    /**
     * Over-speed events arrive as NavigationOverSpeedInfo, whose type is one of the sVoice
     * constants or -1.
     */
    public void setOverSpeedListener(OnNavigationOverSpeedListener pOverSpeedListener);

    public void setTtsListener(TtsEngine ttsEngine);

    public void removeNavigationOverlay();

    public void setNavOverlayVisible(boolean mTurnVisiable);

    public void setMarkerOvelayVisible(boolean mTurnVisiable);

    public void setNavigationOverlayEnable(boolean flag);

    public void showNaviOverlay(boolean flag);

    public void forcePassNext();

    public int getNaviTime();

    public int getRemainTime();

    public void setVehicle(String string);

    public void setKeDaXunFei(boolean b);

    public int getRemainingDistance(int nPointlistIndex);

    public int getRemainingTime(int nPointlistIndex);

    public long getNaviDestinationId();

    /**
     * Dynamic route events are reported to the DynamicRouteListener given here.
     */
    public void setDynamicRouteListener(DynamicRouteListener DynamicListener);

    public void setDynamicRouteState(boolean status);

    public void setZoomToRouteAnimEnable(boolean enable);

    public void dynamicRouteChoose();

    public void animateToCarPosition();

    public int getNaviBarHight();

    public LatLng getCarPosition();

    public void chooseNewRoute();

    public void chooseOldRoute();

    public void setTraverId(boolean ticket, TravelRequest info,
            TravelRouteProvider order);

    public void setAutoChooseNaviRoute(boolean setAutoChooseNaviRoute);

    public void setNaviBarHighAndBom(int naviBarHigh, int naviBarBom);

    public void setGuidelineDest(LatLng latlng);
    
    public void setBusUserPoints(List<LatLng> points);
    
    /**
     * Static read-only view of progress toward the destination: target index, distance, time and
     * an arrival flag.
     */
    public static interface DestinationState
    {
        public int getDestinationIndex();

        public int getDistanceToTarget();

        public int getTimeToTarget();

        public boolean isArrived();
    }

    public void setWayPoints(List<LatLng> meTestGoals);

}
