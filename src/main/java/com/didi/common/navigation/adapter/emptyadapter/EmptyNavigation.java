/*
 * Provides a navigation controller that accepts every NaviController call and does nothing with
 * it. Each void override returns at once, each boolean method returns false, each int or long
 * method returns 0, and each object getter returns null. No fields are kept, so there is no shared
 * state and no call order to respect. Setters and listener registrations are dropped, so no
 * callback passed in here is ever invoked. Callers get a safe default answer from every query
 * whether or not they configured anything first.
 */
package com.didi.common.navigation.adapter.emptyadapter;

import android.content.Context;
import android.support.annotation.Keep;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.BooleanCallback;
import com.didi.common.navigation.callback.navi.IntCallback;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.DataListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.StateListener;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.core.navigator.NaviController;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.RouteTip;
import com.didi.common.navigation.data.NavigatorHolder;
import com.didi.common.navigation.data.NaviDetailInfo;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.hotpatch.Hack;

import java.util.List;

@Keep
public class EmptyNavigation extends NaviController {

    /**
     * Context and map are taken only to match the expected constructor signature; neither is
     * stored, so the instance stays stateless after super() returns.
     */
    public EmptyNavigation(Context context, Map mapView) {
        super();
        // Never executes; only keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Nothing was allocated or registered, so there is nothing to release and repeated calls are
     * harmless.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * The body is empty, so no search is issued and the given SearchRouteCallback is never called
     * back.
     */
    private void doRouteSearch(double y, double x, double y1, double x2, String s, SearchRouteCallback searchRouteCallback) {

    }

    /**
     * Returns false without calling searchRouteCallback, so a caller waiting on that callback must
     * treat the false return as the only result.
     */
    @Override
    public boolean calculateRoute(DidiNavigation.RouteSearchOptions options, SearchRouteCallback searchRouteCallback) {
        return false;
    }

    /**
     * Same as calculateRoute: false, and the callback is never invoked.
     */
    @Override
    public boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions options, SearchRouteCallback callback) {
        return false;
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {

    }

    @Override
    public void setStartPosition(LatLng point) {

    }

    @Override
    public void setDestinationPosition(LatLng point) {

    }

    @Override
    public void setNaviType(NaviTypeEnum naviType) {

    }

    /**
     * false tells the caller navigation did not start; stopNavi below therefore has nothing to
     * stop.
     */
    @Override
    public boolean startNavi() {
        return false;
    }

    @Override
    public void stopNavi() {

    }

    /**
     * false tells the caller no simulated run began, matching the empty stopSimulateNavi.
     */
    @Override
    public boolean simulateNavi() {
        return false;
    }

    @Override
    public void stopSimulateNavi() {

    }

    @Override
    public void setNaviRoute(RouteDataHolder route) {

    }

    /**
     * Returns 0 for any index, negative or out of range included, since no route exists to check
     * it against.
     */
    @Override
    public int getRemainDistance(int currentSectionIndex) {
        return 0;
    }

    /**
     * Always null, so callers must null-check before reading route data.
     */
    @Override
    public RouteDataHolder getCurrentRoute() {
        return null;
    }

    @Override
    public void setIsShowNaviLane(boolean isShow) {

    }

    @Override
    public void setIsShowCamera(boolean showCamera) {

    }

    @Override
    public void setUseDefaultRes(boolean defaultRes) {

    }

    @Override
    public void setKeDaXunFei(boolean xunFei) {

    }

    @Override
    public void setIsPassNavi(boolean isPass) {

    }

    @Override
    public void setGuidelineDest(LatLng latLng) {

    }

    /**
     * false for every rid; no pass-point mode is ever entered.
     */
    @Override
    public boolean setPassPointNavMode(int rid) {
        return false;
    }

    @Override
    public void setVehicle(String vehicle) {

    }

    @Override
    public void onStatusUpdate(String selfCode, int naviId, String warning) {

    }

    @Override
    public void onLocationChanged(LocationInfo point, int type, String aim) {

    }

    @Override
    public void setGuideLineOpen(boolean isOpen) {

    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {

    }

    @Override
    public void setTrafficIconPosition(int offsetX, String offsetY, LatLng latLng) {

    }

    @Override
    public void setCurrentPasspointIndex(int mCurrentPassPointIndex) {

    }

    /**
     * Always false, so callers asking the night-mode state always see day mode.
     */
    @Override
    public boolean isNowNightMode() {
        return false;
    }

    @Override
    public void setUserAttachPoints(List<LocationInfo> bshPoints) {

    }

    @Override
    public void setNaviRouteType(int type) {

    }

    @Override
    public void removeNavigationOverlay() {

    }

    @Override
    public void setOffRouteEnable(boolean enable) {

    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum mapType) {

    }

    @Override
    public void setBusUserPoints(List<LatLng> mPointList) {

    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor carMarkerBitmap) {

    }

    @Override
    public void setTraverId(boolean isStart, OrderInfo orderInfo, NavigatorHolder holder) {

    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean b) {

    }

    @Override
    public void setElectriEyesPictureEnable(boolean b) {

    }

    @Override
    public void setNavigationOverlayEnable(boolean b) {

    }

    @Override
    public void setDidiOrder(RouteTip tip) {

    }

    @Override
    public void showNaviOverlay(boolean show) {

    }

    @Override
    public void setNavigationLineWidth(int width) {

    }

    @Override
    public void setNaviFixingProportion(float fpX, float fpY) {

    }

    @Override
    public void setNaviFixingProportion2D(float fpX, float fpY) {

    }

    @Override
    public void set3D(boolean b) {

    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {

    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {

    }

    /**
     * Returns 0 for every options value, so repeated adds give the same id; removeRoute(0) then
     * does nothing.
     */
    @Override
    public int addRoute(DidiNavigation.RouteSearchOptions options) {
        return 0;
    }

    @Override
    public void removeRoute(int routeId) {

    }

    @Override
    public void forcePassNext() {

    }

    @Override
    public void stopCalcuteRouteTask() {

    }

    /**
     * null because no car position is tracked; compare getReportCarPosition, which also returns
     * null.
     */
    @Override
    public LatLng getCarPosition() {
        return null;
    }

    /**
     * The provider is not retained, so it is never asked for a location.
     */
    @Override
    public void setGetLatestLocationListener(LocationProvider naviLocationProvider) {

    }

    @Override
    public void setOverSpeedListener(DataListener listener) {

    }

    @Override
    public void setSearchOffRouteCallback(OffRouteCallback callback) {

    }

    @Override
    public void animateToCarPosition() {

    }

    /**
     * The listener is dropped; no navigation events are delivered through it.
     */
    @Override
    public void setNaviCallback(NaviListener naviListener) {

    }

    /**
     * A height of 0 means any layout offset computed from it adds no space, e.g. top margin = base
     * + 0.
     */
    @Override
    public int getNaviBarHight() {
        return 0;
    }

    /**
     * 0 remaining seconds for the whole route; the per-section overload below also returns 0.
     */
    @Override
    public int getRemainTime() {
        return 0;
    }

    @Override
    public int getNaviTime() {
        return 0;
    }

    @Override
    public int getRemainTime(int currentSectionIndex) {
        return 0;
    }

    /**
     * 0 is returned whether or not a destination was set through setDestinationPosition.
     */
    @Override
    public long getNaviDestinationId() {
        return 0;
    }

    @Override
    public void setNavLogger(NavLogger mLogger) {

    }

    @Override
    public void setExtraStatisticalInfo(NaviDetailInfo detailInfo) {

    }

    @Override
    public void setNaviBarHighAndBom(int top, int bom) {

    }

    @Override
    public void setNavOverlayVisible(boolean isVisible) {

    }

    @Override
    public void setMarkerOvelayVisible(boolean isVisible) {

    }

    /**
     * false reports that no manual voice prompt was played.
     */
    @Override
    public boolean playMannalVoice() {
        return false;
    }

    @Override
    public void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter infoWindowAdapter) {

    }

    @Override
    public void hideCarMarkerInfoWindow() {

    }

    /**
     * The TTS listener is discarded, so no speech state changes are reported.
     */
    @Override
    public void setTtsListener(StateListener ttsListener) {

    }

    @Override
    public void setDynamicRouteListener(IntCallback dynamicRouteListener) {

    }

    /**
     * null, like getCarPosition, since no reported position exists.
     */
    @Override
    public LatLng getReportCarPosition() {
        return null;
    }

    @Override
    public void setDidiDriverPhoneNumber(String didiDriverPhoneNumber) {

    }

    /**
     * The config is ignored; later getters keep returning their fixed defaults regardless of it.
     */
    @Override
    public void setConfig(NaviConfig naviConfig) {

    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum typeEnum) {

    }

    /**
     * Route choice has no effect because there is no current or alternative route.
     */
    @Override
    public void chooseNewRoute() {

    }

    @Override
    public void chooseOldRoute() {

    }

    @Override
    public void choseDaynamicRoute() {

    }

    @Override
    public void setDynamicRouteState(boolean enable) {

    }

    /**
     * The callback is discarded and never fires, consistent with isNowNightMode never changing.
     */
    @Override
    public void setDayNightModeChangeCallback(BooleanCallback callback) {

    }

    @Override
    public void switchToRoadType(boolean isHighway) {

    }

    /**
     * Enabling or disabling auto-choice changes nothing; the class holds no route to choose from.
     */
    @Override
    public void setAutoChooseNaviRoute(boolean enable) {

    }
}
