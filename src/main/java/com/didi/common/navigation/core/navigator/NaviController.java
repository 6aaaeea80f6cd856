/*
 * Abstract contract that a navigation engine implements. It covers route search and calculation,
 * starting and stopping real or simulated navigation, remaining-time and distance queries, and
 * car-marker and overlay display. It also covers map, day-night and 3D settings, route choice, and
 * registration of listeners and callbacks. The class holds no logic: every operation is abstract,
 * so the call order and the meaning of each boolean or int result come from the subclass. The only
 * state is the protected mContext.
 */
package com.didi.common.navigation.core.navigator;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.BooleanCallback;
import com.didi.common.navigation.callback.navi.DataListener;
import com.didi.common.navigation.callback.navi.IntCallback;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.StateListener;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviDetailInfo;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.NavigatorHolder;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.common.navigation.data.RouteTip;
import com.didi.hotpatch.Hack;

import java.util.List;

public abstract class NaviController {
    /**
     * Nothing in this class assigns the context, so it stays null until a subclass sets it.
     */
    protected Context mContext;

    public NaviController() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public abstract boolean startNavi();

    /**
     * Both search entry points take a SearchRouteCallback alongside a boolean return, while
     * addRoute takes the same RouteSearchOptions type but returns an int and has no callback.
     */
    public abstract boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options, SearchRouteCallback callback);

    public abstract int addRoute(DidiNavigation.RouteSearchOptions options);

    public abstract boolean calculateRoute(DidiNavigation.RouteSearchOptions options, SearchRouteCallback callback);

    public abstract void stopNavi();

    /**
     * Path-indexed operations, namely removeRoute, getRemainTime(int) and getRemainDistance, all
     * take an int pathIndex, while getRemainTime() and getNaviTime take none.
     */
    public abstract void removeRoute(int pathIndex);

    public abstract void setCurrentPasspointIndex(int index);

    public abstract void setVehicle(String type);

    public abstract int getRemainTime();

    public abstract int getRemainTime(int pathIndex);

    public abstract int getRemainDistance(int pathIndex);

    public abstract int getNaviTime();

    public abstract void setCarMarkerBitmap(BitmapDescriptor bitmap);

    /**
     * There are two car-position getters, reported and current, and both return the common LatLng
     * type rather than a Google one.
     */
    public abstract LatLng getReportCarPosition();

    public abstract LatLng getCarPosition();

    /**
     * Attach points carry full LocationInfo records, whereas way points and bus user points below
     * are plain coordinate lists.
     */
    public abstract void setUserAttachPoints(List<LocationInfo> points);

    public abstract void setWayPoints(List<LatLng> points);

    public abstract void setBusUserPoints(List<LatLng> points);

    public abstract void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter adapter);
    public abstract void removeNavigationOverlay();

    public abstract void showNaviOverlay(boolean isShow);
    public abstract void hideCarMarkerInfoWindow();

    public abstract void setStartPosition(LatLng point);

    public abstract void setDestinationPosition(LatLng point);

    public abstract boolean isNowNightMode();

    public abstract void setUseDefaultRes(boolean resId);

    public abstract void setNaviType(NaviTypeEnum type);

    public abstract void setDayNightMode(NaviDayNightTypeEnum type);

    public abstract void setNaviMapType(NaviMapTypeEnum type);
    public abstract void setNavigationOverlayEnable(boolean navigationOverlayEnable);

    public abstract void setMarkerOvelayVisible(boolean isShow);

    public abstract void setNavOverlayVisible(boolean isShow);

    public abstract void setExtraStatisticalInfo(NaviDetailInfo info);

    /**
     * The 2D and 3D margins are set through separate methods that share the left, top, right,
     * bottom parameter order.
     */
    public abstract void setNavigationLineMargin(int left, int top, int right, int bottom);

    public abstract void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    public abstract void setNavigationLineWidth(int count);

    /**
     * The three route-choice calls take no arguments, so the implementation must already hold the
     * candidate routes they pick from.
     */
    public abstract void chooseOldRoute();

    public abstract void chooseNewRoute();

    public abstract void choseDaynamicRoute();

    //    设置是否允许自动选择备选路线（true为允许，false为不允许）
    public abstract void setAutoChooseNaviRoute(boolean isAutoRoute);

    public abstract void setGetLatestLocationListener(LocationProvider listener);

    public abstract void setConfig(NaviConfig config);

    /**
     * The boolean flag travels together with the order and navigator holder in one call.
     */
    public abstract void setTraverId(boolean isTraverId, OrderInfo order, NavigatorHolder navigatorHolder);

    /* 强制走一个路口 */
    public abstract void forcePassNext();

    /**
     * Location updates are pushed in from outside together with an int accuracy and an error
     * string, and onStatusUpdate likewise receives status text.
     */
    public abstract void onLocationChanged(LocationInfo location, int accuracy, String errorInfo);

    public abstract void onStatusUpdate(String str, int i, String string);

    /**
     * Each setter from here on hands exactly one listener or callback object to the
     * implementation.
     */
    public abstract void setTtsListener(StateListener listener);

    /**
     * The bar height is set as two values, one for the gone state and one for the visible state,
     * and read back as a single int.
     */
    public abstract void setNaviBarHighAndBom(int highGone, int highVisiable);

    public abstract int getNaviBarHight();

    public abstract void setNaviCallback(NaviListener callback);

    public abstract void setOverSpeedListener(DataListener listener);

    public abstract void setDynamicRouteListener(IntCallback listener);

    public abstract void setDynamicRouteState(boolean enable);

    public abstract void setSearchOffRouteCallback(OffRouteCallback callback);

    /**
     * The current route is read, and set through setNaviRoute, as the same RouteDataHolder type.
     */
    public abstract RouteDataHolder getCurrentRoute();

    /**
     * Fixing proportions for 3D and 2D are set separately, each as an x and y float pair.
     */
    public abstract void setNaviFixingProportion(float percentX, float percentY);

    public abstract void setNaviFixingProportion2D(float percentX, float percentY);

    public abstract void stopCalcuteRouteTask();

    /**
     * startNavi and simulateNavi return a boolean, while stopNavi, stopSimulateNavi and
     * stopCalcuteRouteTask return nothing.
     */
    public abstract void stopSimulateNavi();

    public abstract void switchToRoadType(boolean isAnimatorCar);

    public abstract void animateToCarPosition();

    public abstract void setGuidelineDest(LatLng point);

    public abstract void set3D(boolean using3D);

    public abstract void setOffRouteEnable(boolean offRouteEnable);

    public abstract void setDidiOrder(RouteTip order);

    public abstract boolean playMannalVoice();

    //  途经点导航
    public abstract boolean setPassPointNavMode(int zeroTimes);

    /**
     * The destination id is a long, unlike the int indices used for paths.
     */
    public abstract long getNaviDestinationId();

    public abstract void setIsPassNavi(boolean isPassNavi);

    public abstract void setIsShowCamera(boolean isShowCamera);

    public abstract void setIsShowNaviLane(boolean isShowNaviLane);

    public abstract void setNaviRouteType(int naviRouteType);

    public abstract void setNaviRoute(RouteDataHolder naviRoute);

    /**
     * Like startNavi, this returns a boolean whose meaning is left to the implementation.
     */
    public abstract boolean simulateNavi();

    public abstract void onDestroy();

    /**
     * NavLogger is the same type that GoogleMapConverter.createLogListener forwards route-session
     * log lines to.
     */
    public abstract void setNavLogger(NavLogger nl);

    public abstract void setDidiDriverPhoneNumber(String number);

    /**
     * 设置电子眼
     *
     * @param status eye on/off
     */
    public abstract void setElectriEyesPictureEnable(boolean status);

    /**
     * 设置叉路口图片
     *
     */
    public abstract void setCrossingEnlargePictureEnable(boolean status);

    /**
     * The display toggles from here on, including the guide line and the day-night callback, each
     * take a single flag or callback object.
     */
    public abstract void setZoomToRouteAnimEnable(boolean enable);

    public abstract void setGuideLineOpen(boolean isOpen);

    //K大讯飞
    public abstract void setKeDaXunFei(boolean isOpen);

    public abstract void setDayNightModeChangeCallback(BooleanCallback callback);

    /**
     * A traffic icon is placed by a via id, an icon name and a common LatLng position.
     */
    public abstract void setTrafficIconPosition(int viaId, String iconName, LatLng latLng);
}
