/*
 * Builds RoutePlanRes answers by hand and checks what RoutePlanAdapter derives from them: decoded
 * route points, a name taken from the distance and a count taken from the eta. Points come from a
 * DiffGeoPoints shape, which is a base point followed by running differences in latitude and
 * longitude.
 */
package com.didi.common.navigation.adapter.googleadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.didi.common.map.model.LatLng;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How a route search's answer becomes the route the rider's map shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutePlanAdapterTest {

    /**
     * The base of 3990000 and 11630000, in units of 1e-5 degree, decodes to 39.9, 116.3 as the
     * first point.
     */
    private static DiffGeoPoints shape(List<Integer> dlats, List<Integer> dlngs) {
        return new DiffGeoPoints.Builder()
                .base(new DoublePoint.Builder().lat(3990000f).lng(11630000f).build())
                .dlats(dlats).dlngs(dlngs).build();
    }

    @Test
    public void pointsFollowTheBaseAndItsDifferences() {
        RoutePlanRes res = new RoutePlanRes.Builder()
                .routeGeos(Collections.singletonList(shape(Arrays.asList(250, -50), Arrays.asList(0, 100))))
                .distance(42).eta(7).build();
        RoutePlanAdapter route = new RoutePlanAdapter(res);

        List<LatLng> points = route.getPoints();
        assertEquals(3, points.size());
        assertEquals(39.9, points.get(0).latitude, 1e-9);
        // differences are hundredths of 1e-5 degree: 250 moves 2.5e-5
        assertEquals(39.900025, points.get(1).latitude, 1e-9);
        // Differences add up: 250 then -50 gives 200, which is 2e-5 above the base; longitude 0
        // then 100 gives 1e-5 east.
        assertEquals(39.90002, points.get(2).latitude, 1e-9);
        assertEquals(116.30001, points.get(2).longitude, 1e-9);
        // The distance 42 becomes the name as a string, and the eta 7 becomes the count.
        assertEquals("42", route.getName());
        assertEquals(7, route.getCount());
    }

    @Test
    public void onlyOneShapeIsDecodedAndUnevenDifferencesAreDropped() {
        // There are two latitude differences against one longitude difference, so the differences
        // are dropped and the base point alone remains.
        DiffGeoPoints uneven = shape(Arrays.asList(1, 2), Collections.singletonList(3));
        assertEquals(1, new RoutePlanAdapter(new RoutePlanRes.Builder()
                .routeGeos(Collections.singletonList(uneven)).build()).getPoints().size());

        RoutePlanAdapter two = new RoutePlanAdapter(new RoutePlanRes.Builder()
                .routeGeos(Arrays.asList(uneven, uneven)).build());
        // Two shapes give null points rather than the first shape decoded.
        assertNull(two.getPoints());
        // no distance or eta in the answer
        assertNull(two.getName());
        assertEquals(0, two.getCount());
    }
}
