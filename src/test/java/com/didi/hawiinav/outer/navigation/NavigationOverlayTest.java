/*
 * Sets up a laid-out 1080 x 1920 MapView2, a NavigationManager and a NavigationOverlay attached to
 * its map. It then feeds guidance events straight into the manager's private engineListener, which
 * it reads by reflection. After each event the main looper is idled before the overlay is read, so
 * work queued there has run. Camera reports become markers that are looked up by position. A route
 * event's match target places the vehicle marker on a route that is set on the manager and drawn
 * by the overlay.
 */
package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.didi.hawiinav.guidance.GuidanceEventListener;
import com.didi.hawiinav.guidance.MatchResult2;
import com.didi.hawiinav.guidance.PositionInfo;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.wrapper.NaviWrapperState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The navigation overlay on the engine map as the navigation manager drives it: the cameras that
 * the guidance engine reports are drawn as markers at their places, and the car where the engine
 * matched it on the route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationOverlayTest {
    private NavigationManager manager;
    private NavigationOverlay overlay;
    /**
     * The manager's own listener, so test events take the same path that the guidance engine's
     * reports do.
     */
    private GuidanceEventListener engineListener;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MapView2 view = new MapView2(context);
        // Measured and laid out at a fixed size so that the map has a real viewport before the
        // overlay is added.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        DidiMap map = view.getMap();
        manager = new NavigationManager(context, null);
        overlay = new NavigationOverlay(manager);
        overlay.addToMap(map, false);
        // leaving the overview is what turns the camera markers on
        overlay.setOverviewMode(false);
        // the guidance engine reports to the manager through its engine listener
        Field field = NavigationManager.class.getDeclaredField("engineListener");
        field.setAccessible(true);
        engineListener = (GuidanceEventListener) field.get(manager);
    }

    /**
     * Sets type, speed, map point and weight on a new PositionInfo.
     */
    private static PositionInfo camera(int type, int speed, GeoPoint point, int weight) {
        PositionInfo info = new PositionInfo();
        info.eyeType = type;
        info.speed = speed;
        info.mapPoint = point;
        info.weight = weight;
        return info;
    }

    @Test
    public void aSpeedCameraFromTheGuidanceIsDrawnWithItsLimitAtItsPlace() {
        GeoPoint point = new GeoPoint(39900000, 116300000);
        ArrayList<PositionInfo> cameras = new ArrayList<>();
        // A camera of type 3 with speed 60 is drawn with the title marker_speed_60.png.
        cameras.add(camera(3, 60, point, 1));

        engineListener.onShowCamera("", cameras);
        // Runs the work queued on the main looper, so the marker exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The marker is found by the LatLng converted from the same GeoPoint, whose E6 values give
        // 39.9, 116.3.
        LatLng position = NaviWrapperState.toLatLng(point);
        CarMarker marker = overlay.findCameraMarkerAt(position);
        assertNotNull(marker);
        assertEquals("marker_speed_60.png", marker.getTitle());
        assertEquals(position, marker.getPosition());
    }

    @Test
    public void camerasAreOnlyDrawnOutsideTheOverview() {
        // Returning to overview before the report means no marker is drawn for it.
        overlay.setOverviewMode(true);
        GeoPoint point = new GeoPoint(39900000, 116300000);
        ArrayList<PositionInfo> cameras = new ArrayList<>();
        cameras.add(camera(5, 0, point, 1));

        engineListener.onShowCamera("", cameras);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(overlay.findCameraMarkerAt(NaviWrapperState.toLatLng(point)));
    }

    @Test
    public void theCarIsDrawnWhereTheGuidanceMatchedItOnTheDrawnRoute() {
        RouteData route = new RouteData();
        route.setRouteId("7001");
        route.points.add(new GeoPoint(39900000, 116300000));
        route.points.add(new GeoPoint(39910000, 116300000));
        // One traffic index, at point 0, goes alongside the two points.
        route.trafficIndexes.add(0);
        NavigationPlanDescriptor plan = new NavigationPlanDescriptor(route);
        // The plan is set on the manager and drawn on the overlay under id 7001, the id that the
        // route event below carries.
        manager.setRoute(plan, false);
        overlay.addPolyLine(plan, true);

        MatchResult2 match = new MatchResult2();
        // Arrived with a total of 0; the target and the car point are one point halfway between
        // the route's two points.
        match.arrived = true;
        match.target = new GeoPoint(39905000, 116300000);
        match.carPoint = match.target;
        match.total = 0;
        engineListener.onRouteEvent("7001", match, null, true);
        shadowOf(Looper.getMainLooper()).idle();

        CarMarker car = overlay.getVehicleMarker();
        assertNotNull(car);
        // The vehicle marker sits at the match target.
        assertEquals(NaviWrapperState.toLatLng(match.target), car.getPosition());
    }
}
