package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.common.navigation.adapter.didiadapter.DiDiNavigation;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didichuxing.apollo.sdk.a_2;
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

/**
 * The navigation wrapper as the navigation API gets it: the registry loads the engine's wrapper by
 * name, which registers its provider; the Didi adapter hands it its route downloader, and the
 * wrapper plans a route through the route server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationWrapperTest {

    private RouteServer server;

    @After
    public void tearDown() {
        // The server exists only in tests that planned through it.
        System.clearProperty("rider.map.server");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theRegistryHandsOutOneWrapperThatPlansTheRouteToTheDestination() throws Exception {
        // the Didi adapter takes its wrapper from the registry and hands it its route downloader
        NavigationWrapper wrapper = wrapperWithRouteServer();
        assertNotNull(wrapper);
        // without a remote switch the wrapper is shared by every caller
        assertSame(wrapper, NaviProviderRegistry.getNavigationWrapper(RuntimeEnvironment.getApplication()));

        Object[] answer = planRoute(wrapper, new LatLng(39.91, 116.3));
        assertNotNull(answer[0]);
        TrafficInfo route = (TrafficInfo) ((List<?>) answer[0]).get(0);
        // the first route found becomes the one navigated, from the start to the destination
        assertSame(route, wrapper.getCurrentRoute());
        List<LatLng> points = route.getTrafficPoints();
        assertEquals(39.9, points.get(0).latitude, 1e-4);
        assertEquals(39.91, points.get(points.size() - 1).latitude, 1e-4);
        // One calculateRoute call asks the server exactly once.
        assertEquals(1, server.searches());
    }

    @Test
    public void aRouteTheServerRefusesIsReportedWithoutRoutesAndNothingIsNavigated() throws Exception {
        NavigationWrapper wrapper = wrapperWithRouteServer();
        // The wrapper is shared, so a route kept from an earlier test is cleared first.
        wrapper.setNaviRoute(null);
        // the server answers a start equal to the end with an error code
        Object[] answer = planRoute(wrapper, new LatLng(39.9, 116.3));
        assertNull(answer[0]);
        // "0" is the code of a successful search.
        assertNotEquals("0", answer[1]);
        assertNull(wrapper.getCurrentRoute());
    }

    /** The wrapper that the Didi adapter gets, planning through a route server on this machine. */
    private NavigationWrapper wrapperWithRouteServer() throws Exception {
        server = RouteServer.start();
        System.setProperty("rider.map.server", server.baseUrl());
        // getManager hands back the wrapper that the adapter took from the registry.
        return new DiDiNavigation(RuntimeEnvironment.getApplication()).getManager();
    }

    /** Plans a route from (39.9, 116.3) to the destination and waits for the one answer: its routes and code. */
    private static Object[] planRoute(NavigationWrapper wrapper, LatLng destination) throws InterruptedException {
        GpsPoint start = new GpsPoint();
        start.latitude = 39.9;
        start.longitude = 116.3;
        wrapper.setStartPosition(start);
        wrapper.setDestinationPosition(destination);
        final List<Object[]> answers = new ArrayList<>();
        wrapper.setSearchRouteCallbck(new NavigationWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {
            }

            @Override
            public void onFinishToSearch(ArrayList<TrafficInfo> routes, String code) {
                answers.add(new Object[]{routes, code});
            }
        });
        // True only means the search started; the answer comes through the callback.
        assertTrue(wrapper.calculateRoute(0));
        // This waits at most 500 rounds of 10 ms, idling the main looper each time so the callback
        // can run.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Exactly one answer must come for each calculateRoute call.
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void withSharingSwitchedOffEachCallerGetsItsOwnWrapper() {
        // With this switch on, each call builds a new LoggingNavigationWrapper. It is switched
        // back off so other tests get the shared wrapper.
        a_2.put("didimap_android_hwi_navi_navwap_nosingle", true, null);
        try {
            Context context = RuntimeEnvironment.getApplication();
            NavigationWrapper first = NaviProviderRegistry.getNavigationWrapper(context);
            NavigationWrapper second = NaviProviderRegistry.getNavigationWrapper(context);
            assertTrue(first instanceof LoggingNavigationWrapper);
            assertNotSame(first, second);
        } finally {
            a_2.put("didimap_android_hwi_navi_navwap_nosingle", false, null);
        }
    }
}
