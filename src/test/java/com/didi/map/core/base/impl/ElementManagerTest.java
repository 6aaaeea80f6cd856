/*
 * Checks that lines added to the map reach the engine's route table only when a frame is drawn,
 * keep a single entry across frames, and leave once removed. setUp builds and initialises a
 * surface view, then keeps the MapJNI reached through the view's engine, and each assertion reads
 * that object's routes map after onDrawFrame(null). The line helper builds a MapLine from the
 * given points. The last case puts a MapJNI subclass in place to capture the route name sections.
 */
package com.didi.map.core.base.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.config.MapSurfaceView;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineOptions;
import com.didi.map.core.point.GeoPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Route lines on the engine map: each frame hands the map's lines to the engine, and drops the ones taken off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElementManagerTest {
    private MapSurfaceView view;
    private MapJNI engine;

    @Before
    public void setUp() {
        view = new MapSurfaceView(RuntimeEnvironment.getApplication());
        view.init(RuntimeEnvironment.getApplication());
        // Captured once here. The last case replaces the native map's mapJni, after which this
        // field no longer points at the object in use.
        engine = view.mapEngine.getNativeMap().mapJni;
    }

    private MapLine line(GeoPoint... points) {
        MapLineOptions options = new MapLineOptions();
        options.setPoints(new ArrayList<>(Arrays.asList(points)), new ArrayList<GeoPoint>());
        // A single color with a single index of 0. No assertion reads these values or the width.
        options.setColors(new int[] {3});
        options.setColorIndexes(new int[] {0});
        options.setWidth(12f);
        return new MapLine(options);
    }

    @Test
    public void aLineOnTheMapReachesTheEngineOnTheNextFrameAndLeavesItWhenRemoved() {
        // Points are given as latitude then longitude in E6 form, so 39.9 and 116.4 become
        // 39_900_000 and 116_400_000.
        MapLine route = line(new GeoPoint(39_900_000, 116_400_000), new GeoPoint(39_910_000, 116_420_000));
        view.getMap().addLine(route);
        // Adding alone sends nothing; the engine sees the line only once a frame is drawn.
        assertTrue(engine.routes.isEmpty());

        view.mapEngine.onDrawFrame(null);
        assertEquals(1, engine.routes.size());
        MapJNI.RouteState sent = engine.routes.values().iterator().next();
        // The two points arrive split into parallel arrays: longitudes in point order here,
        // latitudes below.
        assertArrayEquals(new int[] {116_400_000, 116_420_000}, sent.longitudesE6);
        assertArrayEquals(new int[] {39_900_000, 39_910_000}, sent.latitudesE6);

        // Drawn again, the same line keeps its one engine route.
        view.mapEngine.onDrawFrame(null);
        assertEquals(1, engine.routes.size());

        view.getMap().removeLine(route);
        // Removal, like adding, takes effect at the next frame.
        view.mapEngine.onDrawFrame(null);
        assertTrue(engine.routes.isEmpty());
    }

    @Test
    public void linesOfTheSameFrameAreAllSentAndOnlyTheRemovedOneLeaves() {
        MapLine first = line(new GeoPoint(39_900_000, 116_400_000), new GeoPoint(39_910_000, 116_420_000));
        MapLine second = line(new GeoPoint(39_800_000, 116_300_000), new GeoPoint(39_810_000, 116_320_000));
        view.getMap().addLine(first);
        view.getMap().addLine(second);
        view.mapEngine.onDrawFrame(null);
        assertEquals(2, engine.routes.size());

        view.getMap().removeLine(first);
        // Drawing after removing the first line must drop only its route.
        view.mapEngine.onDrawFrame(null);

        assertEquals(1, engine.routes.size());
        // The remaining route is recognised as the second line by its first longitude,
        // 116_300_000.
        assertEquals(116_300_000, engine.routes.values().iterator().next().longitudesE6[0]);
    }

    @Test
    public void routeNameSectionsSetOnTheMapReachTheEngine() {
        // A one-element array lets the anonymous override hand the sections back to the test
        // method.
        final RouteSectionWithName[][] sent = new RouteSectionWithName[1][];
        // Replaced before any frame is drawn, so this override receives the call that the frame
        // makes for the route names.
        view.mapEngine.getNativeMap().mapJni = new MapJNI() {
            @Override
            public void nativeAddRouteNameSegmentsForMultiRouteBubble(long handle, RouteSectionWithName[] sections,
                    int[] lons, int[] lats, int routeId, int a5, int a6, String a7) {
                sent[0] = sections;
            }
        };
        RouteSectionWithName section = new RouteSectionWithName();
        section.endNum = 1;
        section.roadName = "Main Road";
        // Only the sections are checked. The id, the points and the trailing arguments are passed
        // through without assertions.
        view.getMap().setRouteNames(Arrays.asList(section), 7L,
                Arrays.asList(new GeoPoint(39_900_000, 116_400_000), new GeoPoint(39_910_000, 116_420_000)), 0, 0, null);
        view.mapEngine.onDrawFrame(null);

        // The section set on the map must arrive as the only element of the array.
        assertArrayEquals(new RouteSectionWithName[] {section}, sent[0]);
    }
}
