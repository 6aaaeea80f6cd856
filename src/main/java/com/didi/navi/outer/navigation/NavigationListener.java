/*
 * Defines the callbacks a navigation engine raises toward the hosting module. They cover guidance
 * updates (map view, turn icon, remaining segment and route distances, road name), route events
 * (off-route, recompute start and finish, passing a way point, arrival) and GPS status. Each
 * onShow method has an onHide counterpart: crossing and camera enlargements, cameras, lane
 * pictures and service info. onVoiceBroadcast is the only method that returns a value, an int for
 * the given NavigationIVR prompt.
 */
package com.didi.navi.outer.navigation;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavigationIVR;
import com.didi.navi.outer.json.RouteData;

import java.util.ArrayList;

/**
 * 给模块使用的接口
 *
 */
public interface NavigationListener {
    void onUpdateMapView(String navigationData, NaviInfo pNaviInfo, RouteStats routeStats);

    /**
     * segLeftDistances comes as a raw long array alongside the single distance for the named turn.
     */
    void onUpdateTurnIcon(String name, int distance, long[] segLeftDistances);

    void onUpdateSegmentLeftDistance(String name, int distance);

    void onUpdateRouteLeftDistance(String name, int distance);

    void onNearRoad(boolean isCarInRoad);

    void onParallelRoad(boolean isCarOnParallelRoad, int linkType);

    void onArrivingFreeWay();

    void onOffRoute(); // 偏航

    void onRecomputeRouteStarted(); // 正在重新计算路径

    void onRecomputeRouteFinished(boolean isSucceeded); // 重新计算路径结束

    void onTurnStart();

    void onTurnCompleted();

    void onGpsSwitched(boolean gpsSwitch); // Gps开关事件

    void onGetTrafficEventData(RouteData data); // 获取路况信息

    void onUpdateTraffc(ArrayList<Integer> stateIndex, ArrayList<LatLng> statePoints);

    // 功能性通知(显示、隐藏自定义View的UI)
    void onShowCrossingEnlargement(String name, Drawable enlargeDrawableUrl); // 显示路口放大图

    void onHideCrossingEnlargement(); // 隐藏路口放大图

    void onShowCameraEnlargement(String name, Drawable enlargeDrawableUrl); // 显示摄像头放大图

    void onHideCameraEnlargement(); // 隐藏摄像头放大图

    void onUpdateDrivingRoadName(String s);

    // 语音播报
    int onVoiceBroadcast(NavigationIVR pNavigationIVR);

    void onUpdateRoadSigns(String tip, String url); // 展示路况牌

    void onHideCamera();

    void onShowCamera(String name, ArrayList<CameraInfo> cameras); // CameraInfo保存摄像头信息

    /**
     * This overload names the one CameraInfo to hide, where the no-argument onHideCamera carries
     * none.
     */
    void onHideCamera(CameraInfo cameraInfo);

    void onShowLanePicture(String name, LanePicture lanePicture); // 显示车道线

    void onHideLanePicture(); // 隐藏车道线

    void onShowServiceInfo(ServiceInfo serviceInfo);

    void onHideServiceInfo();

    void onArriveDestination(); // 出现到达目的地事件

    void onPassPassed(String name, int index); // 途径点到达通知

    void onGpsStatusChanged(boolean enabled);

    void onHighWayEntry(String s);

    void onHighWayExit(String s);
}
