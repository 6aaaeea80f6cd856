/*
 * Places a car marker through MapView2's map at a fixed screen point and checks the info-window
 * bubble that the overlay surface draws for it. The bubble appears when showInfoWindow is called
 * or when a tap lands on the marker's icon. surface.shownBubble and getMarkerOnTapedId tell which
 * marker it belongs to. A tap on bare map clears it. After each show, the test idles the main
 * looper before checking.
 */
package com.didi.map.alpha.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.view.OverlayMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A marker's info window is drawn as a bubble over the marker: when the app asks, or on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BubbleMarkerDelegateTest {
    private OverlayMapView surface;
    private CarMarker marker;
    private DoublePoint anchor;

    @Before
    public void setUp() {
        MapView2 mapView = new MapView2(RuntimeEnvironment.getApplication());
        // The overlay surface is the view's first child; the tests read its bubble state and send
        // their taps to it.
        surface = (OverlayMapView) mapView.getChildAt(0);
        // a point well inside the view, so that the bubble has room above the marker
        anchor = new DoublePoint(160, 300);
        // Converting the screen anchor back to a map position puts the marker exactly at pixel
        // (160, 300).
        LatLng position = MapUtil.getLatLngFromGeoPoint(surface.getMap().getProjection().fromScreenLocation(anchor));
        // A 20 by 30 icon anchored at bottom centre covers x 150 to 170 and y 270 to 300, just
        // above the anchor.
        Bitmap icon = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        marker = mapView.getMap().addMarker(new MarkerOptions(position).icon(new BitmapDescriptor(icon))
                .anchor(0.5f, 1.0f).title("Pickup").snippet("Gate 2").infoWindowEnable(true));
    }

    @Test
    public void theAppShowsAndHidesAMarkersInfoWindow() {
        // The bubble state is checked only after the main looper has been idled.
        assertTrue(marker.showInfoWindow());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(marker.isInfoWindowShown());
        assertNotNull(surface.shownBubble);
        assertEquals(marker.getId(), surface.getMarkerOnTapedId());
        // A positive height means the bubble was measured, not just created.
        assertTrue(surface.shownBubble.getBubbleHeight() > 0);

        assertTrue(marker.hideInfoWindow());
        assertFalse(marker.isInfoWindowShown());
    }

    @Test
    public void aTapOnTheMarkerShowsItsBubbleAboveItAndATapOnTheBareMapHidesIt() {
        // the icon hangs above its anchor: 20 wide, 30 high
        tap((float) anchor.x, (float) anchor.y - 15);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(marker.isInfoWindowShown());
        // The bubble must sit wholly above the icon and be centred on it to within one pixel.
        Rect markerRect = marker.getScreenRect();
        Rect bubbleRect = surface.shownBubble.getScreenRect(surface.getMap().getProjection());
        assertTrue(bubbleRect.bottom <= markerRect.top);
        assertEquals(markerRect.centerX(), bubbleRect.centerX(), 1);

        // Moving 100 pixels right and 100 down from the anchor lands outside the icon's box, so
        // this tap hits bare map and the bubble is gone without idling.
        tap((float) anchor.x + 100, (float) anchor.y + 100);
        assertFalse(marker.isInfoWindowShown());
        assertNull(surface.shownBubble);
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart make a short tap; both events are recycled after
        // dispatch, since obtain takes them from a pool.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        surface.dispatchTouchEvent(down);
        surface.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
