/*
 * Builds a MapView2 laid out at 1080 by 1920 and drives its DidiMap as navigation would. The tests
 * cover instant and animated camera moves, projection between LatLng and pixels, and a bounds fit
 * deferred until the view has a size. They also cover the navigation zoom level, the scale and
 * mode listeners, and a tap read as a click. Instant moves are read straight back through
 * getCameraPosition or getProjection. The animation and the click are read only after the main
 * looper has been advanced.
 */
package com.didi.map.outer.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The engine map as the navigation gets it from its view: camera moves through the map manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidiMapV1Test {
    private MapView2 view;
    private DidiMap map;

    @Before
    public void setUp() {
        // Exact measure specs and a layout give the map its size; the centre pixel (540, 960) used
        // below follows from it.
        view = new MapView2(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        map = view.getMap();
    }

    @Test
    public void moveCameraPutsTheTargetAtTheCentreAtTheZoom() {
        // An instant move: the new position is readable right after the call returns.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 15f));

        CameraPosition position = map.getCameraPosition();
        assertEquals(39.9, position.target.latitude, 1e-5);
        assertEquals(116.4, position.target.longitude, 1e-5);
        assertEquals(15f, position.zoom, 1e-3);
    }

    @Test
    public void animatedCameraReachesTheTargetAndTellsTheCallback() {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 15f));
        final boolean[] finished = {false};
        // A 300 ms animation from zoom 15 at (39.9, 116.4) to zoom 17 at (39.91, 116.42).
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.91, 116.42), 17f), 300,
                new DidiMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        finished[0] = true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        // Advances the paused main looper by 2 s, well past the 300 ms duration, so the animation
        // completes and onFinish rather than onCancel runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        CameraPosition position = map.getCameraPosition();
        assertEquals(39.91, position.target.latitude, 1e-4);
        assertEquals(116.42, position.target.longitude, 1e-4);
        assertEquals(17f, position.zoom, 0.01);
        assertTrue(finished[0]);
    }

    @Test
    public void theCameraTargetIsAtTheCentreOfTheView() {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 16f));

        // The target projects to the view's centre, half of 1080 by 1920, to within a pixel;
        // projecting that pixel back must return the target.
        android.graphics.Point p = map.getProjection().toScreenLocation(new LatLng(39.9, 116.4));
        assertEquals(540, p.x, 1);
        assertEquals(960, p.y, 1);
        LatLng back = map.getProjection().fromScreenLocation(new android.graphics.Point(540, 960));
        assertEquals(39.9, back.latitude, 1e-4);
        assertEquals(116.4, back.longitude, 1e-4);
    }

    @Test
    public void aFitAskedBeforeTheViewHasASizeIsAppliedWhenItGetsOne() {
        // This view is never measured before the fit, so it has no size when the bounds are asked
        // for.
        MapView2 unsized = new MapView2(RuntimeEnvironment.getApplication());
        DidiMap unsizedMap = unsized.getMap();
        com.didi.map.outer.model.LatLngBounds bounds = new com.didi.map.outer.model.LatLngBounds(
                new LatLng(39.8, 116.3), new LatLng(40.0, 116.5));
        // With zero padding on every side, the bounds span 39.8 to 40.0 and 116.3 to 116.5, so
        // their centre is (39.9, 116.4).
        unsizedMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 0, 0, 0, 0));
        LatLng before = unsizedMap.getCameraPosition().target;

        unsized.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Only the layout happens between the two reads, so giving the view its size is what
        // applies the pending fit.
        unsized.layout(0, 0, 1080, 1920);

        CameraPosition position = unsizedMap.getCameraPosition();
        // The target read before layout is more than 0.01 from that centre, so the fit had not
        // been applied yet.
        assertTrue(Math.abs(before.latitude - 39.9) > 0.01);
        assertEquals(39.9, position.target.latitude, 1e-3);
        assertEquals(116.4, position.target.longitude, 1e-3);
        // Both corners are on screen at the fitted zoom.
        android.graphics.Point sw = unsizedMap.getProjection().toScreenLocation(bounds.southwest);
        android.graphics.Point ne = unsizedMap.getProjection().toScreenLocation(bounds.northeast);
        // Screen y grows downwards, so the south-west corner must be at or above the bottom edge
        // and the north-east corner at or below the top.
        assertTrue(sw.x >= 0 && sw.y <= 1920 && ne.x <= 1080 && ne.y >= 0);
    }

    @Test
    public void theNavigationLevelForACarOnItsTargetKeepsTheLastLevel() {
        LatLng car = new LatLng(39.9, 116.4);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(car, 16f));

        // The car is exactly on the camera target with last level 16, and the call must return 16
        // unchanged; the other arguments are not examined here.
        assertEquals(16f, map.calNaviLevel3(car, car, 35f, 0f, 200, 300, true, 16f), 0f);
    }

    @Test
    public void zoomingToAnotherLevelTellsTheScaleListeners() {
        final java.util.List<com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType> heard =
                new java.util.ArrayList<>();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 15f));
        // The listener is added after the first move, so only the two zoom changes below are
        // heard.
        map.addScaleChangeListener(heard::add);

        map.moveCamera(CameraUpdateFactory.zoomTo(15.5f));
        map.moveCamera(CameraUpdateFactory.zoomTo(17f));

        // Going from 15 to 15.5 stays within level 15 and is heard as SCALE_CHANGED; going from
        // 15.5 to 17 crosses into another level and is heard as SCALE_LEVEL_CHANGED.
        assertEquals(java.util.Arrays.asList(
                com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED,
                com.didi.map.core.base.OnMapScaleChangedListener.ScaleChangedType.SCALE_LEVEL_CHANGED), heard);
    }

    @Test
    public void aTapOnTheMapIsAClickAtTheTappedPoint() {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 16f));
        final LatLng[] clicked = {null};
        map.setOnMapClickListener(latLng -> clicked[0] = latLng);
        // Taps go to the first child surface, not to MapView2 itself.
        View surface = view.getChildAt(0);

        long t = android.os.SystemClock.uptimeMillis();
        // Down and up 50 ms apart on the centre pixel, which the camera has put on (39.9, 116.4).
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 540, 960, 0));
        surface.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 540, 960, 0));
        // The looper is idled for a second before reading, which gives a posted click time to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(39.9, clicked[0].latitude, 1e-4);
        assertEquals(116.4, clicked[0].longitude, 1e-4);
    }

    @Test
    public void theModeListenersHearTheDarkAndTheNavigationModes() {
        // The map starts dark at night: begin from the plain day map.
        map.setModDark(false);
        final java.util.List<Integer> modes = new java.util.ArrayList<>();
        // Recording starts only after the reset to the day map.
        map.addModeListener(modes::add);

        map.setModNav(true);
        map.setModDark(true);
        map.setModDark(false);

        // Three switches give three reports in order: turning dark off returns to 3, the same
        // value heard when navigation came on.
        assertEquals(java.util.Arrays.asList(3, 9, 3), modes);
    }
}
