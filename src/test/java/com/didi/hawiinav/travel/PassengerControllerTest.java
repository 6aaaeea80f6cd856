/*
 * Checks that the registry's passenger controller converts a driver's RouteInfo into the
 * TrafficInfo the passenger map draws. The route has three points, one traffic segment over all of
 * them and an id. The result must keep the id as its description and every point in order, checked
 * here on the count and the last point.
 */
package com.didi.hawiinav.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.PassengerController;
import com.didi.map.travel.RouteInfo;
import com.didi.map.travel.TrafficSegment;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassengerControllerTest {

    /** The passenger's map gets its controller from the registry and turns the driver's route into the route it draws. */
    @Test
    public void theDriversRouteBecomesTheRouteThatThePassengerSees() {
        Context context = RuntimeEnvironment.getApplication();
        PassengerController controller = NaviProviderRegistry.getPassengerController(context);
        // The registry is expected to hand out the V3 controller here, so the checks below
        // describe that class's conversion.
        assertTrue(controller instanceof PassengerControllerV3);

        List<LatLng> points = Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.91, 116.41), new LatLng(39.92, 116.42));
        // One segment from index 0 to 2 with status 3 covers the whole three-point route; how it
        // is drawn is not checked.
        TrafficSegment jam = new TrafficSegment();
        jam.startIndex = 0;
        jam.endIndex = 2;
        jam.status = 3;
        jam.startPoint = points.get(0);
        jam.endPoint = points.get(2);
        RouteInfo route = new RouteInfo();
        route.routeId = "4711";
        route.points = points;
        route.eta = 7;
        route.trafficSegments = Collections.singletonList(jam);

        TrafficInfo drawn = controller.parseRouteData(route);

        // The route id comes back as the traffic description, so "4711" is what identifies the
        // drawn route.
        assertEquals("4711", drawn.getTrafficDescription());
        assertEquals(points.size(), drawn.getTrafficPoints().size());
        // Coordinates must survive the conversion to within 1e-5 degrees.
        assertEquals(points.get(2).latitude, drawn.getTrafficPoints().get(2).latitude, 1e-5);
        assertEquals(points.get(2).longitude, drawn.getTrafficPoints().get(2).longitude, 1e-5);
    }
}
