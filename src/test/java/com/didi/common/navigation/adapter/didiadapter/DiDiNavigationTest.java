/*
 * Checks the Didi-vendor adapter that DidiNavigation picks for a map of that vendor. It covers the
 * statistical info the adapter copies into the engine's route request, including a remapped
 * source. It checks that the location converter keeps latitude and longitude in their own fields.
 * It also checks that a route removed while its search is pending gets no line drawn, while a
 * route that is kept does. The last test builds the engine map from a MapDelegate proxy that
 * records lines added and removed, and points route searches at a local RouteServer.
 */
package com.didi.common.navigation.adapter.didiadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.MapDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.didiadapter.converter.NavigationConverter;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviDetailInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.map.outer.map.MapView2;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didichuxing.routesearchsdk.server.RouteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The navigation API over a map of the Didi vendor: the Didi adapter and what it hands the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiDiNavigationTest {

    @Test
    public void theDidiMapGetsTheDidiAdapterWhoseRouteRequestsCarryTheDriver() throws Exception {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.init(MapVendor.DIDI);
        DidiNavigation navigation = new DidiNavigation(RuntimeEnvironment.getApplication(), mapView.getMap());
        assertTrue(navigation.getNavigation() instanceof DiDiNavigation);
        // The adapter is reached through DidiNavigation, so the test also covers its vendor
        // choice.
        DiDiNavigation didi = (DiDiNavigation) navigation.getNavigation();

        NaviDetailInfo info = new NaviDetailInfo();
        info.source = 1;
        info.bizType = 3;
        info.driverId = "42";
        info.phoneNum = "13800000000";
        info.ticket = "ticket-1";
        info.dispatchId = "d-7";
        info.dispatchType = "grab";
        // Each field set on the info is expected to appear in the request that doParamGet builds.
        didi.setExtraStatisticalInfo(info);

        DriverRouteParamReq req = didi.getManager().getRouteDownloader().doParamGet();
        // the statistical source 1 is asked for as route source 5
        assertEquals(5, req.source);
        assertEquals(3, req.bizType);
        assertEquals("42", req.driverId);
        assertEquals("13800000000", req.phoneNum);
        assertEquals("ticket-1", req.ticket);
        assertEquals("d-7", req.dispatchid);
        assertEquals("grab", req.dispatchtype);

        // The same info object is changed and set again: source 4 is asked for as route source 7.
        info.source = 4;
        didi.setExtraStatisticalInfo(info);
        assertEquals(7, didi.getManager().getRouteDownloader().doParamGet().source);
    }

    @Test
    public void theEngineAsksForTheFixWithLatitudeAndLongitudeInPlace() {
        final LocationInfo fix = new LocationInfo();
        fix.latitude = 39.9;
        fix.longitude = 116.3;
        fix.bearing = 45f;
        fix.speed = 8f;
        // Wraps a common-API location provider as the engine's. The fix's latitude 39.9 and
        // longitude 116.3 differ enough that a swap would fail the assertions.
        GpsPoint point = NavigationConverter.toLocationProvider(new LocationProvider() {
            @Override
            public LocationInfo getLastKnownLocation() {
                return fix;
            }
        }).getLastKnownLocation();

        assertEquals(39.9, point.latitude, 1e-9);
        assertEquals(116.3, point.longitude, 1e-9);
        assertEquals(45f, point.bearing, 0f);
        assertEquals(8f, point.speed, 0f);
    }

    @Test
    public void aRouteRemovedBeforeItsSearchEndsIsNotDrawn() throws Exception {
        RouteServer server = RouteServer.start();
        // Route searches go to the local server for this test, and the property is cleared in the
        // finally block.
        System.setProperty("rider.map.server", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            MapView host = new MapView(app);
            host.init(MapVendor.DIDI);
            MapView2 view = new MapView2(app);
            // an engine map that keeps the lines on it
            final List<Object> shown = new ArrayList<>();
            MapDelegate delegate = (MapDelegate) Proxy.newProxyInstance(MapDelegate.class.getClassLoader(),
                    new Class<?>[]{MapDelegate.class}, (proxy, method, args) -> {
                        if ("getView".equals(method.getName())) {
                            return view;
                        } else if ("addLine".equals(method.getName())) {
                            // Each added line is recorded and removal takes it out again, so shown
                            // holds exactly the lines still on the map.
                            Line line = new Line(null, (LineOptions) args[0]);
                            shown.add(line);
                            return line;
                        } else if ("remove".equals(method.getName())) {
                            shown.remove(args[0]);
                        }
                        return null;
                    });
            DiDiNavigation didi = new DiDiNavigation(app, new Map(app, delegate, host));
            DidiNavigation.RouteSearchOptions options = new DidiNavigation.RouteSearchOptions(
                    new LatLng(39.9, 116.3), new LatLng(39.91, 116.3));
            options.isNavigation = false;

            // removed at once, while its search is still on the way
            didi.removeRoute(didi.addRoute(options));
            // About one second of idling the main looper lets the search finish and any drawing
            // posted for it run.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // The search still reached the server once; removing the route did not keep the
            // request from being made.
            assertEquals(1, server.searches());
            // No line remains for the removed route.
            assertTrue(shown.isEmpty());

            // a route kept is drawn once its search ends
            didi.addRoute(options);
            // Polls up to 500 times at 10 ms, about five seconds, until a line appears.
            for (int i = 0; i < 500 && shown.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Exactly one line: the kept route's, with nothing left from the removed one.
            assertEquals(1, shown.size());
        } finally {
            // Runs even when an assertion fails, so the property and server do not outlive the
            // test.
            System.clearProperty("rider.map.server");
            server.stop();
        }
    }
}
