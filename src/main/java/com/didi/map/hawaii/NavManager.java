package com.didi.map.hawaii;

import android.content.Context;

import com.didi.map.hawaii.logger.HawaiiLogger;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.listener.NaviListener;
import com.didi.map.travel.listener.NavigationCallback;
import com.didi.map.travel.listener.OffRouteSearchCallback;
import com.didi.map.travel.listener.OffRouteSearchListener;
import com.didi.map.travel.listener.RouteSearchCallback;
import com.didi.map.travel.listener.RouteSearchListener;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LocationProvider;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The driver side of DidiSCTXRouteDriver: wraps the navigation's DriverController, as
 * PassengerNavigator wraps the PassengerController, and keeps the route, the light-navi state and
 * the settings that the route driver hands it. Light navi is the controller guiding along the
 * route while the route driver owns the map; normal navi is the same guidance with the navigation
 * flag on.
 */
public class NavManager {
    private final DriverController controller;
    private MapView2 mapView;
    private LogListener logListener;
    private int logSampleRate = 1;
    private String phoneNumber;

    private TrafficInfo naviRoute;
    private boolean lightNaviActive = false;
    private long lastLightTime = 0;
    private boolean sctxEnabled = false;
    private boolean routeVisible = false;
    private boolean cameraOverview = true;
    private boolean turnEnabled = true;
    private boolean mapRotate = true;
    private List<LatLng> zoomPoints;
    private List<RouteOverlayOption> zoomOptions;

    public NavManager(Context context) {
        controller = NaviProviderRegistry.getDriverController(context);
    }

    public void setMapView(MapView2 mapView) {
        this.mapView = mapView;
        if (controller != null) {
            controller.setMapView(mapView);
        }
    }

    public void setDownloadCallback(RouteDownloadCallback callback) {
        if (controller != null) {
            controller.setRouteDownloadCallback(callback);
        }
    }

    public void setSearchRouteCallback(final RouteSearchListener listener) {
        if (controller == null) {
            return;
        }
        controller.setRouteSearchCallback(listener == null ? null : new RouteKeeper(listener));
    }

    public void setSearchOffCallback(final OffRouteSearchListener listener) {
        if (controller == null) {
            return;
        }
        controller.setOffRouteSearchCallback(listener == null ? null : new OffRouteKeeper(listener));
    }

    /** Keeps the first route that a search found as the route to navigate, then tells the listener. */
    private class RouteKeeper implements RouteSearchCallback {
        private final RouteSearchListener listener;

        RouteKeeper(RouteSearchListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBeginToSearch() {
            listener.onBeginToSearch();
        }

        @Override
        public void onFinishToSearch(ArrayList<TrafficInfo> routes, String desc) {
            if (routes != null && !routes.isEmpty()) {
                naviRoute = routes.get(0);
            }
            listener.onFinishToSearch(routes, desc);
        }
    }

    /** The same for the search after the vehicle left its route, with its failures passed on. */
    private final class OffRouteKeeper extends RouteKeeper implements OffRouteSearchCallback {
        private final OffRouteSearchListener listener;

        OffRouteKeeper(OffRouteSearchListener listener) {
            super(listener);
            this.listener = listener;
        }

        @Override
        public void onOffRouteRetryFail() {
            listener.onOffRouteRetryFail();
        }

        @Override
        public void onNavigationFence() {
            listener.onNavigationFence();
        }
    }

    /** The controller takes a NavigationCallback, which has the same callbacks: each is passed on. */
    public void setNaviCallback(final NaviListener listener) {
        if (controller == null) {
            return;
        }
        if (listener == null || listener instanceof NavigationCallback) {
            controller.setNavigationCallback((NavigationCallback) listener);
            return;
        }
        controller.setNavigationCallback((NavigationCallback) Proxy.newProxyInstance(
                NavigationCallback.class.getClassLoader(), new Class<?>[]{NavigationCallback.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return method.invoke(listener, args);
                    }
                }));
    }

    public void setLogListener(LogListener listener) {
        this.logListener = listener;
    }

    public void setLogSampleRate(int rate) {
        this.logSampleRate = rate > 0 ? rate : 1;
    }

    /** Written to the navigation log file and handed to the log listener. */
    public void log(String msg) {
        HawaiiLogger.logToFile(msg);
        if (logListener != null) {
            logListener.onLog(1, msg);
        }
    }

    /** Only a sampled line reaches the log file; every line reaches the log listener. */
    public void logSampled(String msg, boolean sampled) {
        if (sampled) {
            log(msg);
        } else if (logListener != null) {
            logListener.onLog(0, msg);
        }
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        HawaiiLogger.setPhoneNumber(phoneNumber);
    }

    /** The route driver gives left, right, top, bottom; the controller takes left, top, right, bottom. */
    public void setLineMargin(int left, int right, int top, int bottom) {
        if (controller != null) {
            controller.setNavigationLineMargins(left, top, right, bottom);
        }
    }

    public void setMarkerVisible(boolean visible) {
        if (controller != null) {
            controller.setShowEndpoints(visible);
        }
    }

    public void setStartPosition(GpsPoint start) {
        if (controller != null) {
            controller.setLastLocation(start);
        }
    }

    public void setDestination(LatLng destination) {
        if (controller != null) {
            controller.setEndPosition(destination);
        }
    }

    public void setLocationProvider(LocationProvider provider) {
        if (controller != null) {
            controller.setLocationProvider(provider);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        if (controller != null) {
            controller.setTrafficEnabled(enabled);
        }
    }

    public void setAutoZoom(boolean autoZoom) {
        if (controller != null) {
            controller.setAutoOverview(autoZoom);
        }
    }

    public void setGuideLine(boolean open) {
        NavigationGlobal.setGuideLineOpen(open);
    }

    /** With turns off, the controller shows no turn arrow. */
    public void setTurnEnabled(boolean enabled) {
        this.turnEnabled = enabled;
        if (controller != null && !enabled) {
            controller.setTurnArrowIndex(-1);
        }
    }

    public void setDynamicRouting(boolean dynamic) {
        NavigationGlobal.setDynamicRouting(dynamic);
    }

    /** Whether the camera follows the car's heading. */
    public void setMapRotate(boolean rotate) {
        this.mapRotate = rotate;
        if (controller != null) {
            controller.setFollowVehicle(rotate);
        }
    }

    public void setAutoRefresh(boolean refresh) {
        if (controller != null) {
            controller.setAllowReroute(refresh);
        }
    }

    public void setCameraOverview(boolean overview) {
        this.cameraOverview = overview;
    }

    public void setOverlayStyle(String style) {
        if (controller != null) {
            controller.setVehicleType(style);
        }
    }

    public void setOrder(DidiOrder order) {
        if (controller != null) {
            controller.setDidiOrder(order);
            if (order != null) {
                controller.setLogTag(order.orderId);
            }
        }
    }

    public void setSctxEnabled(boolean enabled) {
        this.sctxEnabled = enabled;
    }

    public void setZoomPoints(List<LatLng> points, List<RouteOverlayOption> options) {
        this.zoomPoints = points;
        this.zoomOptions = options;
    }

    /** With the overview on, the camera shows the rest of the route together with the zoom points. */
    public void updateCamera() {
        if (controller == null || !cameraOverview) {
            return;
        }
        if (zoomPoints != null || zoomOptions != null) {
            controller.zoomToLeftRoute(zoomPoints, zoomOptions);
        }
    }

    public void setRouteDisplay(boolean visible) {
        this.routeVisible = visible;
    }

    public boolean isRouteVisible() {
        return routeVisible;
    }

    /** Asks the route server for the route from the start position to the destination. */
    public void startRouteCalc() {
        if (controller != null) {
            controller.enableRouteSearch();
            controller.calculateRoute();
        }
    }

    /** Draws the route, if there is one, and the car on the map. */
    public void refreshView() {
        if (controller == null || !sctxEnabled) {
            return;
        }
        if (!controller.isOverlayCreated()) {
            controller.createOverlay();
        }
        if (naviRoute != null && mapView != null && mapView.getMap() != null) {
            controller.setRoute(naviRoute, false);
            controller.addToMap(mapView.getMap(), false);
            routeVisible = true;
        }
    }

    /** Stops the route's traffic and route updates. */
    public void refreshRoute() {
        if (controller != null) {
            controller.stopDynamicUpdate();
        }
    }

    /** Cancels a route search still running; startRouteCalc allows searches again. */
    public void recalcRoute() {
        if (controller != null) {
            controller.cancelRouteSearch();
        }
    }

    public void resetCalc() {
        if (controller != null) {
            controller.enableRouteSearch();
        }
    }

    public void clearOverlay() {
        if (controller != null) {
            controller.clearRouteOverlays();
        }
        routeVisible = false;
    }

    /** Drops the held route, so that the next search's route is the one shown. */
    public void updateRoute() {
        naviRoute = null;
    }

    public void startLightNavi() {
        if (controller == null) {
            return;
        }
        controller.setNaviFlag(false);
        controller.startNavi();
        lightNaviActive = true;
        lastLightTime = System.currentTimeMillis();
    }

    public void startNormalNavi() {
        if (controller == null) {
            return;
        }
        controller.setNaviFlag(true);
        controller.startNavi();
        lightNaviActive = false;
    }

    public void pauseNavi() {
        if (controller != null && lightNaviActive) {
            controller.stopNavi();
        }
        lightNaviActive = false;
    }

    /** Takes the route driver's overlays off the map before the navigation wrapper draws its own. */
    public void prepareNavi() {
        if (controller != null) {
            controller.destroyOverlay();
        }
        routeVisible = false;
    }

    public boolean isLightNaviActive() {
        return lightNaviActive;
    }

    public long getLastLightTime() {
        return lastLightTime;
    }

    public TrafficInfo getNaviRoute() {
        if (naviRoute == null && controller != null) {
            return controller.getCurrentRoute();
        }
        return naviRoute;
    }

    public void setNaviRoute(TrafficInfo route) {
        this.naviRoute = route;
    }

    public void setCurrentRoute(TrafficInfo route) {
        if (controller != null && route != null) {
            controller.setRoute(route, false);
        }
    }

    public void handleArrived() {
        if (controller != null) {
            controller.setArrivedDestination();
        }
    }

    public void clearRoute() {
        if (controller != null) {
            controller.clearRoute();
        }
        naviRoute = null;
    }

    /** Back to the state of a new manager; the settings stay. */
    public void reset() {
        if (controller != null) {
            controller.destroyOverlay();
        }
        naviRoute = null;
        lightNaviActive = false;
        lastLightTime = 0;
        routeVisible = false;
        zoomPoints = null;
        zoomOptions = null;
    }

    public void onLocation(GpsPoint point, int status, String message) {
        if (controller != null) {
            controller.onLocationChanged(point, status, message);
        }
    }

    public void onStatus(String provider, int status, String description) {
        if (controller != null) {
            controller.onStatusUpdate(provider, status, description);
        }
    }

    public boolean isMandatoryParse() {
        return controller != null && controller.isMandatoryParse();
    }

    /** The time left on the route, as the controller reckons it. */
    public int getRemainTime() {
        return controller == null ? 0 : (int) controller.getRemainingTime();
    }

    public CarMarker getOverlayStyle() {
        return controller == null ? null : controller.getVehicleMarker();
    }

    public void setVehicleIcon(BitmapDescriptor2 icon) {
        if (controller != null) {
            controller.setVehicleIcon(icon);
        }
    }

    public void addMapElement(BitmapDescriptor2 icon) {
        if (controller != null) {
            controller.setCustomVehicleIcon(icon);
        }
    }

    public void removeMapElement(BitmapDescriptor2 icon) {
        if (controller != null) {
            controller.restoreVehicleIcon();
        }
    }

    public LatLng getNaviPosition() {
        return controller == null ? null : controller.getVehiclePosition();
    }
}
