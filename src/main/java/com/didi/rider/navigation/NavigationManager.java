/*
 * Process-wide entry point that hands navigation work to two helpers. In-app route display and
 * route search go to an InsideNavigationTool, and launching an installed external navigation app
 * goes to an OutsideNavigationTool. Each public method forwards its arguments unchanged and
 * returns the helper's result. The single InsideNavigationTool keeps its navigation object between
 * calls. So startInsideNavigation must run before clearInsideRoute or calculateRoute, which
 * otherwise only log and return. buildCameraUpdate needs no earlier call.
 */
package com.didi.rider.navigation;

import android.content.Context;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.rider.navigation.inside.CalculateRouteListener;
import com.didi.rider.navigation.inside.InsideNavigationTool;
import com.didi.rider.navigation.outside.OutsideNavigationApp;
import com.didi.rider.navigation.outside.OutsideNavigationTool;

import java.util.List;

public class NavigationManager {

    private static NavigationManager instance;

    private InsideNavigationTool insideTool;
    private OutsideNavigationTool outsideTool;

    private ILocation locationService;

    private NavigationManager() {
        insideTool = new InsideNavigationTool();
        outsideTool = new OutsideNavigationTool();
        locationService = ServiceManager.getService(ILocation.class);
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building a manager.
     */
    public static NavigationManager getInstance() {
        if (instance == null) {
            synchronized (NavigationManager.class) {
                if (instance == null) {
                    instance = new NavigationManager();
                }
            }
        }
        return instance;
    }

    public List<OutsideNavigationApp> getOutsideNavigationApps(Context context) {
        return outsideTool.getAvailableApps(context);
    }

    public void startOutsideNavigation(Context context, OutsideNavigationApp app,
                                       LatLng destination, String destinationName) {
        outsideTool.startThirdNavigation(context, app, destination, destinationName);
    }

    public void startInsideNavigation(Context context, Map map) {
        insideTool.startNavigation(context, map);
    }

    public void clearInsideRoute() {
        insideTool.clearRoute();
    }

    public CameraUpdate buildCameraUpdate(List<LatLng> latLngList, int left, int top, int right, int bottom) {
        return insideTool.buildCameraUpdate(latLngList, left, top, right, bottom);
    }

    /**
     * The listener hears back only when a route search finishes. Passing null still runs the
     * search.
     */
    public void calculateRoute(LatLng origin, LatLng destination, List<LatLng> waypoints, CalculateRouteListener listener) {
        insideTool.calculateRoute(origin, destination, waypoints, listener);
    }
}
