/*
 * Declares what a driver-side navigation object offers: attaching to a DidiMap or MapView2, taking
 * a route through setRoute or searching for one with calculateRoute, and running real or simulated
 * navigation. It also takes GPS and status updates and handles the vehicle marker, route line and
 * camera. Results come back through the listeners registered by the set…Callback and set…Listener
 * methods and through the two nested callback interfaces. The interface states no call order; that
 * rests with the implementation.
 */
package com.didi.map.travel;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.listener.NavigationCallback;
import com.didi.map.travel.listener.OffRouteSearchCallback;
import com.didi.map.travel.listener.OnDynamicRouteChangeListener;
import com.didi.map.travel.listener.RouteSearchCallback;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.TrafficInfo;
import java.util.List;

/** A driver's navigation on the map; the navigation's DriverController_V2 implements it. */
public interface DriverController {
    /** Told which route a search adopted; the route is the navigation's plan of it. */
    interface AutoChooseRouteCallback {
        /**
         * Receives the adopted route as a TrafficInfo, the type that setRoute and getCurrentRoute
         * also use, together with a flag in the place where setRoute takes its offRoute flag.
         */
        void onGetNaviRoute(boolean offRoute, TrafficInfo route);
    }

    /** Handed the zoom change that fits the given points, once the overlay has worked it out. */
    interface CalculateDeltaZoomLevelCallback {
        /**
         * No method declared in this interface accepts this callback type;
         * getRouteBoundsWithTarget returns its float directly instead.
         */
        void onResult(float zoomDelta);
    }

    void addToMap(DidiMap map, boolean isOffRoute);

    void setMapView(MapView2 mapView);

    void setAutoChooseRouteCallback(DriverController.AutoChooseRouteCallback callback);

    void setRoute(TrafficInfo info, boolean offRoute);

    /**
     * Takes the same pair as getRouteBoundsWithTarget, a point list and RouteOverlayOption
     * markers; that method returns a float, while this one returns nothing.
     */
    void zoomToLeftRoute(List<LatLng> positions, List<RouteOverlayOption> options);

    boolean calculateRoute();

    void stopSimulateNavi();

    void startNavi();

    void stopNavi();

    long getCurrentRouteId();

    TrafficInfo getCurrentRoute();

    void clearRoute();

    void createOverlay();

    /**
     * Position, status and message arrive together here, while onStatusUpdate carries a tag, code
     * and message without a position.
     */
    void onLocationChanged(GpsPoint location, int status, String message);

    void onStatusUpdate(String tag, int code, String msg);

    void setArrivedDestination();

    void setTurnArrowIndex(int arrowIndex);

    /**
     * setMargins takes only left and top, whereas setNavigationLineMargins takes all four sides.
     */
    void setMargins(int left, int top);

    void setNavigationLineMargins(int left, int top, int right, int bottom);

    /**
     * attachVehicle takes the map along with a position and bearing; updateVehiclePosition later
     * takes only a position and an angle, without a map.
     */
    void attachVehicle(DidiMap map, LatLng position, float bearing);

    void updateVehiclePosition(LatLng position, float angle);

    void setVehicleIcon(BitmapDescriptor2 icon);

    void setDynamicRouteListener(OnDynamicRouteChangeListener listener);

    void setNavigationCallback(NavigationCallback callback);

    void setOffRouteSearchCallback(OffRouteSearchCallback listener);

    void setRouteSearchCallback(RouteSearchCallback callback);

    void setRouteDownloadCallback(RouteDownloadCallback cb);

    void setDidiOrder(DidiOrder order);

    void setLastLocation(GpsPoint lastLocation);

    void setLocationProvider(LocationProvider provider);

    void setVehicleType(String type);

    void zoomToRoutePoints(List<LatLng> positions);

    void setNaviFlag(boolean status);

    boolean isPointOffScreen(LatLng latLng);

    float getRouteBoundsWithTarget(List<LatLng> points, List<RouteOverlayOption> options);

    void setPolylineWidth(int width);

    void setEndPosition(LatLng latLng);

    void setCustomVehicleIcon(BitmapDescriptor2 icon);

    void setLogTag(String orderId);

    void setMuted(boolean mute);

    void startSimulateNavi();

    void setFollowVehicle(boolean enable);

    void setUseHighDensityImage(boolean status);

    void setWalkModeEnabled(boolean enable);

    void setAutoOverview(boolean status);

    void setTrafficEnabled(boolean enable);

    void setShowEndpoints(boolean enable);

    long getRemainingTime();

    void setRouteNameVisible(boolean enable);

    void setAllowReroute(boolean status);

    void setOffRouteEnabled(boolean status);

    boolean isOverlayCreated();

    void clearRouteOverlays();

    boolean isMandatoryParse();

    boolean isRouteLineNull();

    void restoreVehicleIcon();

    void destroyOverlay();

    LatLng getVehiclePosition();

    CarMarker getVehicleMarker();

    boolean isInfoWindowOnScreen();

    void enableRouteSearch();

    void cancelRouteSearch();

    void stopDynamicUpdate();
}
