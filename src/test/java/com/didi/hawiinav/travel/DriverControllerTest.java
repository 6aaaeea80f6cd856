/*
 * Checks the driver controller in two ways. The first test points the "rider.map.server" system
 * property at a local RouteServer. It gets the controller from NaviProviderRegistry, gives it a
 * last fix, an end and a route callback, and runs calculateRoute. It then runs the main looper
 * until the search callback answers and checks that the first route's points run from the fix to
 * the end. The second test overrides searchDriveRoute in an anonymous DriverController_V2 to
 * capture the direction and radius it is given. tearDown always clears the property and stops the
 * server, so every test must start one.
 */
package com.didi.hawiinav.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.hawiinav.outer.navigation.RouteResponse;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverController;
import com.didi.map.travel.listener.RouteSearchCallback;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didichuxing.routesearchsdk.server.RouteServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The driver's navigation controller that the engine's provider hands out: its route search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverControllerTest {
    private RouteServer server;

    @After
    public void tearDown() {
        // Cleared so that no later test reaches this test's stopped server through the property.
        System.clearProperty("rider.map.server");
        // Assigned in each test; stopped here whatever the result.
        server.stop();
    }

    @Test
    public void aRouteSearchFromTheLastFixReachesTheEndAndIsHandedToTheCallback() throws Exception {
        server = RouteServer.start();
        // Route requests go to the local server's base URL.
        System.setProperty("rider.map.server", server.baseUrl());
        DriverController controller = NaviProviderRegistry.getDriverController(RuntimeEnvironment.getApplication());
        final GpsPoint fix = new GpsPoint();
        fix.latitude = 39.90;
        fix.longitude = 116.40;
        final GpsPoint end = new GpsPoint();
        end.latitude = 39.92;
        end.longitude = 116.40;
        // the order's details, as the driver's route adapter hands them in
        controller.setRouteDownloadCallback(new RouteDownloadCallback() {
            @Override
            public DriverRouteParamReq doParamGet() {
                // Start and end are the same fix and end given to the controller below; the other
                // arguments are fixed order details.
                return new DriverRouteParamReq(fix, end, null, "42", "13800000000", 4, 260, 1, "ticket", "9",
                        "1.0", true, null, "didi-native", null, null);
            }

            @Override
            public void onRouteGet(byte[] route) {
            }
        });
        // Only the route search callback is observed.
        controller.setNavigationCallback(null);
        controller.setLastLocation(fix);
        controller.setEndPosition(new LatLng(39.92, 116.40));
        final List<ArrayList<TrafficInfo>> answers = new ArrayList<>();
        controller.setRouteSearchCallback(new RouteSearchCallback() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<TrafficInfo> routes, String code) {
                answers.add(routes);
            }
        });

        // true only means the search was accepted; the routes come back asynchronously.
        assertTrue(controller.calculateRoute());
        // Waits up to 500 × 10 ms = 5 s, running main looper tasks so the callback can be
        // delivered.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // Exactly one answer: the callback fired once for one search.
        assertEquals(1, answers.size());
        List<LatLng> points = answers.get(0).get(0).getTrafficPoints();
        // Within 1e-4 degrees, the first point is at the fix latitude 39.90 and the last is at the
        // end, 39.92 / 116.40.
        assertEquals(39.90, points.get(0).latitude, 1e-4);
        assertEquals(39.92, points.get(points.size() - 1).latitude, 1e-4);
        assertEquals(116.40, points.get(points.size() - 1).longitude, 1e-4);
    }

    @Test
    public void aRouteSearchHeadsTheLastFixsBearingWithItsAccuracyAsRadius() throws Exception {
        // Started although the search is overridden, because tearDown stops the server
        // unconditionally.
        server = RouteServer.start();
        // -1 marks "not yet called"; the wait below ends once the radius has been written.
        final float[] sent = {-1, -1};
        DriverController_V2 controller = new DriverController_V2(RuntimeEnvironment.getApplication()) {
            @Override
            public RouteResponse searchDriveRoute(Context c, LatLng from, LatLng to, float direction, boolean a, boolean b,
                                                  boolean f, boolean m, List<LatLng> pass, int radius, float speed, String v, int t) {
                sent[0] = direction;
                sent[1] = radius;
                // Returning null ends the search without a route; only the arguments matter.
                return null;
            }
        };
        GpsPoint fix = new GpsPoint();
        fix.bearing = 90;
        // Only bearing and accuracy are set; the coordinates keep their defaults.
        fix.accuracy = 15;
        controller.setLastLocation(fix);
        controller.setEndPosition(new LatLng(39.92, 116.40));
        assertTrue(controller.calculateRoute());
        for (int i = 0; i < 500 && sent[1] < 0; i++) {
            Thread.sleep(10);
        }

        assertEquals(90, sent[0], 0);
        // The accuracy of 15 arrives as the int radius 15, and the bearing of 90 as the direction.
        assertEquals(15, sent[1], 0);
    }
}
