/*
 * Builds a navigation over a Google-vendor map and checks three route search rules. A search
 * lacking either end is refused. A search without a location fix uses its start point, direction,
 * speed and time as the fix. An added route whose search returns no route still calls back once
 * with an empty list. The two search tests point the route manager at a local RouteServer through
 * a system property, and tearDown clears that property and stops the server.
 */
package com.didi.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.adapter.googleadapter.GoogleNavigation;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didichuxing.routesearchsdk.RouteSearchManager;
import com.didichuxing.routesearchsdk.server.RouteServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The navigation's route search rules, over the Google vendor's adapter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidiNavigationTest {

    /**
     * Null in the first test, which never starts a server; tearDown checks for that.
     */
    private RouteServer server;

    @After
    public void tearDown() {
        // Cleared after each test, so a later test does not reach a stopped server.
        System.clearProperty(RouteSearchManager.URL_SETTING);
        if (server != null) {
            server.stop();
        }
    }

    private static DidiNavigation newNavigation() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.init(MapVendor.GOOGLE);
        return new DidiNavigation(RuntimeEnvironment.getApplication(), mapView.getMap());
    }

    @Test
    public void theGoogleMapGetsTheGoogleAdapterAndASearchNeedsBothEnds() {
        DidiNavigation navigation = newNavigation();
        assertTrue(navigation.getNavigation() instanceof GoogleNavigation);

        // A missing end point and missing options both make calculateRoute return false.
        assertFalse(navigation.calculateRoute(new DidiNavigation.RouteSearchOptions(new LatLng(39.9, 116.3), null), null));
        assertFalse(navigation.calculateRoute(null, null));
    }

    @Test
    public void aSearchWithoutAFixTakesItsStartAsTheFix() throws Exception {
        server = RouteServer.start();
        System.setProperty(RouteSearchManager.URL_SETTING, server.url());
        DidiNavigation.RouteSearchOptions options =
                new DidiNavigation.RouteSearchOptions(new LatLng(39.9, 116.3), new LatLng(39.91, 116.3));
        options.isSctx = false;
        options.direction = 90;
        options.velocity = 4.5f;
        options.time = 1234L;

        // calculateRoute fills options.gpsLocation in place, and the assertions below read it
        // back.
        assertTrue(newNavigation().calculateRoute(options, null));
        assertEquals(39.9, options.gpsLocation.latitude, 0);
        assertEquals(116.3, options.gpsLocation.longitude, 0);
        assertEquals(90f, options.gpsLocation.bearing, 0);
        assertEquals(4.5f, options.gpsLocation.speed, 0);
        assertEquals(1234L, options.gpsLocation.time);
    }

    @Test
    public void anAddedRouteThatFindsNoRouteStillTellsItsCaller() throws Exception {
        server = RouteServer.start();
        System.setProperty(RouteSearchManager.URL_SETTING, server.url());
        LatLng here = new LatLng(39.9, 116.3);
        // Start and end are the same point; the assertions expect the search to return an empty
        // route list.
        DidiNavigation.RouteSearchOptions options = new DidiNavigation.RouteSearchOptions(here, here);
        options.isSctx = false;
        final ArrayList<ArrayList<RouteDataHolder>> answers = new ArrayList<>();
        options.callback = new SearchRouteCallback() {
            public void onBeginToSearch() {
            }

            public void onFinishToSearch(ArrayList<RouteDataHolder> routes, String info) {
                answers.add(routes);
            }
        };

        newNavigation().getNavigation().addRoute(options);
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // a callback posted to it can run.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one answer: the caller hears back even though nothing was found.
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
    }
}
