package com.didi.map.travel;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.RouteProvider;

import java.util.List;

/**
 * Supplies the routes of a travel that the navigation follows: a downloader for the travel's route
 * requests, and the route that it keeps for the passenger's side. The map part hands one in.
 */
public interface TravelRouteProvider {
    /**
     * Any TravelRequest subclass is accepted. The result can be handed to
     * DriverController.setRouteDownloadCallback.
     */
    RouteDownloadCallback createRouteDownloader(GpsPoint start, LatLng destination, List<LatLng> wayPoints, TravelRequest request);

    /**
     * TravelSearchCallback, TravelStartInfo and TraverOrder add no calls, so an implementation of
     * any of them must supply all four methods.
     */
    RouteProvider getRouteProxy();

    void stop();

    void release();
}
