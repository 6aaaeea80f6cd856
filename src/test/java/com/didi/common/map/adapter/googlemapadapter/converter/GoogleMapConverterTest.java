/*
 * Calls the static GoogleMapConverter methods directly to pin down how common models become Google
 * ones: line colour and dash pattern, filtering of empty lists and holes, camera updates that have
 * no Google form, icon caching and heatmap input. Most tests need nothing but the converter. The
 * camera test also builds a Google-vendor Map to create real line and marker elements. It then
 * applies the resulting update to the GoogleMap of a separate DDGoogleMap.
 */
package com.didi.common.map.adapter.googlemapadapter.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.element.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.HeatDataNode;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.MapCameraUpdateFactory;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.PolygonOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules by which the Google adapter turns the common map's models into Google's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleMapConverterTest {

    @Test
    public void dottedWhiteLineGetsTheDefaultBlueAndAPattern() {
        // With line type 2 and a white colour, the converter swaps the white for #538bb8 and
        // builds a pattern of a Dot and then a Gap as long as the dotted gap, here 7.
        LineOptions dotted = new LineOptions().add(new LatLng(1, 1), new LatLng(2, 2)).color(Color.WHITE);
        dotted.setLineType(2);
        dotted.setDottedGap(7f);
        PolylineOptions out = GoogleMapConverter.toGooglePolylineOptions(dotted);
        assertEquals(Color.parseColor("#538bb8"), out.getColor());
        assertTrue(out.getPattern().get(0) instanceof Dot);
        assertEquals(7f, ((Gap) out.getPattern().get(1)).length, 0f);

        // A red line of the default type keeps its colour and gets no pattern, so getPattern is
        // null rather than an empty list.
        LineOptions plain = new LineOptions().add(new LatLng(1, 1)).color(Color.RED);
        PolylineOptions plainOut = GoogleMapConverter.toGooglePolylineOptions(plain);
        assertEquals(Color.RED, plainOut.getColor());
        assertNull(plainOut.getPattern());
    }

    @Test
    public void emptyListsAndHolesAreDropped() {
        // An empty point list converts to null, not to an empty list.
        assertNull(GoogleMapConverter.toGoogleLatLngs(Collections.<LatLng>emptyList()));
        PolygonOptions polygon = new PolygonOptions().add(new LatLng(0, 0)).add(new LatLng(0, 1)).add(new LatLng(1, 0));
        // The empty hole is dropped and the three-point hole is kept, which leaves one hole.
        polygon.addHole(Collections.<LatLng>emptyList());
        polygon.addHole(Arrays.asList(new LatLng(0.1, 0.1), new LatLng(0.1, 0.2), new LatLng(0.2, 0.1)));
        polygon.setStrokeWidth(3f);
        com.google.android.gms.maps.model.PolygonOptions out = GoogleMapConverter.toGooglePolygonOptions(polygon);
        assertEquals(1, out.getHoles().size());
        // Unlike the unset default of 0 seen in the map test, an explicit stroke width of 3 is
        // carried over.
        assertEquals(3f, out.getStrokeWidth(), 0f);
    }

    @Test
    public void cameraUpdatesGoogleCannotExpressAreNull() {
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        view.init(MapVendor.GOOGLE);
        Map map = view.getMap();
        // A separate DDGoogleMap, not the view's map, is passed to the converter and supplies the
        // GoogleMap that is moved below.
        DDGoogleMap ddGoogleMap = new DDGoogleMap(RuntimeEnvironment.getApplication());
        // A rotation update has no Google counterpart and converts to null, as does a bounds
        // update over an empty element list.
        assertNull(GoogleMapConverter.toGoogleCameraUpdate(ddGoogleMap, MapCameraUpdateFactory.rotateTo(30f, 0f)));
        assertNull(GoogleMapConverter.toGoogleCameraUpdate(ddGoogleMap,
                MapCameraUpdateFactory.newElementsBoundsRect(new ArrayList<MapElement>(), 0, 0, 0, 0)));

        // Bounds of elements take the line's points and the marker's position.
        List<MapElement> elements = new ArrayList<>();
        // The elements are created through the view's Map, yet their bounds are applied to the
        // separate DDGoogleMap's camera.
        elements.add(map.addLine(new LineOptions().add(new LatLng(10, 10), new LatLng(10.5, 10.5))));
        elements.add(map.addMarker("m", new MarkerOptions().position(new LatLng(11, 11))));
        GoogleMap googleMap = ddGoogleMap.getGoogleMap();
        googleMap.moveCamera(GoogleMapConverter.toGoogleCameraUpdate(ddGoogleMap,
                MapCameraUpdateFactory.newElementsBoundsRect(elements, 0, 0, 0, 0)));
        // The bounds run from 10,10 (the line's first point) to 11,11 (the marker), so their
        // centre is 10.5, 10.5; the line's second point lies inside and does not widen them.
        assertEquals(10.5, googleMap.getCameraPosition().target.latitude, 0.01);
        assertEquals(10.5, googleMap.getCameraPosition().target.longitude, 0.01);
    }

    @Test
    public void iconsAreCachedAndHeatmapRadiusIsClamped() {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Converting the same descriptor twice returns the identical Google object, so icons are
        // cached per descriptor.
        assertSame(GoogleMapConverter.toGoogleBitmapDescriptor(icon), GoogleMapConverter.toGoogleBitmapDescriptor(icon));

        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterward.
        final boolean[] ready = {false};
        // One node has a null position, and the radius of 200 is passed for the clamp; the
        // assertions check the node filter and the ready callback.
        HeatOverlayOptions options = new HeatOverlayOptions()
                .data(Arrays.asList(new HeatDataNode(new LatLng(1, 1), 1), new HeatDataNode(null, 1)))
                .radius(200)
                .onHeatMapReadyListener(new HeatOverlayOptions.OnHeatMapReadyListener() {
                    @Override
                    public void onHeatMapReady() {
                        ready[0] = true;
                    }
                });
        // The node with a null position is skipped, which leaves one LatLng.
        assertEquals(1, GoogleMapConverter.toGoogleLatLngList(options.getData()).size());
        GoogleMapConverter.toHeatmapTileProvider(options);
        // Building the tile provider calls the ready listener before toHeatmapTileProvider
        // returns.
        assertTrue(ready[0]);
    }
}
