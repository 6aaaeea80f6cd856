/*
 * Funnels each NavigationWrapper method this class overrides through one shared wrapper. The
 * wrapper writes the method name and its arguments to NavDebugLog, then forwards the call to a
 * single delegate that is fixed when the wrapper is created. getInstance builds the wrapper lazily
 * with double-checked locking, so the first NavigationWrapper passed in becomes the delegate for
 * the life of the class. Later calls get back that same wrapper, whatever argument they pass.
 * Every method logs first and forwards second, returning the delegate's result unchanged, so a log
 * entry appears even when the delegate then throws. The only state is the static instance and the
 * delegate reference.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.TravelRequest;
import com.didi.map.travel.TravelRouteProvider;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.DayNightListener;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.TtsEngine;

import java.util.List;

/**
 * 单例的NavigationWrapper包装类
 */
class SingletonNavigationWrapper implements NavigationWrapper {

    /**
     * Holds the one shared wrapper. It is volatile so that a thread seeing it non-null in the
     * unlocked first check also sees a fully constructed object. It stays null until the first
     * getInstance call and is never reset afterwards.
     */
    private static volatile SingletonNavigationWrapper instance = null;

    /**
     * Set once in the constructor and never replaced. No forwarding method checks it for null, so
     * if the first getInstance receives null, each later call throws NullPointerException right
     * after writing its log line.
     */
    private final NavigationWrapper delegate;

    /**
     * Returns the shared wrapper, creating it on first use. Example: getInstance(a) followed by
     * getInstance(b) logs both calls, but both return the wrapper around a, and b is never used.
     */
    public static SingletonNavigationWrapper getInstance(NavigationWrapper navigationWrapper) {
        // The log runs before any check, so it records every request, including ones whose
        // argument is then ignored because the instance already exists.
        NavDebugLog.log("NavigationWrapperV3Single: getInstance (" + navigationWrapper + ")");
        // This unlocked check lets every call after initialization skip the monitor entirely.
        if (instance == null) {
            synchronized (SingletonNavigationWrapper.class) {
                // The second check, made while holding the class lock, stops two threads that both
                // passed the first check from building two wrappers. The later thread finds the
                // field already set and returns it.
                if (instance == null) {
                    instance = new SingletonNavigationWrapper(navigationWrapper);
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a wrapper, which keeps one wrapper per
     * loaded class.
     */
    private SingletonNavigationWrapper(NavigationWrapper delegate) {
        this.delegate = delegate;
        // Hotpatch class reference; never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void FullScreen2D(int FullScreen2D) {
        // The log format used throughout is the prefix, the method name, a space, then the
        // arguments in parentheses. For example, FullScreen2D(1) logs "NavigationWrapperV3Single:
        // FullScreen2D (1)".
        NavDebugLog.log("NavigationWrapperV3Single: FullScreen2D (" + FullScreen2D + ")");
        delegate.FullScreen2D(FullScreen2D);
    }

    @Override
    public void SetDayNightNotify(DayNightListener mDayNightListener) {
        // String concatenation turns the listener into text with String.valueOf, so a null
        // listener logs as "null" and is still passed on to the delegate.
        NavDebugLog.log("NavigationWrapperV3Single: SetDayNightNotify (" + mDayNightListener + ")");
        delegate.SetDayNightNotify(mDayNightListener);
    }

    @Override
    public void SwitchToRoadType(int RoadType) {
        NavDebugLog.log("NavigationWrapperV3Single: SwitchToRoadType (" + RoadType + ")");
        delegate.SwitchToRoadType(RoadType);
    }

    @Override
    public void animateToCarPosition() {
        NavDebugLog.log("NavigationWrapperV3Single: animateToCarPosition ()");
        delegate.animateToCarPosition();
    }

    @Override
    public boolean calculateRoute(int calcRouteStrategy) {
        NavDebugLog.log("NavigationWrapperV3Single: calculateRoute (" + calcRouteStrategy + ")");
        // Only the strategy argument is logged. The boolean result goes straight back to the
        // caller and is not recorded.
        return delegate.calculateRoute(calcRouteStrategy);
    }

    @Override
    public void chooseNewRoute() {
        NavDebugLog.log("NavigationWrapperV3Single: chooseNewRoute ()");
        // This and chooseOldRoute differ only in which delegate method they reach. Neither keeps
        // any choice here, so the delegate alone knows which route is active.
        delegate.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        NavDebugLog.log("NavigationWrapperV3Single: chooseOldRoute ()");
        delegate.chooseOldRoute();
    }

    @Override
    public void dynamicRouteChoose() {
        NavDebugLog.log("NavigationWrapperV3Single: dynamicRouteChoose ()");
        delegate.dynamicRouteChoose();
    }

    @Override
    public void forcePassNext() {
        NavDebugLog.log("NavigationWrapperV3Single: forcePassNext ()");
        delegate.forcePassNext();
    }

    @Override
    public LatLng getCarPosition() {
        NavDebugLog.log("NavigationWrapperV3Single: getCarPosition ()");
        // Returns the delegate's LatLng reference as is. The log shows that the call happened but
        // not the position returned.
        return delegate.getCarPosition();
    }

    @Override
    public TrafficInfo getCurrentRoute() {
        NavDebugLog.log("NavigationWrapperV3Single: getCurrentRoute ()");
        // The wrapper keeps no copy of the route set through setNaviRoute, so this answer always
        // comes from the delegate.
        return delegate.getCurrentRoute();
    }

    @Override
    public int getNaviBarHight() {
        NavDebugLog.log("NavigationWrapperV3Single: getNaviBarHight ()");
        return delegate.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        NavDebugLog.log("NavigationWrapperV3Single: getNaviDestinationId ()");
        return delegate.getNaviDestinationId();
    }

    @Override
    public int getNaviTime() {
        NavDebugLog.log("NavigationWrapperV3Single: getNaviTime ()");
        return delegate.getNaviTime();
    }

    @Override
    public int getRemainTime() {
        NavDebugLog.log("NavigationWrapperV3Single: getRemainTime ()");
        return delegate.getRemainTime();
    }

    @Override
    public int getRemainingDistance(int routeId) {
        NavDebugLog.log("NavigationWrapperV3Single: getRemainingDistance (" + routeId + ")");
        // routeId is not range-checked here. Any value, including negatives, reaches the delegate
        // unchanged.
        return delegate.getRemainingDistance(routeId);
    }

    @Override
    public int getRemainingTime(int routeId) {
        NavDebugLog.log("NavigationWrapperV3Single: getRemainingTime (" + routeId + ")");
        return delegate.getRemainingTime(routeId);
    }

    @Override
    public RouteDownloadCallback getRouteDownloader() {
        NavDebugLog.log("NavigationWrapperV3Single: getRouteDownloader ()");
        // Answers from the delegate rather than from the downloader last passed to
        // setRouteDownloader, since this class stores neither downloader.
        return delegate.getRouteDownloader();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        NavDebugLog.log("NavigationWrapperV3Single: hideCarMarkerInfoWindow ()");
        delegate.hideCarMarkerInfoWindow();
    }

    @Override
    public boolean isNight() {
        NavDebugLog.log("NavigationWrapperV3Single: isNight ()");
        return delegate.isNight();
    }

    @Override
    public void onDestroy() {
        NavDebugLog.log("NavigationWrapperV3Single: onDestroy ()");
        // Forwards the teardown but leaves the static instance set. A later getInstance therefore
        // returns this same wrapper, still bound to the delegate that received onDestroy.
        delegate.onDestroy();
    }

    @Override
    public void onLocationChanged(GpsPoint gpsPoint, int status, String msg) {
        // Each of the three arguments is logged through String.valueOf. A null gpsPoint or msg
        // prints as "null" instead of throwing, and the delegate receives the null untouched.
        NavDebugLog.log("NavigationWrapperV3Single: onLocationChanged (" + gpsPoint + "," + status + "," + msg + ")");
        delegate.onLocationChanged(gpsPoint, status, msg);
    }

    @Override
    public void onStatusUpdate(String key, int result, String msg) {
        NavDebugLog.log("NavigationWrapperV3Single: onStatusUpdate (" + key + "," + result + "," + msg + ")");
        // The key, result code and message are logged in the order they arrive, for example
        // "onStatusUpdate (k,0,ok)" for arguments k, 0 and ok.
        delegate.onStatusUpdate(key, result, msg);
    }

    @Override
    public void removeNavigationOverlay() {
        NavDebugLog.log("NavigationWrapperV3Single: removeNavigationOverlay ()");
        delegate.removeNavigationOverlay();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        NavDebugLog.log("NavigationWrapperV3Single: resumeCalcuteRouteTaskStatus ()");
        // Paired with stopCalcuteRouteTask below. Neither call is tracked here, so resuming is
        // forwarded even if no stop was ever sent.
        delegate.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void set3D(boolean is3D) {
        NavDebugLog.log("NavigationWrapperV3Single: set3D (" + is3D + ")");
        delegate.set3D(is3D);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean isChooseNaviRoute) {
        NavDebugLog.log("NavigationWrapperV3Single: setAutoChooseNaviRoute (" + isChooseNaviRoute + ")");
        delegate.setAutoChooseNaviRoute(isChooseNaviRoute);
    }

    @Override
    public void setAutoDayNight(boolean isAutoDayNight, boolean useDefaultRes) {
        NavDebugLog.log("NavigationWrapperV3Single: setAutoDayNight (" + isAutoDayNight + "," + useDefaultRes + ")");
        // Both flags are logged comma-joined without a space, so (true, false) appears as
        // "(true,false)".
        delegate.setAutoDayNight(isAutoDayNight, useDefaultRes);
    }

    @Override
    public void setBusUserPoints(List<LatLng> busUserPoints) {
        // The list's own toString is concatenated into the log, so a long list produces one log
        // line holding every element.
        NavDebugLog.log("NavigationWrapperV3Single: setBusUserPoints (" + busUserPoints + ")");
        delegate.setBusUserPoints(busUserPoints);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        NavDebugLog.log("NavigationWrapperV3Single: setCarMarkerBitmap (" + bitmap + ")");
        delegate.setCarMarkerBitmap(bitmap);
    }

    @Override
    public void setConfig(NavigationPlanConfig config) {
        NavDebugLog.log("NavigationWrapperV3Single: setConfig (" + config + ")");
        // The config object is forwarded by reference. Changes the caller makes to it afterwards
        // are not seen or logged by this wrapper.
        delegate.setConfig(config);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        NavDebugLog.log("NavigationWrapperV3Single: setCrossingEnlargePictureEnable (" + enable + ")");
        delegate.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloadCallback defaultDownloader) {
        NavDebugLog.log("NavigationWrapperV3Single: setDefaultRouteDownloader (" + defaultDownloader + ")");
        delegate.setDefaultRouteDownloader(defaultDownloader);
    }

    @Override
    public void setDestinationPosition(LatLng destPosition) {
        NavDebugLog.log("NavigationWrapperV3Single: setDestinationPosition (" + destPosition + ")");
        // A null destination is logged as "null" and forwarded. Any check is left to the delegate.
        delegate.setDestinationPosition(destPosition);
    }

    @Override
    public void setDidiDriverPhoneNumber(String didiDriverPhoneNumber) {
        NavDebugLog.log("NavigationWrapperV3Single: setDidiDriverPhoneNumber (" + didiDriverPhoneNumber + ")");
        delegate.setDidiDriverPhoneNumber(didiDriverPhoneNumber);
    }

    @Override
    public void setDidiOrder(DidiOrder didiOrder) {
        NavDebugLog.log("NavigationWrapperV3Single: setDidiOrder (" + didiOrder + ")");
        // The order's toString goes into the log, so whatever that method prints ends up in
        // NavDebugLog.
        delegate.setDidiOrder(didiOrder);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener dynamicRouteListener) {
        NavDebugLog.log("NavigationWrapperV3Single: setDynamicRouteListener (" + dynamicRouteListener + ")");
        // Replacing a listener happens only in the delegate. This class holds no listener and does
        // not remove an earlier one.
        delegate.setDynamicRouteListener(dynamicRouteListener);
    }

    @Override
    public void setDynamicRouteState(boolean enable) {
        NavDebugLog.log("NavigationWrapperV3Single: setDynamicRouteState (" + enable + ")");
        delegate.setDynamicRouteState(enable);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
        NavDebugLog.log("NavigationWrapperV3Single: setElectriEyesPictureEnable (" + enable + ")");
        delegate.setElectriEyesPictureEnable(enable);
    }

    @Override
    public void setGetLatestLocationListener(LocationProvider provider) {
        NavDebugLog.log("NavigationWrapperV3Single: setGetLatestLocationListener (" + provider + ")");
        // Forwards the provider object to the delegate's location-listener setter. This wrapper
        // never calls the provider itself.
        delegate.setGetLatestLocationListener(provider);
    }

    @Override
    public void setGuidelineDest(LatLng guildelineDest) {
        NavDebugLog.log("NavigationWrapperV3Single: setGuidelineDest (" + guildelineDest + ")");
        delegate.setGuidelineDest(guildelineDest);
    }

    @Override
    public void setKeDaXunFei(boolean isKeDaXunFei) {
        NavDebugLog.log("NavigationWrapperV3Single: setKeDaXunFei (" + isKeDaXunFei + ")");
        delegate.setKeDaXunFei(isKeDaXunFei);
    }

    @Override
    public void setLostListener(OnNavigationLostListener lostListener) {
        NavDebugLog.log("NavigationWrapperV3Single: setLostListener (" + lostListener + ")");
        delegate.setLostListener(lostListener);
    }

    @Override
    public void setMapView(MapView2 mapView) {
        NavDebugLog.log("NavigationWrapperV3Single: setMapView (" + mapView + ")");
        // The map view reference is passed straight through. Its lifetime is governed by the
        // delegate and the caller, not by this wrapper.
        delegate.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        NavDebugLog.log("NavigationWrapperV3Single: setMarkerOvelayVisible (" + visible + ")");
        delegate.setMarkerOvelayVisible(visible);
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        NavDebugLog.log("NavigationWrapperV3Single: setNavOverlayVisible (" + visible + ")");
        delegate.setNavOverlayVisible(visible);
    }

    @Override
    public void setNaviBarHighAndBom(int IH, int IB) {
        NavDebugLog.log("NavigationWrapperV3Single: setNaviBarHighAndBom (" + IH + "," + IB + ")");
        // Example: setNaviBarHighAndBom(120, 40) logs "NavigationWrapperV3Single:
        // setNaviBarHighAndBom (120,40)" and passes 120 and 40 on in the same order.
        delegate.setNaviBarHighAndBom(IH, IB);
    }

    @Override
    public void setNaviCallback(OnNavigationListener naviCallback) {
        NavDebugLog.log("NavigationWrapperV3Single: setNaviCallback (" + naviCallback + ")");
        delegate.setNaviCallback(naviCallback);
    }

    @Override
    public void setNaviFixingProportion(float naviFixingProportionX, float naviFixingProportionY) {
        NavDebugLog.log("NavigationWrapperV3Single: setNaviFixingProportion (" + naviFixingProportionX + "," + naviFixingProportionY + ")");
        // Floats are logged with Float.toString, so 0.5f prints as "0.5" and NaN prints as "NaN".
        // Neither is range-checked before forwarding.
        delegate.setNaviFixingProportion(naviFixingProportionX, naviFixingProportionY);
    }

    @Override
    public void setNaviFixingProportion2D(float naviFixingProportionX4Car2D, float naviFixingProportionY4Car2D) {
        NavDebugLog.log("NavigationWrapperV3Single: setNaviFixingProportion2D (" + naviFixingProportionX4Car2D + "," + naviFixingProportionY4Car2D + ")");
        // This is kept separate from setNaviFixingProportion, so each pair of values reaches its
        // own delegate method. One call does not set the other.
        delegate.setNaviFixingProportion2D(naviFixingProportionX4Car2D, naviFixingProportionY4Car2D);
    }

    @Override
    public void setNaviRoute(TrafficInfo trafficInfo) {
        NavDebugLog.log("NavigationWrapperV3Single: setNaviRoute (" + trafficInfo + ")");
        // The TrafficInfo is forwarded without being copied or stored. A later getCurrentRoute
        // reflects only what the delegate keeps.
        delegate.setNaviRoute(trafficInfo);

    }

    @Override
    public void setNaviRoute4Sctx(TrafficInfo trafficInfo) {
        NavDebugLog.log("NavigationWrapperV3Single: setNaviRoute4Sctx (" + trafficInfo + ")");
        // Same pass-through as setNaviRoute, but it targets the delegate's setNaviRoute4Sctx, so
        // the two must not be swapped.
        delegate.setNaviRoute4Sctx(trafficInfo);
    }

    @Override
    public void setNavigationLineMargin(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        NavDebugLog.log("NavigationWrapperV3Single: setNavigationLineMargin (" + paddingLeft + "," + paddingTop + "," + paddingRight + "," + paddingBottom + ")");
        // The four paddings are logged and forwarded in left, top, right, bottom order. Reordering
        // the arguments here would shift which edge each value reaches.
        delegate.setNavigationLineMargin(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int leftOff, int topOff, int rightOff, int bottomOff) {
        NavDebugLog.log("NavigationWrapperV3Single: setNavigationLineMargin3DOffset (" + leftOff + "," + topOff + "," + rightOff + "," + bottomOff + ")");
        // Offsets follow the same left, top, right, bottom order as setNavigationLineMargin and
        // are forwarded unchanged.
        delegate.setNavigationLineMargin3DOffset(leftOff, topOff, rightOff, bottomOff);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        NavDebugLog.log("NavigationWrapperV3Single: setNavigationLineWidth (" + width + ")");
        delegate.setNavigationLineWidth(width);
    }

    @Override
    public void setNavigationOverlayEnable(boolean overlayEnable) {
        NavDebugLog.log("NavigationWrapperV3Single: setNavigationOverlayEnable (" + overlayEnable + ")");
        delegate.setNavigationOverlayEnable(overlayEnable);
    }

    @Override
    public void setOffRouteEnable(boolean isEnable) {
        NavDebugLog.log("NavigationWrapperV3Single: setOffRouteEnable (" + isEnable + ")");
        delegate.setOffRouteEnable(isEnable);
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener overSpeedListener) {
        NavDebugLog.log("NavigationWrapperV3Single: setOverSpeedListener (" + overSpeedListener + ")");
        delegate.setOverSpeedListener(overSpeedListener);
    }

    @Override
    public boolean setPassPointNavMode(int navigationMode) {
        NavDebugLog.log("NavigationWrapperV3Single: setPassPointNavMode (" + navigationMode + ")");
        // The delegate's boolean is returned as is. The mode value itself is not checked here.
        return delegate.setPassPointNavMode(navigationMode);
    }

    @Override
    public void setRouteDownloader(RouteDownloadCallback downloader) {
        NavDebugLog.log("NavigationWrapperV3Single: setRouteDownloader (" + downloader + ")");
        delegate.setRouteDownloader(downloader);
    }

    @Override
    public void setSearchRouteCallbck(OnNavigationPlanListener searchRouteCallbck) {
        NavDebugLog.log("NavigationWrapperV3Single: setSearchRouteCallbck (" + searchRouteCallbck + ")");
        delegate.setSearchRouteCallbck(searchRouteCallbck);
    }

    @Override
    public void setStartPosition(GpsPoint startPosition) {
        NavDebugLog.log("NavigationWrapperV3Single: setStartPosition (" + startPosition + ")");
        delegate.setStartPosition(startPosition);
    }

    @Override
    public void setTraverId(boolean isTeaboId, TravelRequest marketId, TravelRouteProvider startPos) {
        NavDebugLog.log("NavigationWrapperV3Single: setTraverId (" + isTeaboId + "," + marketId + "," + startPos + ")");
        // Arguments are logged and forwarded positionally, in declared order. Their names are not
        // relied on anywhere in this class.
        delegate.setTraverId(isTeaboId, marketId, startPos);
    }

    @Override
    public void setTtsListener(TtsEngine ttsListener) {
        NavDebugLog.log("NavigationWrapperV3Single: setTtsListener (" + ttsListener + ")");
        delegate.setTtsListener(ttsListener);
    }

    @Override
    public void setUseDefaultRes(boolean isUse) {
        NavDebugLog.log("NavigationWrapperV3Single: setUseDefaultRes (" + isUse + ")");
        delegate.setUseDefaultRes(isUse);
    }

    @Override
    public void setVehicle(String vehicle) {
        NavDebugLog.log("NavigationWrapperV3Single: setVehicle (" + vehicle + ")");
        delegate.setVehicle(vehicle);
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
        NavDebugLog.log("NavigationWrapperV3Single: setWayPoints (" + wayPoints + ")");
        // As with setBusUserPoints, the whole list prints in the log. The list reference, not a
        // copy, goes to the delegate.
        delegate.setWayPoints(wayPoints);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean zoomEnable) {
        NavDebugLog.log("NavigationWrapperV3Single: setZoomToRouteAnimEnable (" + zoomEnable + ")");
        delegate.setZoomToRouteAnimEnable(zoomEnable);
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter window) {
        NavDebugLog.log("NavigationWrapperV3Single: showCarMarkerInfoWindow (" + window + ")");
        // The adapter is forwarded directly. Any callbacks it later receives come from the
        // delegate, not from this wrapper.
        delegate.showCarMarkerInfoWindow(window);
    }

    @Override
    public void showNaviOverlay(boolean show) {
        NavDebugLog.log("NavigationWrapperV3Single: showNaviOverlay (" + show + ")");
        delegate.showNaviOverlay(show);
    }

    @Override
    public boolean simulateNavi() {
        NavDebugLog.log("NavigationWrapperV3Single: simulateNavi ()");
        // Returns the delegate's result unchanged. Whether simulation is running is not tracked
        // here, so stopSimulateNavi below is forwarded unconditionally.
        return delegate.simulateNavi();
    }

    @Override
    public boolean startExtraRoutesearch(OnNavigationPlanListener onRoutePlanListener, LatLng from, LatLng to, float startBearing, boolean isTaxi, boolean isRealTrafficEnabled, boolean isHistoricalTrafficEnabled, boolean isMultiRouteEnabled, List<LatLng> wayPoints, int routeSearchType) {
        // All ten arguments are logged comma-joined in declared order, with both LatLng objects
        // and the wayPoints list printed in full. This can make the longest log line in the class.
        NavDebugLog.log("NavigationWrapperV3Single: startExtraRoutesearch (" + onRoutePlanListener + "," + from + "," + to + "," + startBearing + "," + isTaxi + "," + isRealTrafficEnabled + "," + isHistoricalTrafficEnabled + "," + isMultiRouteEnabled + "," + wayPoints + "," + routeSearchType + ")");
        // The arguments reach the delegate in the same order, and its boolean goes back unchanged.
        return delegate.startExtraRoutesearch(onRoutePlanListener, from, to, startBearing, isTaxi, isRealTrafficEnabled, isHistoricalTrafficEnabled, isMultiRouteEnabled, wayPoints, routeSearchType);
    }

    @Override
    public boolean startNavi() {
        NavDebugLog.log("NavigationWrapperV3Single: startNavi ()");
        // This wrapper keeps no navigation state. startNavi, stopNavi and the route calls depend
        // on the delegate for ordering rules.
        return delegate.startNavi();
    }

    @Override
    public void stopCalcuteRouteTask() {
        NavDebugLog.log("NavigationWrapperV3Single: stopCalcuteRouteTask ()");
        delegate.stopCalcuteRouteTask();
    }

    @Override
    public void stopNavi() {
        NavDebugLog.log("NavigationWrapperV3Single: stopNavi ()");
        // Forwarded even if startNavi was never called or returned false, because this class has
        // no running flag.
        delegate.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        NavDebugLog.log("NavigationWrapperV3Single: stopSimulateNavi ()");
        // Like stopNavi, this stop reaches the delegate regardless of whether simulateNavi was
        // called first.
        delegate.stopSimulateNavi();
    }
}
