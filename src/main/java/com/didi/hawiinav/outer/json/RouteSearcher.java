package com.didi.hawiinav.outer.json;

import android.content.Context;

import com.didi.hawiinav.guidance.NavEvent;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RouteResponse;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NaviInfo;

import java.util.List;

/**
 * The route requester under the names that the navigation manager calls: each call is the
 * requester's own search, parse or setting.
 */
public class RouteSearcher extends NavigationRouteRequester {

    public RouteSearcher(NavigationWrapper_V2 wrapper) {
        super(wrapper);
    }

    /** Re-plans off the route from the car's position; see searchRouteWithRetry. */
    public RouteResponse searchOffRoute(int timeout, RouteData currentRoute, RouteData destRoute, NavEvent event, Object lock, int timing) {
        // The arguments pass through unchanged and in order to the retrying search.
        return searchRouteWithRetry(timeout, currentRoute, destRoute, event, lock, timing);
    }

    /** Plans a drive from from to to; see planRoute. */
    public RouteResponse searchDriveRoute(Context context, LatLng from, LatLng to, float bearing, boolean avoidCongestion, boolean avoidHighways,
                                          boolean avoidAreaLimit, boolean autoChangeDest, List<LatLng> waypoints, int type, float speed, String extraParams,
                                          int action, int passFork, String routeScene) throws Exception {
        // Throws whatever planRoute throws; the arguments keep the same order.
        return planRoute(context, from, to, bearing, avoidCongestion, avoidHighways, avoidAreaLimit, autoChangeDest, waypoints, type, speed,
                extraParams, action, passFork, routeScene);
    }

    public RouteResponse searchDynamicRoute(RouteData currentRoute, NaviInfo info) {
        return searchRouteByNaviInfo(currentRoute, info);
    }

    public RouteResponse parseRoute(byte[] bytes) {
        // Returns whatever parseRouteBytes returns for these bytes.
        return parseRouteBytes(bytes);
    }

    /** The traffic of the trip's route, from the route server. */
    public com.didi.navi.outer.json.RouteData getRouteJson(String routeId) {
        // Takes a route id and returns the outer json RouteData, not this package's route type.
        return fetchTrafficEvent(routeId);
    }

    public void setCustomConfig(RouteDownloadCallback callback) {
        // Custom maps to the main downloader and default to the fallback one below.
        setDownloader(callback);
    }

    public void setDefaultConfig(RouteDownloadCallback callback) {
        setFallbackDownloader(callback);
    }

    public void setRoutePoints(List<LatLng> points) {
        // Route points become pass points; the candidates below become GPS points.
        setPassPoints(points);
    }

    public void setRouteCandidates(List<GpsPoint> points) {
        setGpsPoints(points);
    }

    /** At the end of a trip the order's route is asked for once more, in the background. */
    public void onArrivedDestination() {
        requestRouteInBackground();
    }

    public boolean reset(boolean retry) {
        // Only the retry flag is set; the result is setRetryFlag's.
        return setRetryFlag(retry);
    }
}
