/*
 * Declares the navigation controller API: setters for the retry count, off-route and route-search
 * callbacks, a location provider, a logger and a navigation listener; map drawing of markers, zoom
 * points and line margins; location and status feeds; start, stop and destroy; and driver and
 * order configuration. Every member is abstract, so the class holds no state and enforces no call
 * order itself, leaving both to its implementations.
 */
package com.didi.common.navigation.base;

import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航控制器，主要用于导航过程中对驾车导航结果回调接口的管理；
 * 以及导航初始化时，内置定位回调、查询回调、偏航检测回调的设置
 */
public abstract class NavigationController {

    /**
     * 设置引导失败循环查询中最大查询次数
     *
     * @param maxRetryCount 最大查询次数
     */
    public abstract void setRetryCount(int maxRetryCount);

    /**
     * 设置偏航查询回调。
     *
     * @param callback 偏航查询回调
     */
    public abstract void setSearchOffRouteCallback(OffRouteCallback callback);

    /**
     * 设置路线查询回调。
     *
     * @param callback 路线查询回调
     */
    public abstract void setSearchRouteCallbck(SearchRouteCallback callback);

    /**
     * 设置获取实时位置的回调
     *
     * @param provider 实时位置回调
     */
    public abstract void setGetLatestLocationListener(LocationProvider provider);

    /**
     * 设置日志
     */
    public abstract void setNavLogger(NavLogger navLogger);

    /**
     * 设置导航回调
     */
    public abstract void setNaviCallback(NaviListener listener);

    public abstract void setLocationMarkerBitmap(BitmapDescriptor icon);

    public abstract void setCarMarkerBitmap(BitmapDescriptor icon);//设置车标

    // 设置经过路径的点
    public abstract void setZoomPoints(List<LatLng> zoomPoints);

    // 设置经过路径的点和特定地图元素
    public abstract void setZoomPointsElements(List<LatLng> zoomPoints, List<MapElement> elements);

    //重新设置起点和终点位置引导图标
    public abstract void setStartDestinationPosition(LocationInfo location, LatLng destinationMarkerPosition);

    public abstract void setTrafficIconPosition(int eventID, String title, LatLng position);

    /**
     * Unlike in CarRouteView, where these zoom overloads are optional no-ops, both are abstract
     * here and every implementation must provide them.
     */
    public abstract void zoomToNaviRoute(List<LatLng> zoomPoints);

    public abstract void zoomToNaviRoute(List<LatLng> zoomPoints, List<MapElement> elements);

    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    /**
     * Receives an int error code and a map vendor string alongside the fix; LocationInfo has its
     * own valid flag, which starts false.
     */
    public abstract void onLocationChanged(LocationInfo locationInfo, int error, String mapVendor);

    public abstract void onStatusUpdate(String title, int timeout, String orderID);

    public abstract Marker getCarMarker();

    public abstract LatLng getCarPosition();

    public abstract LatLng getReportCarPosition();

    public abstract void setMarkerOvelayVisible(boolean visible);

    /**
     * Returns a mutable ArrayList of RouteDataHolder. A holder wrapping a null route answers null
     * for points, name, pass points and line infos and 0 for count, so check those values rather
     * than the holder's route.
     */
    public abstract ArrayList<RouteDataHolder> startSctxNavi(DidiNavigation didiNavigation);

    public abstract void modifyDestination(LocationInfo current, LatLng destination);

    public abstract void start(String title, int timeout, int naviType);

    /**
     * The leading capital differs from the other methods, but implementations override it by this
     * exact name, so renaming it breaks them.
     */
    public abstract boolean IsMandatoryLocalNav();

    public abstract void stop();

    /**
     * 释放调用接口之前创建的资源。
     *
     */
    public abstract void destroy();

    public abstract boolean checkNaviRequriedOptions();

    public abstract boolean isSctxStarted();

    public abstract void setClientVersion(String version);

    public abstract void setDriverConfig(boolean availAmap, DriverNavType lastApp);

    public abstract void pause4Navigation(DidiNavigation didiNavigation);

    public abstract void resumeAfterNavigation(DidiNavigation didiNavigation);

    public abstract boolean isArriveDest();

    /**
     * OrderInfo carries its routeId as a String, whereas CarRouteView works with long route ids.
     */
    public abstract void setDriverProperty(OrderInfo orderInfo);

    public abstract int getRemainTime();
}
