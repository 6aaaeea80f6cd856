/*
 * Runs route searches through NavigationManager and InsideNavigationTool against a RouteServer
 * started for each test, whose URL is passed on in a system property. Results arrive on a
 * callback, and await waits for them by sleeping and idling the main looper. The tests check the
 * points, length and eta of a returned route, and the empty list and status of a refused search.
 * They also check that an unstarted tool searches nothing, that camera bounds skip null points,
 * and that the last fix from the registered ILocation becomes a LocationInfo.
 */
package com.didi.rider.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.rider.navigation.inside.InsideNavigationTool;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationData;
import com.didichuxing.routesearchsdk.RouteSearchManager;
import com.didichuxing.routesearchsdk.server.RouteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rider's inside navigation: the route between two places searched through the map's
 * navigation (the Google vendor's adapter) at the route server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class NavigationManagerTest {

    /**
     * Started in setUp and stopped in tearDown; searches() counts the requests it received during
     * one test.
     */
    private RouteServer server;

    /**
     * An ILocation stub whose three getters all return the same fix; it stays null until a test
     * sets it, and the two mode setters do nothing.
     */
    private static class FixedLocation implements ILocation {
        LocationData fix;

        @Override
        public LocationData getLastLocation() {
            return fix;
        }

        @Override
        public LocationData getLocation() {
            return fix;
        }

        @Override
        public LocationData getLastKnownLocation() {
            return fix;
        }

        @Override
        public void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        }

        @Override
        public void setLocateMode(Config.LocateMode mode) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = RouteServer.start();
        // Set after the server starts, since its URL is known only then; tearDown clears it so no
        // later search reaches the stopped server.
        System.setProperty(RouteSearchManager.URL_SETTING, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(RouteSearchManager.URL_SETTING);
        server.stop();
        // services looked up again from the app's registrations
        ServiceManager.getInstance().prepare();
    }

    /**
     * A map on the GOOGLE vendor, the kind of map startInsideNavigation receives in the search
     * tests.
     */
    private static Map newMap() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.init(MapVendor.GOOGLE);
        return mapView.getMap();
    }

    /**
     * Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
     * callbacks posted there can run; returns the first result list, or null if none came in time.
     */
    private static List<RouteDataHolder> await(List<List<RouteDataHolder>> results) throws InterruptedException {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void routeBetweenStationAndRiderComesFromTheRouteServer() throws Exception {
        NavigationManager manager = NavigationManager.getInstance();
        manager.startInsideNavigation(RuntimeEnvironment.getApplication(), newMap());

        List<List<RouteDataHolder>> results = new ArrayList<>();
        LatLng station = new LatLng(39.900, 116.300);
        LatLng rider = new LatLng(39.909, 116.300);
        // The station is the start and the rider the end, 0.009 degrees of latitude apart on one
        // longitude.
        manager.calculateRoute(station, rider, null, (holders, status) -> results.add(holders));

        List<RouteDataHolder> routes = await(results);
        assertEquals(1, server.searches());
        assertEquals(1, routes.size());
        RouteDataHolder route = routes.get(0);
        List<LatLng> points = route.getPoints();
        // 1002 m north: the start and a point every 100 m or less after it
        assertEquals(12, points.size());
        assertEquals(39.900, points.get(0).latitude, 1e-5);
        assertEquals(39.909, points.get(points.size() - 1).latitude, 1e-5);
        assertEquals(116.300, points.get(5).longitude, 1e-5);
        // 0.009 degrees of latitude is about 1,000 m, and getName holds that length in metres,
        // compared within 2 m; 1002 m in steps of at most 100 m gives 11 points after the start,
        // hence 12 points; for the eta, 1002 m at 5 m/s is 200.4 s, about 3.3 minutes, which is
        // expected as 4.
        assertEquals(1002, Integer.parseInt(route.getName()), 2);
        // eta in minutes at 5 m/s
        assertEquals(4, route.getCount());
    }

    @Test
    public void aSearchTheServerRefusesGivesAnEmptyRouteList() throws Exception {
        NavigationManager manager = NavigationManager.getInstance();
        manager.startInsideNavigation(RuntimeEnvironment.getApplication(), newMap());

        List<List<RouteDataHolder>> results = new ArrayList<>();
        List<String> statuses = new ArrayList<>();
        LatLng here = new LatLng(39.9, 116.3);
        // Start and end are the same point, a search the server refuses.
        manager.calculateRoute(here, here, null, (holders, status) -> {
            statuses.add(status);
            results.add(holders);
        });

        // A refused search still calls back, with an empty list rather than null, and its status
        // carries the server's answer code.
        assertTrue(await(results).isEmpty());
        assertEquals(1, server.searches());
        assertEquals("route server answered 400", statuses.get(0));
    }

    @Test
    public void noSearchBeforeTheNavigationStartsAndTheCameraSkipsMissingPoints() {
        // This tool was never started, so calculateRoute must neither search nor call back.
        InsideNavigationTool tool = new InsideNavigationTool();
        List<List<RouteDataHolder>> results = new ArrayList<>();
        tool.calculateRoute(new LatLng(39.9, 116.3), new LatLng(39.91, 116.3), null, (holders, status) -> results.add(holders));
        // Idled once so that a callback posted to the main looper would have run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertEquals(0, server.searches());

        // The null middle point is skipped, and the bounds come from the other two: 39.90, 116.30
        // as southwest and 39.95, 116.40 as northeast.
        CameraUpdate update = tool.buildCameraUpdate(
                Arrays.asList(new LatLng(39.90, 116.30), null, new LatLng(39.95, 116.40)), 10, 20, 30, 40);
        CameraUpdate.CameraUpdateParams params = update.getParams();
        assertEquals(39.90, params.latlngbounds.southwest.latitude, 1e-9);
        assertEquals(116.40, params.latlngbounds.northeast.longitude, 1e-9);
        // given as left, top, right, bottom, each margin keeps its side
        assertEquals(10, params.marginLeft);
        assertEquals(20, params.marginTop);
        assertEquals(30, params.marginRight);
        assertEquals(40, params.marginBottom);
    }

    @Test
    public void theNavigationReadsTheRidersLastFix() {
        FixedLocation location = new FixedLocation();
        ServiceManager.getInstance().register(ILocation.class, location);
        // The listener is an inner class, so it needs a tool instance; it reads the fix through
        // the ILocation registered just above.
        InsideNavigationTool.LastLocationChangedListener provider = new InsideNavigationTool().new LastLocationChangedListener();

        // With no fix yet, the listener gives null rather than a LocationInfo.
        assertNull(provider.getLastKnownLocation());
        location.fix = new LocationData(39.9, 116.3, 8f, 4.5f, 90f, "gps", 1000L);
        // The fix's 4.5 and 90 land in speed and bearing, and this fix comes back marked valid.
        LocationInfo info = provider.getLastKnownLocation();
        assertEquals(39.9, info.latitude, 0);
        assertEquals(90f, info.bearing, 0);
        assertEquals(4.5f, info.speed, 0);
        assertTrue(info.valid);
    }
}
