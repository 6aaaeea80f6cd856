/*
 * Describes a passenger-side view of a driver's route on the map. Implementers parse route data
 * into a TrafficInfo, take it through setRoute, draw it with overlays on a DidiMap or MapView2,
 * move the car marker from location updates, and move the camera to the route or the car. The
 * abstract methods are all an implementer must write. Each default method below only forwards its
 * arguments to one abstract method and returns its result, so both names reach the same code
 * unless an implementer overrides the default.
 */
package com.didi.map.travel;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.RouteData;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.RouteAttachListener;
import com.didi.navi.outer.navigation.TrafficInfo;
import java.util.List;

/** A passenger's view of the driver's route on the map; the navigation's PassengerController and PassengerControllerV3 implement it. */
public interface PassengerController {
    /**
     * Takes the travel package's RouteData, while setTrafficData takes the RouteData of the navi
     * json package; these are two different types with the same simple name.
     */
    TrafficInfo parseRouteData(RouteData routeData);

    void startNavi();

    void createOverlay();

    void updateDefaultPosition(LatLng latLng, float bearing);

    void onLocationChanged(GpsPoint point, int status, String msg);

    void onStatusUpdate(String s, int i, String s1);

    long getCurrentRouteId();

    void setRoute(TrafficInfo trafficInfo, boolean autoCompute);

    void setMapView(MapView2 mapView);

    boolean hasOverlay();

    void addToMap(DidiMap map, boolean isOptimized);

    void showDefaultPosition(DidiMap map, LatLng latLng, float direction);

    void setCarMarkerBitmap(BitmapDescriptor2 bitmap);

    void setMarkerOverlayVisible(boolean visible);

    void setDriverPhoneNumber(String tel);

    void onResume();

    void setCarAnimateEnable(boolean enable);

    boolean isBubbleOutScreen();

    void setRouteAttachCallback(RouteAttachListener listener);

    boolean isNavigationLineNull();

    void setUseDefaultRes(boolean enable);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setNavigationLineWidth(int lineWidth);

    void stopNavi();

    void set3D(boolean use3dImgUrl);

    void removeLineFromMap();

    void restoreCarMarkerBitmap();

    void zoomToNaviRoute();

    void removeFromMap();

    void clearRoute();

    void setCarAnimateDuration(int duration);

    CarMarker getCarMarker();

    boolean isNavigation();

    void setShowNaviBar(boolean isShowNaviBar);

    void setTrafficVisible(boolean visible);

    void setIsEraseLine(boolean isEraseLine);

    void setCompassMode(boolean isSwitchCompassMode);

    LatLng getCarPosition();

    void moveToCarPosition(List<LatLng> linePoints);

    /**
     * zoomToLeftRoute and getDeltaZoomLevelCurTarget take the same pair, a point list and
     * RouteOverlayOption markers; the second returns a float, while the first returns nothing.
     */
    void zoomToLeftRoute(List<LatLng> linePoints, List<RouteOverlayOption> markers);

    float getDeltaZoomLevelCurTarget(List<LatLng> drivenLinePoints, List<RouteOverlayOption> markers);

    boolean isOutScreen(LatLng carPosition);

    void setTrafficData(com.didi.navi.outer.json.RouteData trafficData);

    // The map part's passenger navigator calls the controller under these names; each is the
    // controller call after it.

    default void addOverlay() {
        createOverlay();
    }

    default void setNavOverlayVisible(boolean visible) {
        setMarkerOverlayVisible(visible);
    }

    default void setCarSmoothEnable(boolean enable) {
        setCarAnimateEnable(enable);
    }

    default void setEnabled(boolean enabled) {
        setCompassMode(enabled);
    }

    default void setCarStyle(int duration) {
        setCarAnimateDuration(duration);
    }

    default void set3dMode(boolean is3d) {
        set3D(is3d);
    }

    default void setPadding(int left, int top, int right, int bottom) {
        setNavigationLineMargin(left, top, right, bottom);
    }

    default void setNaviMode(int lineWidth) {
        setNavigationLineWidth(lineWidth);
    }

    default void setMapStyle(String phone) {
        setDriverPhoneNumber(phone);
    }

    /**
     * The boolean goes through unchanged as setRoute's second argument.
     */
    default void setNaviRoute(TrafficInfo route, boolean offRoute) {
        setRoute(route, offRoute);
    }

    default void setEraseLine(boolean erase) {
        setIsEraseLine(erase);
    }

    default long getNaviDuration() {
        return getCurrentRouteId();
    }

    /**
     * Overloads the abstract no-argument zoomToNaviRoute. Called with a line and markers it runs
     * zoomToLeftRoute; called with no arguments it runs the implementer's own zoomToNaviRoute.
     */
    default void zoomToNaviRoute(List<LatLng> linePoints, List<RouteOverlayOption> markers) {
        zoomToLeftRoute(linePoints, markers);
    }

    default void zoomToCar(List<LatLng> linePoints) {
        moveToCarPosition(linePoints);
    }

    default void resetOverlay() {
        onResume();
    }

    default void onGpsLocated() {
        restoreCarMarkerBitmap();
    }

    default boolean isOnBoard() {
        return isNavigationLineNull();
    }

    /**
     * needZoomToCar checks the given position through isOutScreen, while needsZoom takes no
     * position and asks isBubbleOutScreen.
     */
    default boolean needZoomToCar(LatLng carPosition) {
        return isOutScreen(carPosition);
    }

    default boolean needsZoom() {
        return isBubbleOutScreen();
    }

    /**
     * Widens the float result to double without changing it: a delta of 1.5f comes back as 1.5.
     */
    default double getRouteVisibleRate(List<LatLng> linePoints, List<RouteOverlayOption> markers) {
        return getDeltaZoomLevelCurTarget(linePoints, markers);
    }

    /**
     * removeNaviOverlay and release both end in removeFromMap, so calling both runs it twice;
     * hideOverlay calls removeLineFromMap instead.
     */
    default void removeNaviOverlay() {
        removeFromMap();
    }

    default void hideOverlay() {
        removeLineFromMap();
    }

    default void release() {
        removeFromMap();
    }

    default void setRouteAttachListener(RouteAttachListener listener) {
        setRouteAttachCallback(listener);
    }

    default void setRouteData(com.didi.navi.outer.json.RouteData routeData) {
        setTrafficData(routeData);
    }
}
