/*
 * Wraps a DriverController_V2 behind the DriverController interface and adds a trace line for each
 * call. The constructor initializes SDKSystem with the given Context, then builds the single V2
 * delegate that every later call goes to. Each interface method first writes a NavDebugLog line
 * naming the method and its arguments, then forwards the same arguments to the delegate and
 * returns its result unchanged. The wrapper keeps no state of its own besides that delegate, so
 * call order and the effect of each call are whatever DriverController_V2 imposes.
 */
package com.didi.hawiinav.travel;

import android.content.Context;

import com.didi.hawiinav.SDKSystem;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.DriverController;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.List;

/**
 * Driver controller that logs each call and delegates it to DriverController_V2.
 */
public final class DriverControllerV3 implements com.didi.map.travel.DriverController {

    /**
     * Created once in the constructor and never replaced, since the field is final. Each
     * DriverControllerV3 therefore owns its own separate V2 object.
     */
    private final DriverController_V2 v2Controller;

    /**
     * The Context goes to SDKSystem.init before the delegate exists, and then to the
     * DriverController_V2 constructor. The trace line is written only after both return, so an
     * exception from either leaves no constructor entry in the log.
     */
    public DriverControllerV3(Context context) {
        SDKSystem.init(context);

        v2Controller = new DriverController_V2(context);

        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: DriverControllerV3 (" + context + ")");
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Here and in every method below, the trace line is written before delegating. The log
     * therefore shows the call even if the delegate then throws.
     */
    @Override
    public void arriveDestination() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: arriveDestination ()");

        v2Controller.arriveDestination();
    }

    @Override
    public void setCarAnimateDuration(int carAnimTime) {
        // String concatenation turns each argument into text, so an int such as 300 is logged as
        // setCarAnimateDuration (300), and a null object argument elsewhere appears as the word
        // null instead of throwing.
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setCarAnimateDuration (" + carAnimTime + ")");

        v2Controller.setCarAnimateDuration(carAnimTime);
    }

    @Override
    public void setNaviBarHigh(int padding, int pointDistance) {
        // Arguments are joined with commas in parameter order. For example, padding 120 and
        // pointDistance 40 give the trace DriverControllerV3: setNaviBarHigh (120,40).
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setNaviBarHigh (" + padding + "," + pointDistance + ")");

        v2Controller.setNaviBarHigh(padding, pointDistance);
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        // The four margins are logged in the same left, top, right, bottom order as the delegate
        // call. A trace such as (0,80,0,200) can therefore be read back position by position.
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setNavigationLineMargin (" + left + "," + top + "," + right + "," + bottom + ")");

        v2Controller.setNavigationLineMargin(left, top, right, bottom);
    }

    @Override
    public void showDefaultPosition(DidiMap map, LatLng defaultCarPosition, float routeWidth) {
        // map and defaultCarPosition are rendered through their toString, so the trace depends on
        // how those classes print themselves. routeWidth is a float and prints with a decimal
        // point, for example 12.0.
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: showDefaultPosition (" + map + "," + defaultCarPosition + "," + routeWidth + ")");

        v2Controller.showDefaultPosition(map, defaultCarPosition, routeWidth);
    }

    @Override
    public void addToMap(DidiMap map, boolean markerOverlayVisible) {
        // map is passed straight through with no null check at this layer. The visibility flag
        // reaches the delegate exactly as given.
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: addToMap (" + map + "," + markerOverlayVisible + ")");

        v2Controller.addToMap(map, markerOverlayVisible);
    }

    @Override
    public void setMapView(MapView2 mapView) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setMapView (" + mapView + ")");

        v2Controller.setMapView(mapView);
    }

    @Override
    public void updateDefaultPosition(LatLng defaultCarPosition, float routeWidth) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: updateDefaultPosition (" + defaultCarPosition + "," + routeWidth + ")");

        // Same float formatting as showDefaultPosition. The position and width are forwarded
        // together in one call.
        v2Controller.updateDefaultPosition(defaultCarPosition, routeWidth);
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor2 carDriverMoveMarker) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setCarMarkerBitmap (" + carDriverMoveMarker + ")");

        v2Controller.setCarMarkerBitmap(carDriverMoveMarker);
    }

    @Override
    public void setAutoChooseRouteCallback(DriverController.AutoChooseRouteCallback autoChooseRouteCallback) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setAutoChooseRouteCallback (" + autoChooseRouteCallback + ")");

        // Callback objects are handed over as they are, and the wrapper keeps no reference of its
        // own. Replacing or clearing a callback, including passing null, is decided entirely by
        // the delegate.
        v2Controller.setAutoChooseRouteCallback(autoChooseRouteCallback);
    }

    @Override
    public void startNavDynamicUpdate(com.didi.map.travel.listener.NavDynamicRouteListener navDynamicRouteListener) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: startNavDynamicUpdate (" + navDynamicRouteListener + ")");

        // The listener is forwarded and not stored here, so stopNavDynamicUpdate at the end of the
        // class cannot refer back to it through this wrapper.
        v2Controller.startNavDynamicUpdate(navDynamicRouteListener);
    }

    @Override
    public void setNaviCallback(com.didi.map.travel.listener.NaviCallback naviCallback) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setNaviCallback (" + naviCallback + ")");

        v2Controller.setNaviCallback(naviCallback);
    }

    @Override
    public void setSearchOffRouteCallback(com.didi.map.travel.listener.SearchOffRouteListener searchOffRouteListener) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setSearchOffRouteCallback (" + searchOffRouteListener + ")");

        v2Controller.setSearchOffRouteCallback(searchOffRouteListener);
    }

    @Override
    public void setSearchRouteCallback(com.didi.map.travel.listener.SearchRouteListener searchRouteListener) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setSearchRouteCallbck (" + searchRouteListener + ")");

        v2Controller.setSearchRouteCallback(searchRouteListener);
    }

    @Override
    public void setRouteDownloader(RouteDownloadCallback downloader) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setRouteDownloader (" + downloader + ")");

        v2Controller.setRouteDownloader(downloader);
    }

    // Set didi order
    @Override
    public void setOrder(DidiOrder order) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setOrder (" + order + ")");

        // The order object is logged through its toString before it reaches the delegate. A null
        // order is logged as null and is still forwarded.
        v2Controller.setOrder(order);
    }

    // Set start point
    @Override
    public void setStartPosition(GpsPoint startPoint) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setStartPosition (" + startPoint + ")");

        v2Controller.setStartPosition(startPoint);
    }

    // 设置要走的路径信息
    @Override
    public void setRoute(TrafficInfo route, boolean diffApiFlag) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setRoute (" + route + "," + diffApiFlag + ")");

        // diffApiFlag is forwarded alongside the route without being interpreted by this layer.
        v2Controller.setRoute(route, diffApiFlag);
    }

    // Monitor location update
    @Override
    public void setOnLocationChangedListener(LocationProvider locationProvider) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setOnLocationChangedListener (" + locationProvider + ")");

        // The provider is forwarded, not held. Location fixes also reach the delegate directly
        // through onLocationChanged further down.
        v2Controller.setOnLocationChangedListener(locationProvider);
    }

    // Set vehicle type
    @Override
    public void setVehicle(String vehicleType) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setVehicle (" + vehicleType + ")");

        v2Controller.setVehicle(vehicleType);
    }

    // Move the view to the car position
    @Override
    public void moveToCarPosition(List<LatLng> moveToPositions) {
        // A List is logged through its toString, which for standard collections prints every
        // element. A long list of positions therefore makes a long trace line.
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: moveToCarPosition (" + moveToPositions + ")");

        v2Controller.moveToCarPosition(moveToPositions);
    }

    // Zoom to the remaining route
    @Override
    public void zoomToLeftRoute(List<LatLng> curRoute, List<RouteOverlayOption> markers) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: zoomToLeftRoute (" + curRoute + "," + markers + ")");

        // Both lists are printed in full in the trace before the delegate receives the same two
        // references.
        v2Controller.zoomToLeftRoute(curRoute, markers);
    }

    // Set flag of displaying enlarged intersection picture
    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setCrossingEnlargePictureEnable (" + enable + ")");

        // The enable flag is not stored here, so the current setting can only be known from the
        // delegate.
        v2Controller.setCrossingEnlargePictureEnable(enable);
    }

    // Judge whether the point is outside the screen
    @Override
    public boolean isOutScreen(LatLng point) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: isOutScreen (" + point + ")");

        // Only the queried point is logged. The boolean answer comes straight from the delegate
        // and does not appear in the trace.
        return v2Controller.isOutScreen(point);
    }

    // Zoom level delta needed for the remaining route
    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> curRoute, List<RouteOverlayOption> markers) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: getDeltaZoomLevelCurTarget (" + curRoute + "," + markers + ")");

        // The inputs are logged but the computed delta is not, so the trace alone cannot show what
        // zoom change resulted. The float from the delegate is returned unchanged.
        return v2Controller.getDeltaZoomLevelCurTarget(curRoute, markers);
    }

    @Override
    public void setNavigationLineWidth(int width) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setNavigationLineWidth (" + width + ")");

        v2Controller.setNavigationLineWidth(width);
    }

    // Set destination
    @Override
    public void setDestinationPosition(LatLng destinationPosition) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setDestinationPosition (" + destinationPosition + ")");

        // The destination is forwarded as given. This method does not recalculate the route.
        v2Controller.setDestinationPosition(destinationPosition);
    }

    // Replace car marker bitmap
    @Override
    public void replaceCarMarkerBitmap(BitmapDescriptor2 bitmapDescriptor2) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: replaceCarMarkerBitmap (" + bitmapDescriptor2 + ")");

        // The wrapper keeps neither this bitmap nor the earlier one, so restoreCarMarkerBitmap
        // relies on the delegate alone.
        v2Controller.replaceCarMarkerBitmap(bitmapDescriptor2);
    }

    // Set driver's PHONE NUMBER
    @Override
    public void setDriverPhoneNumber(String driverPhoneNumber) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setDriverPhoneNumber (" + driverPhoneNumber + ")");

        v2Controller.setDriverPhoneNumber(driverPhoneNumber);
    }

    // Set flag of displaying electronic eye pictures
    @Override
    public void setElectricEyesPictureEnable(boolean enable) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setElectriEyesPictureEnable (" + enable + ")");

        v2Controller.setElectricEyesPictureEnable(enable);
    }

    @Override
    public boolean calculateRoute() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: calculateRoute ()");

        // The delegate's boolean is returned as is. No retry or fallback happens at this layer.
        return v2Controller.calculateRoute();
    }

    @Override
    public void simulateNavi() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: simulateNavi ()");

        // Pairs with stopSimulateNavi. The wrapper does not track whether a simulation is running,
        // so repeated or unmatched calls each reach the delegate.
        v2Controller.simulateNavi();
    }

    @Override
    public void setCompassMode(boolean mode) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setCompassMode (" + mode + ")");

        v2Controller.setCompassMode(mode);
    }

    @Override
    public void stopSimulateNavi() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: stopSimulateNavi ()");

        v2Controller.stopSimulateNavi();
    }

    // Set flag of using default resources
    @Override
    public void setUseDefaultRes(boolean useDefaultRes) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setUseDefaultRes (" + useDefaultRes + ")");

        v2Controller.setUseDefaultRes(useDefaultRes);
    }

    // Start navi
    @Override
    public void startNavi() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: startNavi ()");

        // Pairs with stopNavi. As with simulation, no running flag is kept here, so every call is
        // forwarded regardless of the current state.
        v2Controller.startNavi();
    }

    @Override
    public void setCarAnimateEnable(boolean useAnimation) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setCarAnimateEnable (" + useAnimation + ")");

        v2Controller.setCarAnimateEnable(useAnimation);
    }

    @Override
    public void stopNavi() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: stopNavi ()");

        // stopNavi is forwarded even if startNavi was never called. Any guard against that lives
        // in the delegate.
        v2Controller.stopNavi();
    }

    @Override
    public void setShowNaviBar(boolean show) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setShowNaviBar (" + show + ")");

        v2Controller.setShowNaviBar(show);
    }

    @Override
    public long getCurrentRouteId() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: getCurrentRouteId ()");

        // The long id comes from the delegate and is not written to the trace.
        return v2Controller.getCurrentRouteId();
    }

    @Override
    public void setIsEraseLine(boolean erase) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setIsEraseLine (" + erase + ")");

        v2Controller.setIsEraseLine(erase);
    }

    @Override
    public TrafficInfo getCurrentRoute() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: getCurrentRoute ()");

        // The delegate's TrafficInfo reference is returned directly, with no copy made here.
        // Whether it can be null depends on DriverController_V2.
        return v2Controller.getCurrentRoute();
    }

    @Override
    public void setMarkerOverlayVisible(boolean visible) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setMarkerOvelayVisible (" + visible + ")");

        v2Controller.setMarkerOverlayVisible(visible);
    }

    @Override
    public long getRemainTime() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: getRemainTime ()");

        // The remaining time is returned unchanged and is not logged, so the trace records only
        // that the query happened.
        return v2Controller.getRemainTime();
    }

    // Set 3D mode
    @Override
    public void set3D(boolean enable) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: set3D (" + enable + ")");

        v2Controller.set3D(enable);
    }

    @Override
    public void clearRoute() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: clearRoute ()");

        v2Controller.clearRoute();
    }

    @Override
    public void setAutoChooseNaviRoute(boolean autoChooseRoute) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setAutoChooseNaviRoute (" + autoChooseRoute + ")");

        v2Controller.setAutoChooseNaviRoute(autoChooseRoute);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: setOffRouteEnable (" + enable + ")");

        v2Controller.setOffRouteEnable(enable);
    }

    @Override
    public boolean hasOverlay() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: hasOverlay ()");

        // hasOverlay and createOverlay are separate forwarded calls with no locking at this layer.
        // A caller's check-then-create sequence is therefore not atomic here.
        return v2Controller.hasOverlay();
    }

    @Override
    public void createOverlay() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: createOverlay ()");

        v2Controller.createOverlay();
    }

    @Override
    public void removeLineFromMap() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: removeLineFromMap ()");

        v2Controller.removeLineFromMap();
    }

    // Judge whether to use mandatory local navi(force to parse navi data)
    @Override
    public boolean isMandatoryLocalNav() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: IsMandatoryLocalNav ()");
        // The delegate is queried twice: once for this level-1 HWLog line under the tag nv, and
        // once for the return value. The logged and returned values come from separate calls.
        com.didi.hawaii.log.HWLog.log(1, "nv", "drivercontrollerv3 nav" + "  parse navi data mandatory ++++ " + v2Controller.isMandatoryLocalNav());
        return v2Controller.isMandatoryLocalNav();
    }

    @Override
    public boolean isNavigationLineNull() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: isNavigationLineNull ()");

        return v2Controller.isNavigationLineNull();
    }

    // Monitor location update
    @Override
    public void onLocationChanged(GpsPoint gpsPoint, int result, String reason) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: onLocationChanged (" + gpsPoint + "," + result + "," + reason + ")");

        // Each fix adds a trace line with the point, result code and reason before delegation, so
        // the debug log grows in step with the location update rate.
        v2Controller.onLocationChanged(gpsPoint, result, reason);
    }

    // Location status update
    @Override
    public void onStatusUpdate(String s, int i, String s1) {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: onStatusUpdate (" + s + "," + i + "," + s1 + ")");

        // The three status arguments are logged and forwarded in the same order, without
        // interpretation.
        v2Controller.onStatusUpdate(s, i, s1);
    }

    // Restore the default car icon
    @Override
    public void restoreCarMarkerBitmap() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: restoreCarMarkerBitmap ()");

        // Reverses a replaceCarMarkerBitmap call only through the delegate. This wrapper stores no
        // default bitmap to fall back on.
        v2Controller.restoreCarMarkerBitmap();
    }

    @Override
    public void removeFromMap() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: removeFromMap ()");

        // Counterpart to addToMap. The v2Controller reference stays in place after removal because
        // the field is final.
        v2Controller.removeFromMap();
    }

    // Get car's position
    @Override
    public LatLng getCarPosition() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: getCarPosition ()");

        return v2Controller.getCarPosition();
    }

    // Get instance of carMarker
    @Override
    public CarMarker getCarMarker() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: getCarMarker ()");

        // The delegate's CarMarker object is returned itself, not a copy made here, so changes to
        // it act on the delegate's marker.
        return v2Controller.getCarMarker();
    }

    @Override
    public boolean isBubbleOutScreen() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: isBubbleOutScreen ()");

        // The result comes straight from the delegate and is not logged.
        return v2Controller.isBubbleOutScreen();
    }

    // Reset cancel task flag
    @Override
    public void resetCancelTaskFlag() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: resetCancelTaskFlag ()");

        // No cancel flag is held by this wrapper. The flag being reset lives behind the delegate.
        v2Controller.resetCancelTaskFlag();
    }

    // Stop calculating route
    @Override
    public void stopCalculateRouteTask() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: stopCalcuteRouteTask ()");

        // Forwarded even when no calculation is in progress. Whether it affects a pending
        // calculateRoute depends on the delegate.
        v2Controller.stopCalculateRouteTask();
    }

    // Dynamic line update stop
    @Override
    public void stopNavDynamicUpdate() {
        com.didi.hawiinav.guidance.NavDebugLog.log("DriverControllerV3: stopNavDynamicUpdate ()");

        // Counterpart to startNavDynamicUpdate. Because this wrapper kept no listener, stopping
        // depends wholly on the delegate.
        v2Controller.stopNavDynamicUpdate();
    }
}
