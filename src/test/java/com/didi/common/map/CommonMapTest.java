/*
 * Drives the common Map set up for the Google vendor under Robolectric and checks each call
 * against the GoogleMap it wraps. setUp builds a MapView, initialises it for Google and takes the
 * underlying GoogleMap from the map view's tag. Each test can then compare what the common API did
 * with Google's own overlay lists and camera. The tests cover adding overlays and removing them by
 * tag, group or object, adds that are refused for incomplete options, and camera updates passed
 * through to Google.
 */
package com.didi.common.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MapCameraUpdateFactory;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The common map with its Google vendor: overlays by tag, camera moves and the add rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonMapTest {
    /**
     * Rebuilt before every test, so overlays from one test never show up in another test's
     * GoogleMap lists.
     */
    private Map map;
    private GoogleMap googleMap;

    @Before
    public void setUp() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.init(MapVendor.GOOGLE);
        map = mapView.getMap();
        // The Google map is read from the view's tag; the cast holds because the view was
        // initialised for the Google vendor just above.
        googleMap = (GoogleMap) map.getView().getTag();
    }

    /**
     * Options carry both a position and an icon, so the add is accepted; the 20 x 30 bitmap is why
     * the marker's width reads back as 20.
     */
    private static MarkerOptions marker(double lat, double lng) {
        return new MarkerOptions().position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void overlaysReachTheGoogleMapAndLeaveByTag() {
        Marker station = map.addMarker("station", marker(39.9, 116.3));
        LineOptions lineOptions = new LineOptions().add(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35));
        Line line = map.addLineToGroup("route", lineOptions);
        PolygonOptions fence = new PolygonOptions().add(new LatLng(39.8, 116.2)).add(new LatLng(39.8, 116.4))
                .add(new LatLng(40.0, 116.3));
        Polygon polygon = map.addPolygon("fence", fence);

        assertNotNull(station);
        assertNotNull(line);
        assertNotNull(polygon);
        // Three overlays were added but Google holds one marker, since the line and polygon go to
        // their own lists.
        assertEquals(1, googleMap.getMarkers().size());
        assertEquals(39.9, googleMap.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(20, station.getMarkerSize().width);
        assertEquals(2, googleMap.getPolylines().get(0).getPoints().size());
        // No stroke width was set on the fence, and it reaches Google as 0.
        assertEquals(0f, googleMap.getPolygons().get(0).getStrokeWidth(), 0f);

        station.setPosition(new LatLng(39.91, 116.31));
        // Moving the common marker moves the Google marker, so the two stay linked after the add.
        assertEquals(39.91, googleMap.getMarkers().get(0).getPosition().latitude, 1e-9);

        // Removing the route group takes its polyline away and leaves the marker that was added
        // under a different tag.
        map.removeGroup("route");
        assertTrue(googleMap.getPolylines().isEmpty());
        assertEquals(1, googleMap.getMarkers().size());
        // Removing by the overlay object drops the marker while the polygon stays.
        map.removeOverlay(station);
        assertTrue(googleMap.getMarkers().isEmpty());
        assertEquals(1, googleMap.getPolygons().size());
    }

    @Test
    public void addRulesRefuseIncompleteOverlays() {
        // Empty marker, line and polygon options each give null instead of an overlay.
        assertNull(map.addMarker("a", new MarkerOptions()));
        assertNull(map.addLineToGroup("b", new LineOptions()));
        assertNull(map.addPolygon("c", new PolygonOptions()));
        // A group marker with an empty group name and a null second argument is refused even
        // though its options are complete.
        assertNull(map.addGroupMarker("", null, marker(1, 1)));
        // None of the refused adds put a marker on the Google map.
        assertTrue(googleMap.getMarkers().isEmpty());
    }

    @Test
    public void cameraMovesThroughTheConverter() {
        // A centre with zoom 15 becomes a Google camera update whose target and zoom read back
        // unchanged.
        map.animateCamera(MapCameraUpdateFactory.newLatLngZoom(new LatLng(31.2, 121.5), 15), 300, null);
        CameraPosition position = map.getCameraPosition();
        assertEquals(31.2, position.target.latitude, 1e-6);
        assertEquals(15.0, position.zoom, 1e-6);

        // A level of 0 keeps the zoom and moves only the centre.
        map.animateCamera(MapCameraUpdateFactory.newLatLngZoom(new LatLng(30.0, 120.0), 0), 300, null);
        assertEquals(15.0, map.getCameraPosition().zoom, 1e-6);
        assertEquals(30.0, map.getCameraPosition().target.latitude, 1e-6);

        // The bounds span 0.2 degrees each way and are fitted with 10 px of padding on every side.
        LatLngBounds bounds = LatLngBounds.builder().include(new LatLng(39.8, 116.2))
                .include(new LatLng(40.0, 116.4)).build();
        map.animateCamera(MapCameraUpdateFactory.newLatLngBoundsRect(bounds, 10, 10, 10, 10), 300, null);
        position = map.getCameraPosition();
        // The fitted camera centres inside the bounds.
        assertTrue(bounds.contains(position.target));
        PointF sw = map.getProjection().toScreenLocation(bounds.southwest);
        PointF ne = map.getProjection().toScreenLocation(bounds.northeast);
        // Screen y grows downward and x rightward, so the south-west corner lies below and left of
        // the north-east one.
        assertTrue(sw.y > ne.y && sw.x < ne.x);
        LatLng back = map.getProjection().fromScreenLocation(sw);
        // Projecting the screen point back lands within 0.01 degree of the south-west latitude
        // 39.8.
        assertEquals(39.8, back.latitude, 0.01);
        // Fitting a 0.2 degree box leaves the zoom at 2 or more rather than a view of the whole
        // world.
        assertFalse(position.zoom < 2);
    }
}
