/*
 * Drives the in-app navigation object that draws and searches routes on a given map.
 * startNavigation builds and configures that object and gives it a location provider. clearRoute
 * and calculateRoute then act on it, and they log and return if it has not been built yet.
 * calculateRoute shows a route preview between two points plus waypoints and reports results
 * through a CalculateRouteListener. buildCameraUpdate keeps no state and only frames a set of
 * points.
 */
package com.didi.rider.navigation.inside;

import android.content.Context;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.StateListener;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.util.LocationConverter;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class InsideNavigationTool {

    private Logger2 logger = Loggers.getLogger("InsideNavigationTool");

    /**
     * Null until startNavigation runs. hasNoNavigation checks it before every use in clearRoute
     * and calculateRoute.
     */
    private DidiNavigation didiNavigation;
    private LastLocationChangedListener locationListener;

    /**
     * Each call builds a new navigation object for the given map and replaces the reference to the
     * previous one. Automatic camera control is on, and night mode, compass, traffic and markers
     * are off.
     */
    public void startNavigation(Context context, Map map) {
        logger.info("init");
        didiNavigation = new DidiNavigation(context, map);
        didiNavigation.setAutoCameraEnabled(true);
        didiNavigation.setNightModeEnabled(false);
        NaviConfig config = new NaviConfig();
        config.intervalMs = 2000;
        config.timeoutMs = 2000;
        config.retryCount = 10;
        didiNavigation.setNaviConfig(config);
        didiNavigation.setCompassVisible(false);
        didiNavigation.setTrafficVisible(false);
        didiNavigation.setMarkerVisible(false);

        // The provider answers position queries from the shared ILocation service.
        locationListener = new LastLocationChangedListener();
        didiNavigation.setLocationProvider(locationListener);
    }

    public void clearRoute() {
        if (hasNoNavigation()) {
            logger.info("showRoute null");
            return ;
        }

        // Stops navigation first, then detaches the three callbacks and removes the drawn route.
        // The navigation object itself is kept, so calculateRoute still works afterwards.
        didiNavigation.stopNavigation();
        didiNavigation.setOffRouteCallback((OffRouteCallback) null);
        didiNavigation.setStateListener((StateListener) null);
        didiNavigation.setNaviListener((NaviListener) null);
        didiNavigation.removeRoute();
    }

    private boolean hasNoNavigation() {
        return didiNavigation == null;
    }

    /**
     * Bounds grow over each non-null point and are padded by the four margins. For [A, null, B],
     * the camera frames only A and B.
     */
    public CameraUpdate buildCameraUpdate(List<LatLng> latLngList, int left, int top, int right, int bottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : latLngList) {
            if (latLng != null) {
                builder.include(latLng);
            }
        }

        return CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom);
    }

    /**
     * poi becomes the start and courier the end of a preview search, not guided navigation.
     */
    public void calculateRoute(LatLng poi, LatLng courier, List<LatLng> waypoints, final CalculateRouteListener calculateRouteListener) {

        if (hasNoNavigation()) {
            logger.info("calculateRoute didiNavigation null");
            return;
        }

        // Any running guidance is stopped and auto-follow is switched off, so the camera no longer
        // tracks the user while the route is shown. Start, end and waypoints are set before the
        // search is issued.
        didiNavigation.stopNavigation();
        didiNavigation.setRouteMarkers(false, null, null);
        didiNavigation.setAutoFollowEnabled(false);
        didiNavigation.setStartPoint(poi);
        didiNavigation.setEndPoint(courier);
        didiNavigation.setWayPoints(waypoints);

        DidiNavigation.RouteSearchOptions options = new DidiNavigation.RouteSearchOptions(poi, courier);
        options.isNavigation = false;
        // The rider has no order-route (shared display) session, so the search is a plain route search.
        options.isSctx = false;
        // A remote configuration flag picks the vehicle type: bicycle routing when it is on, car
        // routing otherwise.
        if (ApolloConfig.isRidingNavigationEnabled()) {
            logger.info("calculateRoute use BICYCLE");
            options.vehicle = DidiNavigation.VehicleType.BICYCLE;
        } else {
            logger.info("calculateRoute use CAR");
            options.vehicle = DidiNavigation.VehicleType.CAR;
        }

        // With a null listener the search still runs with a null callback, and no result is
        // reported.
        if (calculateRouteListener != null) {
            didiNavigation.searchRoute(options, new SearchRouteCallback() {
                @Override
                public void onBeginToSearch() {

                }

                @Override
                public void onFinishToSearch(ArrayList<RouteDataHolder> holders, String routeStatus) {
                    if (calculateRouteListener != null) {
                        calculateRouteListener.onSuccess(holders, routeStatus);
                    }
                }
            });
        } else {
            didiNavigation.searchRoute(options, null);
        }
    }


    private SearchRouteCallback searchListener = new SearchRouteCallback() {
        @Override
        public void onBeginToSearch() {
            //路线规划开始
        }

        @Override
        public void onFinishToSearch(ArrayList<RouteDataHolder> routes, String routeInfo) {
            //路线规划完毕
        }
    };

    /**
     * Each time it is asked, converts the latest location from the ILocation service into the
     * navigation library's location type.
     */
    public class LastLocationChangedListener implements LocationProvider {
        @Override
        public LocationInfo getLastKnownLocation() {
            logger.info("getLastKnownLocation");
            return LocationConverter.toNaviLocation(ServiceManager.getService(ILocation.class).getLastLocation());
        }
    }

}
