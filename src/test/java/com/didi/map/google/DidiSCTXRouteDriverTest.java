/*
 * Checks the route driver on a GoogleMap. centerOnRoute moves the camera to fit a three-point
 * route only after a delay; the test steps the main looper clock to check the camera both before
 * and after. updateEndpoints copies a fix's speed, bearing and accuracy into the request builder,
 * which the test reads by reflection and parses back into the protobuf message.
 */
package com.didi.map.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.didi.common.navigation.adapter.googleadapter.converter.GoogleMapConverter;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import order_route_api_proto.OrderRouteApi;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The Google same-route driver frames its route on the Google map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidiSCTXRouteDriverTest {

    @Test
    public void centerOnRouteFitsTheRouteAfterItsDelay() {
        Application app = RuntimeEnvironment.getApplication();
        GoogleMap googleMap = new GoogleMap(new FrameLayout(app));
        DidiSCTXRouteDriver driver = new DidiSCTXRouteDriver(app, googleMap);
        driver.setPadding(20, 20, 40, 40);
        List<LatLng> route = Arrays.asList(new LatLng(22.50, 113.90), new LatLng(22.55, 113.95),
                new LatLng(22.60, 114.00));

        driver.centerOnRoute(route);
        float zoomBefore = googleMap.getCameraPosition().zoom;
        // After 100 ms the camera must not have moved yet; another 200 ms (300 ms in all) must be
        // enough for the fit.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(zoomBefore, googleMap.getCameraPosition().zoom, 0f);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);

        // The first point is the southwest corner and the third the northeast; the camera target
        // must lie between them.
        LatLngBounds bounds = new LatLngBounds(route.get(0), route.get(2));
        assertTrue(bounds.contains(googleMap.getCameraPosition().target));
        assertTrue(googleMap.getCameraPosition().zoom > zoomBefore);
        Point sw = googleMap.getProjection().toScreenLocation(route.get(0));
        Point ne = googleMap.getProjection().toScreenLocation(route.get(2));
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Both ends of the route project inside the screen's width.
        assertTrue(sw.x >= 0 && ne.x <= width);
        // Framing alone places no driver marker.
        assertNull(driver.getDriverMarker());
    }

    @Test
    public void aFixGivesTheRequestItsSpeedDirectionAndAccuracy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DidiSCTXRouteDriver driver = new DidiSCTXRouteDriver(app, new GoogleMap(new FrameLayout(app)));
        LocationInfo fix = new LocationInfo();
        fix.speed = 8f;
        fix.bearing = 90f;
        fix.accuracy = 5f;
        fix.altitude = 40;
        // Only the start side is given; the second endpoint is null.
        driver.updateEndpoints(GoogleMapConverter.toRouteInfo(fix), null);

        // The private requestBuilder field is read by reflection; its built bytes are parsed as
        // OrderRouteApi.DriverOrderRouteReq so that the generated getters can read them.
        java.lang.reflect.Field builder = DidiSCTXRouteDriver.class.getDeclaredField("requestBuilder");
        builder.setAccessible(true);
        OrderRouteApi.DriverOrderRouteReq sent = OrderRouteApi.DriverOrderRouteReq.parseFrom(
                ((DriverOrderRouteReq.Builder) builder.get(driver)).build().toByteArray());
        // Speed 8 and bearing 90 arrive unchanged.
        assertEquals(8, sent.getStartPointSpeed());
        assertEquals(90, sent.getStartPointDirection());
        // An accuracy of 5 arrives as 500, a factor of 100 between the fix and the request.
        assertEquals(500, sent.getStartPointAccuracy());
    }
}
