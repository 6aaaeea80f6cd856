/*
 * Runs RouteSearcher against a RouteServer started fresh for each test, whose base URL is passed
 * through the rider.map.server system property and cleared afterward. Each searcher takes its
 * request from a RouteDownloadCallback whose doParamGet returns a fixed DriverRouteParamReq.
 * searchDriveRoute then asks the server for a drive route, and getRouteJson asks for traffic on a
 * returned route id. The tests cover a route with one stop, how often traffic events are
 * requested, a source-6 search that takes its stops from the passed points, and the error code
 * returned when no route can be given.
 */
package com.didi.hawiinav.outer.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.hawiinav.outer.navigation.RouteResponse;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didichuxing.routesearchsdk.server.RouteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The navigation manager's route searcher against the route server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteSearcherTest {

    /**
     * Started in setUp and stopped in tearDown, so neither routes nor counts carry over between
     * tests.
     */
    private RouteServer server;

    @Before
    public void setUp() throws Exception {
        server = RouteServer.start();
        // Points the searcher at this test's server before any search runs.
        System.setProperty("rider.map.server", server.baseUrl());
        NavigationGlobal.setPhoneNumber("13800138000");
    }

    @After
    public void tearDown() {
        System.clearProperty("rider.map.server");
        server.stop();
    }

    private static GpsPoint gps(double lat, double lng) {
        GpsPoint p = new GpsPoint();
        p.latitude = lat;
        p.longitude = lng;
        return p;
    }

    /** An order route (source 3): posted as a DriverOrderRouteReq, ending where the order ends. */
    private static RouteSearcher searcher(GpsPoint to, DriverRouteParamReq.OrderPoint... stops) {
        return searcher(3, to, stops);
    }

    /**
     * Builds the fixed request from the given source, a start at 39.9, 116.3, the destination and
     * the stops, and hands it over through the callback; onRouteGet is left empty.
     */
    private static RouteSearcher searcher(int source, GpsPoint to, DriverRouteParamReq.OrderPoint... stops) {
        final DriverRouteParamReq req = new DriverRouteParamReq.Builder().source(source).orderId("o1").phoneNum("13800138000")
                .ticket("ticket").driverId("42").naviEngine("didi").from(gps(39.9, 116.3)).to(to)
                .wayPoints(java.util.Arrays.asList(stops)).build();
        RouteSearcher searcher = new RouteSearcher(null);
        searcher.setCustomConfig(new RouteDownloadCallback() {
            @Override
            public DriverRouteParamReq doParamGet() {
                return req;
            }

            @Override
            public void onRouteGet(byte[] naviRoute) {
            }
        });
        return searcher;
    }

    /**
     * Searches from 39.9 to 39.92 along 116.3 with an empty point list, so for order routes any
     * stop comes from the request.
     */
    private static RouteResponse drive(RouteSearcher searcher) throws Exception {
        return searcher.searchDriveRoute(RuntimeEnvironment.getApplication(), new LatLng(39.9, 116.3), new LatLng(39.92, 116.3),
                0f, false, false, false, false, Collections.<LatLng>emptyList(), 0, 0f, "", 1, 0, null);
    }

    @Test
    public void aDriveSearchGetsTheServersRouteWithItsStopAndTraffic() throws Exception {
        DriverRouteParamReq.OrderPoint stop = new DriverRouteParamReq.OrderPoint();
        stop.point = new LatLng(39.91, 116.3);
        RouteResponse response = drive(searcher(gps(39.92, 116.3), stop));

        // 0 marks success, in contrast to the 31001 of the failing search.
        assertEquals(0, response.errorCode);
        assertEquals(1, response.routes.size());
        RouteData route = response.routes.get(0).routeData;
        // two legs of about 1.1 km, a point every 100 m or less
        assertEquals(2224, route.eda, 5);
        // 25 points make 24 steps over about 2.2 km, and the last point is at 39.92.
        assertEquals(25, route.points.size());
        assertEquals(39920000, route.points.get(24).getLatitudeE6(), 10);
        assertEquals(1, route.getWayPointCount());
        // The stop at 39.91 lies halfway along, at point index 12 of 0 to 24.
        assertEquals(12, route.getWayPoint(0).coorIndex);

        // A new searcher can still get traffic for this route id; it has 24 nodes, one for each
        // step between the 25 points.
        com.didi.navi.outer.json.RouteData traffic = searcher(gps(39.92, 116.3)).getRouteJson(route.getRouteId());
        assertNotNull(traffic);
        assertEquals(24, traffic.nodes.size());
    }

    @Test
    public void trafficEventsAreAskedForOnTheFirstAndEveryThirdTrafficRequest() throws Exception {
        RouteSearcher searcher = searcher(gps(39.92, 116.3));
        String routeId = drive(searcher).routes.get(0).routeData.getRouteId();
        // Four traffic requests in a row on one searcher; enabled shows whether each one asked for
        // events.
        boolean[] asked = new boolean[4];
        for (int i = 0; i < asked.length; i++) {
            asked[i] = searcher.getRouteJson(routeId).enabled;
        }
        // Requests 1 and 4 ask for events: the first one and then every third after it.
        assertArrayEquals(new boolean[]{true, false, false, true}, asked);
    }

    @Test
    public void anH5SearchAsksByQueryBetweenThePlansOwnPointsAndItsStops() throws Exception {
        // Source 6 with a request destination of 39.95, 116.4, yet the route runs between the
        // passed LatLngs and through the two passed stops.
        RouteResponse response = searcher(6, gps(39.95, 116.4)).searchDriveRoute(RuntimeEnvironment.getApplication(),
                new LatLng(39.9, 116.3), new LatLng(39.92, 116.3), 0f, false, false, false, false,
                java.util.Arrays.asList(new LatLng(39.91, 116.3), new LatLng(39.915, 116.3)), 0, 0f, "", 1, 0, null);

        assertEquals(1, response.routes.size());
        RouteData route = response.routes.get(0).routeData;
        // The route starts at 39.9 and ends at the search end, 39.92 and 116.3, not at the
        // request's destination.
        assertEquals(39900000, route.points.get(0).getLatitudeE6(), 10);
        assertEquals(39920000, route.points.get(route.points.size() - 1).getLatitudeE6(), 10);
        assertEquals(116300000, route.points.get(route.points.size() - 1).getLongitudeE6(), 10);
        // both stops, in their order
        assertEquals(2, route.getWayPointCount());
        assertEquals(39910000, route.points.get(route.getWayPoint(0).coorIndex).getLatitudeE6(), 10);
        assertEquals(39915000, route.points.get(route.getWayPoint(1).coorIndex).getLatitudeE6(), 10);
    }

    @Test
    public void aRouteTheServerCannotGiveComesBackAsItsCode() throws Exception {
        // The request's destination equals the start at 39.9, 116.3; the server answers with code
        // 31001 and no route list.
        RouteResponse response = drive(searcher(gps(39.9, 116.3)));

        assertEquals(31001, response.errorCode);
        assertNull(response.routes);
        // and traffic for a route it never gave is none
        assertNull(searcher(gps(39.92, 116.3)).getRouteJson("999"));
        // The server's count reaches at least 2 across these calls.
        assertTrue(server.searches() >= 2);
    }
}
