/*
 * Builds a RoutePolylineAdapter on a bare CoreMap and checks three effects. Calling update puts
 * one map line with the route's bounds on the map. A hitTest near the line reports a hit and calls
 * the click listener with the target handle, while a tap away from it does neither. A hidden line
 * is taken off by the next update. setUp uses a 1000 by 1000 screen at zoom 15, centred on the
 * midpoint of the two-point line.
 */
package com.didi.map.alpha.adapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;

import com.didi.map.core.CoreMap;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.PolylineHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A route polyline on the engine map: it puts its line on the map, and taps on it are hit-tested. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutePolylineAdapterTest {
    private CoreMap map;
    private RoutePolylineAdapter line;
    private PolylineHandle clicked;

    @Before
    public void setUp() {
        // A CoreMap with no view behind it is enough here; screen size, zoom and centre are set
        // before any point is projected.
        map = new CoreMap(null);
        map.setScreenSize(1000, 1000);
        map.setZoomLevel(15);
        map.setCenter(new GeoPoint(39_900_000, 116_400_000));
        // The adapter reaches the map only through this context, and its render requests go
        // straight to the same map.
        line = new RoutePolylineAdapter(new com.didi.map.config.MapContext() {
            @Override
            public CoreMap getMap() {
                return map;
            }

            @Override
            public void requestRender() {
                map.requestRender();
            }
        });
        line.setPoints(Arrays.asList(new LatLng(39.899, 116.399), new LatLng(39.901, 116.401)));
        line.setTarget(new PolylineHandle("route-1"));
        line.setClickListener((polyline, latLng) -> clicked = polyline);
        // Nothing is on the map until update runs, after points, target and listener are in place.
        line.update();
    }

    @Test
    public void updatePutsTheLineOnTheMapWithItsBounds() {
        assertEquals(1, map.getLines().size());
        assertSame(line.getMapLine(), map.getLines().get(0));
        // Bounds are in microdegrees with x as longitude and y as latitude: 116.399 becomes left
        // 116_399_000 and 39.901 becomes bottom 39_901_000.
        assertEquals(new Rect(116_399_000, 39_899_000, 116_401_000, 39_901_000), line.getLineBounds());
    }

    @Test
    public void aTapOnTheLineReachesTheListenerAndATapBesideItDoesNot() {
        // The map centre is also the line's midpoint, halfway between (39.899, 116.399) and
        // (39.901, 116.401), so this pixel lies on the line.
        DoublePoint mid = map.getProjection().toScreentLocation(new GeoPoint(39_900_000, 116_400_000));
        assertTrue(line.hitTest((float) mid.x, (float) mid.y));
        assertEquals("route-1", clicked.getId());

        clicked = null;
        // An offset of 400 pixels right and 400 up must miss the line, and a miss leaves the
        // listener untouched.
        assertFalse(line.hitTest((float) mid.x + 400, (float) mid.y - 400));
        assertEquals(null, clicked);
    }

    @Test
    public void aHiddenLineIsTakenOffTheMap() {
        // A hidden line is removed from the map by update and answers no hit even at the screen
        // centre (500, 500).
        line.setVisible(false);
        line.update();
        assertTrue(map.getLines().isEmpty());
        assertFalse(line.hitTest(500, 500));
    }
}
