/*
 * Decorates another NavigationWrapper so that every call made through this interface is first
 * written to NavDebugLog and then passed on unchanged to the wrapped instance. Each method builds
 * one message of the form "NavigationWrapperV3: name (arg1,arg2,...)" by string concatenation,
 * logs it, then makes the same call with the same arguments and returns whatever the delegate
 * returns. The only state is the final delegate reference fixed at construction, so call order,
 * threading and side effects are all those of the wrapped object. Because logging always comes
 * first, a line appears even for calls whose delegate then throws.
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
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.TtsEngine;

import java.util.List;

class LoggingNavigationWrapper
        implements NavigationWrapper {
    /**
     * Target of every forwarded call, assigned once in the constructor and never replaced. The
     * constructor does not check it for null. A null value is stored, and each later method then
     * logs its line and throws NullPointerException when it dereferences this field.
     */
    private final NavigationWrapper navigationWrapper;

    /**
     * Package-private, so only code in this package can build this wrapper. Construction is logged
     * with the delegate's string form, so the log shows which object the following calls are
     * routed to.
     */
    LoggingNavigationWrapper(NavigationWrapper navigationWrapper) {
        this.navigationWrapper = navigationWrapper;

        // The label is the fixed text NavigationWrapperV3, not this class's name, so searches of
        // the log must use that text. Every method below uses the same prefix, followed by a space
        // and the method name.
        NavDebugLog.log("NavigationWrapperV3: NavigationWrapperV3 (" + navigationWrapper + ")");
        // Never runs; only keeps a reference to the hot-patch class.
        if (Boolean.FALSE) {
            try {
                // The catch swallows any Throwable, but it cannot affect construction because the
                // enclosing branch is never entered.
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void FullScreen2D(int mode) {
        // Integers are appended in decimal, so FullScreen2D(1) logs "NavigationWrapperV3:
        // FullScreen2D (1)". The space before the opening parenthesis is shared by every message
        // in this class.
        NavDebugLog.log("NavigationWrapperV3: FullScreen2D (" + mode + ")");
        this.navigationWrapper.FullScreen2D(mode);
    }

    @Override
    public void SetDayNightNotify(DayNightListener listener) {
        // Object arguments are concatenated through String.valueOf, so a null listener logs as
        // "null" rather than failing here. Whether null is then accepted is up to the delegate.
        NavDebugLog.log("NavigationWrapperV3: SetDayNightNotify (" + listener + ")");
        this.navigationWrapper.SetDayNightNotify(listener);
    }

    @Override
    public void SwitchToRoadType(int roadType) {
        NavDebugLog.log("NavigationWrapperV3: SwitchToRoadType (" + roadType + ")");
        this.navigationWrapper.SwitchToRoadType(roadType);
    }

    @Override
    public void animateToCarPosition() {
        NavDebugLog.log("NavigationWrapperV3: animateToCarPosition ()");
        this.navigationWrapper.animateToCarPosition();
    }

    @Override
    public boolean calculateRoute(int type) {
        // The boolean result comes straight from the delegate and is not logged. Only the
        // requested type is recorded, so the log cannot tell a successful request from a refused
        // one.
        NavDebugLog.log("NavigationWrapperV3: calculateRoute (" + type + ")");
        return this.navigationWrapper.calculateRoute(type);
    }

    @Override
    public void chooseNewRoute() {
        NavDebugLog.log("NavigationWrapperV3: chooseNewRoute ()");
        this.navigationWrapper.chooseNewRoute();
    }

    @Override
    public void chooseOldRoute() {
        NavDebugLog.log("NavigationWrapperV3: chooseOldRoute ()");
        this.navigationWrapper.chooseOldRoute();
    }

    @Override
    public void dynamicRouteChoose() {
        NavDebugLog.log("NavigationWrapperV3: dynamicRouteChoose ()");
        this.navigationWrapper.dynamicRouteChoose();
    }

    @Override
    public void forcePassNext() {
        NavDebugLog.log("NavigationWrapperV3: forcePassNext ()");
        this.navigationWrapper.forcePassNext();
    }

    @Override
    public LatLng getCarPosition() {
        // Getters log their call with empty parentheses and return the delegate's value as is. A
        // null position from the delegate reaches the caller unchanged.
        NavDebugLog.log("NavigationWrapperV3: getCarPosition ()");
        return this.navigationWrapper.getCarPosition();
    }

    @Override
    public TrafficInfo getCurrentRoute() {
        NavDebugLog.log("NavigationWrapperV3: getCurrentRoute ()");
        return this.navigationWrapper.getCurrentRoute();
    }

    @Override
    public int getNaviBarHight() {
        NavDebugLog.log("NavigationWrapperV3: getNaviBarHight ()");
        return this.navigationWrapper.getNaviBarHight();
    }

    @Override
    public long getNaviDestinationId() {
        NavDebugLog.log("NavigationWrapperV3: getNaviDestinationId ()");
        return this.navigationWrapper.getNaviDestinationId();
    }

    @Override
    public int getNaviTime() {
        NavDebugLog.log("NavigationWrapperV3: getNaviTime ()");
        return this.navigationWrapper.getNaviTime();
    }

    @Override
    public int getRemainTime() {
        NavDebugLog.log("NavigationWrapperV3: getRemainTime ()");
        return this.navigationWrapper.getRemainTime();
    }

    @Override
    public int getRemainingDistance(int index) {
        // The index is logged but not range-checked here, so any bounds rule is enforced, or not,
        // by the delegate. getRemainingTime below follows the same pattern.
        NavDebugLog.log("NavigationWrapperV3: getRemainingDistance (" + index + ")");
        return this.navigationWrapper.getRemainingDistance(index);
    }

    @Override
    public int getRemainingTime(int index) {
        NavDebugLog.log("NavigationWrapperV3: getRemainingTime (" + index + ")");
        return this.navigationWrapper.getRemainingTime(index);
    }

    @Override
    public RouteDownloadCallback getRouteDownloader() {
        NavDebugLog.log("NavigationWrapperV3: getRouteDownloader ()");
        return this.navigationWrapper.getRouteDownloader();
    }

    @Override
    public void hideCarMarkerInfoWindow() {
        NavDebugLog.log("NavigationWrapperV3: hideCarMarkerInfoWindow ()");
        this.navigationWrapper.hideCarMarkerInfoWindow();
    }

    @Override
    public boolean isNight() {
        NavDebugLog.log("NavigationWrapperV3: isNight ()");
        return this.navigationWrapper.isNight();
    }

    @Override
    public void onDestroy() {
        // Teardown is forwarded like any other call. The wrapper keeps its reference afterwards,
        // so any call made after this still reaches the destroyed delegate.
        NavDebugLog.log("NavigationWrapperV3: onDestroy ()");
        this.navigationWrapper.onDestroy();
    }

    @Override
    public void onLocationChanged(GpsPoint location, int errorCode, String reason) {
        // Three arguments are joined with commas and no spaces. For example, a null point, code 0
        // and reason "ok" give "onLocationChanged (null,0,ok)". The whole message is built before
        // NavDebugLog.log is entered, so the concatenation cost is paid on every call.
        NavDebugLog.log("NavigationWrapperV3: onLocationChanged (" + location + "," + errorCode + "," + reason + ")");
        this.navigationWrapper.onLocationChanged(location, errorCode, reason);
    }

    @Override
    public void onStatusUpdate(String name, int status, String description) {
        // Same three-part layout as onLocationChanged: the name, then the numeric status, then the
        // description. A null name or description prints as "null".
        NavDebugLog.log("NavigationWrapperV3: onStatusUpdate (" + name + "," + status + "," + description + ")");
        this.navigationWrapper.onStatusUpdate(name, status, description);
    }

    @Override
    public void removeNavigationOverlay() {
        NavDebugLog.log("NavigationWrapperV3: removeNavigationOverlay ()");
        this.navigationWrapper.removeNavigationOverlay();
    }

    @Override
    public void resumeCalcuteRouteTaskStatus() {
        NavDebugLog.log("NavigationWrapperV3: resumeCalcuteRouteTaskStatus ()");
        this.navigationWrapper.resumeCalcuteRouteTaskStatus();
    }

    @Override
    public void set3D(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: set3D (" + enabled + ")");
        this.navigationWrapper.set3D(enabled);
    }

    @Override
    public void setAutoChooseNaviRoute(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setAutoChooseNaviRoute (" + enabled + ")");
        this.navigationWrapper.setAutoChooseNaviRoute(enabled);
    }

    @Override
    public void setAutoDayNight(boolean enabled, boolean night) {
        // Both booleans are logged in parameter order, so setAutoDayNight(true,false) writes
        // "(true,false)". The second flag is forwarded even when the first is false, and any
        // precedence between them is left to the delegate.
        NavDebugLog.log("NavigationWrapperV3: setAutoDayNight (" + enabled + "," + night + ")");
        this.navigationWrapper.setAutoDayNight(enabled, night);
    }

    @Override
    public void setBusUserPoints(List<LatLng> points) {
        // A List is rendered by its toString, which for the standard collections names every
        // element, e.g. "[p1, p2]". The log text grows with the number of points, and the same
        // list reference is handed on.
        NavDebugLog.log("NavigationWrapperV3: setBusUserPoints (" + points + ")");
        this.navigationWrapper.setBusUserPoints(points);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        NavDebugLog.log("NavigationWrapperV3: setCarMarkerBitmap (" + bitmap + ")");
        this.navigationWrapper.setCarMarkerBitmap(bitmap);
    }

    @Override
    public void setConfig(NavigationPlanConfig config) {
        // The config's toString decides what appears in the log. The same instance is forwarded,
        // so changes made to it after this call are visible to the delegate but not to this log
        // line.
        NavDebugLog.log("NavigationWrapperV3: setConfig (" + config + ")");
        this.navigationWrapper.setConfig(config);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setCrossingEnlargePictureEnable (" + enabled + ")");
        this.navigationWrapper.setCrossingEnlargePictureEnable(enabled);
    }

    @Override
    public void setDefaultRouteDownloader(RouteDownloadCallback downloader) {
        NavDebugLog.log("NavigationWrapperV3: setDefaultRouteDownloader (" + downloader + ")");
        // The downloader is forwarded unwrapped. Calls the delegate later makes on it bypass this
        // class and are not logged.
        this.navigationWrapper.setDefaultRouteDownloader(downloader);
    }

    @Override
    public void setDestinationPosition(LatLng destination) {
        NavDebugLog.log("NavigationWrapperV3: setDestinationPosition (" + destination + ")");
        this.navigationWrapper.setDestinationPosition(destination);
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        NavDebugLog.log("NavigationWrapperV3: setDidiDriverPhoneNumber (" + phoneNumber + ")");
        this.navigationWrapper.setDidiDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void setDidiOrder(DidiOrder order) {
        NavDebugLog.log("NavigationWrapperV3: setDidiOrder (" + order + ")");
        this.navigationWrapper.setDidiOrder(order);
    }

    @Override
    public void setDynamicRouteListener(DynamicRouteListener listener) {
        NavDebugLog.log("NavigationWrapperV3: setDynamicRouteListener (" + listener + ")");
        this.navigationWrapper.setDynamicRouteListener(listener);
    }

    @Override
    public void setDynamicRouteState(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setDynamicRouteState (" + enabled + ")");
        this.navigationWrapper.setDynamicRouteState(enabled);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setElectriEyesPictureEnable (" + enabled + ")");
        this.navigationWrapper.setElectriEyesPictureEnable(enabled);
    }

    @Override
    public void setGetLatestLocationListener(LocationProvider provider) {
        NavDebugLog.log("NavigationWrapperV3: setGetLatestLocationListener (" + provider + ")");
        this.navigationWrapper.setGetLatestLocationListener(provider);
    }

    @Override
    public void setGuidelineDest(LatLng destination) {
        NavDebugLog.log("NavigationWrapperV3: setGuidelineDest (" + destination + ")");
        this.navigationWrapper.setGuidelineDest(destination);
    }

    @Override
    public void setKeDaXunFei(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setKeDaXunFei (" + enabled + ")");
        this.navigationWrapper.setKeDaXunFei(enabled);
    }

    @Override
    public void setLostListener(NavigationWrapper.OnNavigationLostListener listener) {
        // Listener objects are passed through as given, not wrapped. Callbacks from the delegate
        // therefore go straight to the listener, and only the registration itself is logged.
        NavDebugLog.log("NavigationWrapperV3: setLostListener (" + listener + ")");
        this.navigationWrapper.setLostListener(listener);
    }

    @Override
    public void setMapView(MapView2 mapView) {
        NavDebugLog.log("NavigationWrapperV3: setMapView (" + mapView + ")");
        this.navigationWrapper.setMapView(mapView);
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
        NavDebugLog.log("NavigationWrapperV3: setMarkerOvelayVisible (" + visible + ")");
        this.navigationWrapper.setMarkerOvelayVisible(visible);
    }

    @Override
    public void setNavOverlayVisible(boolean visible) {
        NavDebugLog.log("NavigationWrapperV3: setNavOverlayVisible (" + visible + ")");
        this.navigationWrapper.setNavOverlayVisible(visible);
    }

    @Override
    public void setNaviBarHighAndBom(int high, int bottom) {
        NavDebugLog.log("NavigationWrapperV3: setNaviBarHighAndBom (" + high + "," + bottom + ")");
        this.navigationWrapper.setNaviBarHighAndBom(high, bottom);
    }

    @Override
    public void setNaviCallback(NavigationWrapper.OnNavigationListener listener) {
        NavDebugLog.log("NavigationWrapperV3: setNaviCallback (" + listener + ")");
        // As with setLostListener, navigation events delivered to this callback never pass through
        // the wrapper.
        this.navigationWrapper.setNaviCallback(listener);
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
        // Floats print in Java's shortest decimal form, so (0.5f, 0.75f) logs
        // "setNaviFixingProportion (0.5,0.75)". setNaviFixingProportion2D below logs and forwards
        // the same way.
        NavDebugLog.log("NavigationWrapperV3: setNaviFixingProportion (" + x + "," + y + ")");
        this.navigationWrapper.setNaviFixingProportion(x, y);
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
        NavDebugLog.log("NavigationWrapperV3: setNaviFixingProportion2D (" + x + "," + y + ")");
        this.navigationWrapper.setNaviFixingProportion2D(x, y);
    }

    @Override
    public void setNaviRoute(TrafficInfo route) {
        NavDebugLog.log("NavigationWrapperV3: setNaviRoute (" + route + ")");
        this.navigationWrapper.setNaviRoute(route);
    }

    @Override
    public void setNaviRoute4Sctx(TrafficInfo route) {
        NavDebugLog.log("NavigationWrapperV3: setNaviRoute4Sctx (" + route + ")");
        this.navigationWrapper.setNaviRoute4Sctx(route);
    }

    @Override
    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
        // The four margins are logged in the order left, right, top, bottom, matching the
        // parameter order. For example, (10, 10, 40, 200) writes "(10,10,40,200)".
        NavDebugLog.log("NavigationWrapperV3: setNavigationLineMargin (" + left + "," + right + "," + top + "," + bottom + ")");
        this.navigationWrapper.setNavigationLineMargin(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int right, int top, int bottom) {
        NavDebugLog.log("NavigationWrapperV3: setNavigationLineMargin3DOffset (" + left + "," + right + "," + top + "," + bottom + ")");
        // Same layout as setNavigationLineMargin. The values are forwarded as given, with no
        // combination with the plain margins in this class.
        this.navigationWrapper.setNavigationLineMargin3DOffset(left, right, top, bottom);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        NavDebugLog.log("NavigationWrapperV3: setNavigationLineWidth (" + width + ")");
        this.navigationWrapper.setNavigationLineWidth(width);
    }

    @Override
    public void setNavigationOverlayEnable(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setNavigationOverlayEnable (" + enabled + ")");
        this.navigationWrapper.setNavigationOverlayEnable(enabled);
    }

    @Override
    public void setOffRouteEnable(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setOffRouteEnable (" + enabled + ")");
        this.navigationWrapper.setOffRouteEnable(enabled);
    }

    @Override
    public void setOverSpeedListener(OnNavigationOverSpeedListener listener) {
        NavDebugLog.log("NavigationWrapperV3: setOverSpeedListener (" + listener + ")");
        this.navigationWrapper.setOverSpeedListener(listener);
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        // Returns the delegate's answer for the requested mode. The log line shows the mode but
        // not whether it was accepted.
        NavDebugLog.log("NavigationWrapperV3: setPassPointNavMode (" + mode + ")");
        return this.navigationWrapper.setPassPointNavMode(mode);
    }

    @Override
    public void setRouteDownloader(RouteDownloadCallback downloader) {
        NavDebugLog.log("NavigationWrapperV3: setRouteDownloader (" + downloader + ")");
        this.navigationWrapper.setRouteDownloader(downloader);
    }

    @Override
    public void setSearchRouteCallbck(NavigationWrapper.OnNavigationPlanListener listener) {
        NavDebugLog.log("NavigationWrapperV3: setSearchRouteCallbck (" + listener + ")");
        // The plan listener is handed over unchanged, so route-search results reported to it are
        // not logged by this class.
        this.navigationWrapper.setSearchRouteCallbck(listener);
    }

    @Override
    public void setStartPosition(GpsPoint start) {
        NavDebugLog.log("NavigationWrapperV3: setStartPosition (" + start + ")");
        this.navigationWrapper.setStartPosition(start);
    }

    @Override
    public void setTraverId(boolean enabled, TravelRequest params, TravelRouteProvider callback) {
        // All three arguments are logged in order. The TravelRouteProvider is forwarded unwrapped,
        // so its later invocations leave no trace here.
        NavDebugLog.log("NavigationWrapperV3: setTraverId (" + enabled + "," + params + "," + callback + ")");
        this.navigationWrapper.setTraverId(enabled, params, callback);
    }

    @Override
    public void setTtsListener(TtsEngine tts) {
        NavDebugLog.log("NavigationWrapperV3: setTtsListener (" + tts + ")");
        // The TTS engine is passed through as given. Speech requests the delegate later makes on
        // it are not logged.
        this.navigationWrapper.setTtsListener(tts);
    }

    @Override
    public void setUseDefaultRes(boolean useDefault) {
        NavDebugLog.log("NavigationWrapperV3: setUseDefaultRes (" + useDefault + ")");
        this.navigationWrapper.setUseDefaultRes(useDefault);
    }

    @Override
    public void setVehicle(String vehicle) {
        NavDebugLog.log("NavigationWrapperV3: setVehicle (" + vehicle + ")");
        this.navigationWrapper.setVehicle(vehicle);
    }

    @Override
    public void setWayPoints(List<LatLng> points) {
        NavDebugLog.log("NavigationWrapperV3: setWayPoints (" + points + ")");
        // Logs and forwards the list exactly as setBusUserPoints does: its toString is written and
        // the same reference is passed on.
        this.navigationWrapper.setWayPoints(points);
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enabled) {
        NavDebugLog.log("NavigationWrapperV3: setZoomToRouteAnimEnable (" + enabled + ")");
        this.navigationWrapper.setZoomToRouteAnimEnable(enabled);
    }

    @Override
    public void showCarMarkerInfoWindow(DidiMap.MultiPositionInfoWindowAdapter adapter) {
        NavDebugLog.log("NavigationWrapperV3: showCarMarkerInfoWindow (" + adapter + ")");
        // The adapter is forwarded unwrapped, so any calls the delegate makes on it while showing
        // the info window are not logged.
        this.navigationWrapper.showCarMarkerInfoWindow(adapter);
    }

    @Override
    public void showNaviOverlay(boolean show) {
        NavDebugLog.log("NavigationWrapperV3: showNaviOverlay (" + show + ")");
        this.navigationWrapper.showNaviOverlay(show);
    }

    @Override
    public boolean simulateNavi() {
        NavDebugLog.log("NavigationWrapperV3: simulateNavi ()");
        return this.navigationWrapper.simulateNavi();
    }

    @Override
    public boolean startExtraRoutesearch(NavigationWrapper.OnNavigationPlanListener listener, LatLng from, LatLng to, float bearing, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, List<LatLng> wayPoints, int type) {
        // All ten arguments are logged positionally. For example, a bearing of 90f prints as 90.0
        // and the four flags as true or false. Because the flags are unnamed in the text, the log
        // must be read against the parameter order, with the waypoint list rendered by its
        // toString.
        NavDebugLog.log("NavigationWrapperV3: startExtraRoutesearch (" + listener + "," + from + "," + to + "," + bearing + "," + firstFlag + "," + secondFlag + "," + thirdFlag + "," + fourthFlag + "," + wayPoints + "," + type + ")");
        return this.navigationWrapper.startExtraRoutesearch(listener, from, to, bearing, firstFlag, secondFlag, thirdFlag, fourthFlag, wayPoints, type);
    }

    @Override
    public boolean startNavi() {
        NavDebugLog.log("NavigationWrapperV3: startNavi ()");
        // The delegate's boolean is returned unchanged. simulateNavi above behaves the same way,
        // so only the fact of the call reaches the log.
        return this.navigationWrapper.startNavi();
    }

    @Override
    public void stopCalcuteRouteTask() {
        NavDebugLog.log("NavigationWrapperV3: stopCalcuteRouteTask ()");
        // Forwarded without any local bookkeeping. The wrapper holds no task state of its own, so
        // stopping and resuming depend entirely on the delegate.
        this.navigationWrapper.stopCalcuteRouteTask();
    }

    @Override
    public void stopNavi() {
        NavDebugLog.log("NavigationWrapperV3: stopNavi ()");
        // Stop calls reset nothing here, since the delegate reference is the wrapper's only state.
        this.navigationWrapper.stopNavi();
    }

    @Override
    public void stopSimulateNavi() {
        NavDebugLog.log("NavigationWrapperV3: stopSimulateNavi ()");
        this.navigationWrapper.stopSimulateNavi();
    }
}
