package com.didi.map.hawaii;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.TravelRequest;
import com.didi.map.travel.TravelRouteProvider;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.RouteProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The route requests of a shared trip (a travel) that the navigation hands in: from the start
 * through the trip's way points to the destination, under the travel's id and order. The route
 * that comes back is the navigation's own; there is no separate passenger route to put in its
 * place, so getRouteProxy gives none.
 */
public class HawaiiProvider implements TravelRouteProvider {
    private Context context;
    /**
     * This is volatile so that a stop made on one thread is seen by doParamGet running on another.
     */
    private volatile boolean stopped = false;

    public HawaiiProvider(Context context) {
        this.context = context;
    }

    @Override
    public RouteDownloadCallback createRouteDownloader(final GpsPoint start, final LatLng destination,
                                                       final List<LatLng> wayPoints, final TravelRequest request) {
        // The flag is shared by all downloaders of this provider, so creating a new one also
        // revives any earlier downloader that stop had silenced.
        stopped = false;
        return new RouteDownloadCallback() {
            @Override
            public DriverRouteParamReq doParamGet() {
                if (stopped) {
                    return null;
                }
                // A null destination sends a null "to".
                GpsPoint to = null;
                if (destination != null) {
                    to = new GpsPoint();
                    to.latitude = destination.latitude;
                    to.longitude = destination.longitude;
                }
                // The way points keep their given order; a null list sends an empty list.
                List<DriverRouteParamReq.OrderPoint> points = new ArrayList<>();
                if (wayPoints != null) {
                    for (LatLng p : wayPoints) {
                        DriverRouteParamReq.OrderPoint point = new DriverRouteParamReq.OrderPoint();
                        point.point = p;
                        points.add(point);
                    }
                }
                // Without a request, the travel id, order id and phone are sent as empty strings.
                // Source is 2 while DidiSCTXRouteDriver.sctxActive is set, otherwise 1.
                return new DriverRouteParamReq.Builder()
                        .from(start).to(to).wayPoints(points)
                        .traverId(request == null ? "" : request.travelId)
                        .orderId(request == null ? "" : request.orderId)
                        .phoneNum(request == null ? "" : request.phoneNum)
                        .ticket(NavigationGlobal.getDriverTicket())
                        .source(DidiSCTXRouteDriver.sctxActive ? 2 : 1)
                        .build();
            }

            @Override
            public void onRouteGet(byte[] route) {
            }
        };
    }

    @Override
    public RouteProvider getRouteProxy() {
        return null;
    }

    /** Requests made after this give no parameters, so no further route is fetched for the travel. */
    @Override
    public void stop() {
        stopped = true;
    }

    /**
     * Like stop, but it also drops the context; a later createRouteDownloader clears the flag
     * again.
     */
    @Override
    public void release() {
        stopped = true;
        context = null;
    }
}
