/*
 * Creates passenger route views through SctxFactory, feeds them encoded route responses built with
 * the proto builders, then checks what reaches the map. Engine-vendor maps are built over a
 * MapDelegate proxy that only answers getView. Google maps come from MapView.init and are
 * inspected through the GoogleMap held as the view's tag. The tests cover three things: the route
 * id and route change callback on the engine map, a long route split into polylines that meet end
 * to end, and hide and show removing and restoring the drawn track.
 */
package com.didi.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.MapDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.base.CarRouteView;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.TrafficItem;
import com.didi.map.outer.map.MapView2;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The passenger's view of the driver's route, as the factory makes it for a map of the engine vendor or of Google. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SctxPassengerTest {

    /** A map of the engine vendor, with no view (the first commit's MapView makes no delegate for it). */
    private static MapView engineHost(Application app) {
        MapView host = new MapView(app);
        host.init(MapVendor.DIDI);
        return host;
    }

    /** A map of the engine vendor whose view is the engine's map. */
    private static Map engineMap(Application app) {
        MapView host = engineHost(app);
        MapView2 view = new MapView2(app);
        // Every delegate call other than getView returns null, so the view is the only thing the
        // engine map gets from the delegate.
        MapDelegate delegate = (MapDelegate) Proxy.newProxyInstance(MapDelegate.class.getClassLoader(),
                new Class<?>[]{MapDelegate.class}, (proxy, method, args) -> "getView".equals(method.getName()) ? view : null);
        return new Map(app, delegate, host);
    }

    private static DoublePoint point(float lat, float lng) {
        // Coordinates are floats; 3990000 and 11640000 lie below 2^24 and so are held exactly.
        return new DoublePoint.Builder().lat(lat).lng(lng).build();
    }

    @Test
    public void anEngineMapGetsAPassengerViewThatTakesTheDriversRouteWithItsTraffic() {
        Application app = RuntimeEnvironment.getApplication();
        // A passenger view is still created for an engine-vendor map that has no view; it is
        // destroyed at once.
        CarRouteView withoutView = SctxFactory.createPassenger(app, engineHost(app).getMap(), "13800000000");
        assertNotNull(withoutView);
        withoutView.destroy();

        Map map = engineMap(app);
        CarRouteView passenger = SctxFactory.createPassenger(app, map, "13800000000");
        assertNotNull(passenger);
        passenger.setOrderProperty("42", 3, 1, new LatLng(39.90, 116.40), new LatLng(39.92, 116.40),
                new LatLng(39.90, 116.40), "1.0", 7L);
        final List<LatLng[]> routes = new ArrayList<>();
        // Records the first and third arguments of each route change.
        passenger.setRouteChangeCallback((from, to, cur) -> routes.add(new LatLng[]{from, cur}));

        // three points north from 39.90, 116.40 (base in 1e-5 degrees, steps in 1e-7), jammed throughout
        DiffGeoPoints line = new DiffGeoPoints.Builder().base(point(3990000f, 11640000f))
                .dlats(Arrays.asList(100000, 100000)).dlngs(Arrays.asList(0, 0)).build();
        // Status 3 over indexes 0 to 2 covers all three points. Each step is 100000 × 1e-7 = 0.01
        // degrees, so the points are 39.90, 39.91 and 39.92.
        TrafficItem jam = new TrafficItem.Builder().status(3).startIndex(0).endIndex(2)
                .startPoint(point(39.90f, 116.40f)).endPoint(point(39.92f, 116.40f)).build();
        // The response is serialized to bytes, the form setOrderRouteResponse takes.
        passenger.setOrderRouteResponse(new MapPassengeOrderRouteRes.Builder().ret(0).routeId(9L).eta(300)
                .distance(2200).routePoints(line).traffic(Collections.singletonList(jam)).build().toByteArray());

        assertEquals(9L, passenger.getCurrentRouteId());
        // A single route change, with its first argument at 39.90 and its third at the line's last
        // point, 39.92.
        assertEquals(1, routes.size());
        assertEquals(39.90, routes.get(0)[0].latitude, 1e-4);
        assertEquals(39.92, routes.get(0)[1].latitude, 1e-4);
        // the route overlay's info bar (its next-road text, id 1001) shows the route's total time
        TextView bar = map.getView().findViewById(1001);
        assertTrue(bar.getText().toString().endsWith("约需300分钟"));
        passenger.destroy();
    }

    @Test
    public void aGoogleMapDrawsTheDriversLongRouteWithoutGaps() {
        Application app = RuntimeEnvironment.getApplication();
        MapView host = new MapView(app);
        host.init(MapVendor.GOOGLE);
        CarRouteView passenger = SctxFactory.createPassenger(app, host.getMap(), "13800000000");

        // fourteen points north: more than one twelve-point polyline
        DiffGeoPoints line = new DiffGeoPoints.Builder().base(point(3990000f, 11640000f))
                .dlats(Collections.nCopies(13, 10000)).dlngs(Collections.nCopies(13, 0)).build();
        // Steps of 10000 × 1e-7 = 0.001 degrees give fourteen points from 39.900 to 39.913.
        passenger.setOrderRouteResponse(new MapPassengeOrderRouteRes.Builder().ret(0).routeId(9L).eta(300)
                .distance(2200).direction(0).routePoints(line).build().toByteArray());

        // Reads the polylines back from the GoogleMap stored as the map view's tag.
        List<Polyline> drawn = ((GoogleMap) host.getMap().getView().getTag()).getPolylines();
        assertEquals(2, drawn.size());
        List<com.google.android.gms.maps.model.LatLng> first = drawn.get(0).getPoints();
        // The second polyline starts where the first ends, so the drawn track has no gap between
        // pieces.
        assertEquals(first.get(first.size() - 1), drawn.get(1).getPoints().get(0));
        passenger.destroy();
    }

    @Test
    public void hidingTheGoogleRouteTakesTheDriversTrackOffTheMapAndShowingBringsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        MapView host = new MapView(app);
        host.init(MapVendor.GOOGLE);
        CarRouteView passenger = SctxFactory.createPassenger(app, host.getMap(), "13800000000");
        DiffGeoPoints line = new DiffGeoPoints.Builder().base(point(3990000f, 11640000f))
                .dlats(Arrays.asList(100000, 100000)).dlngs(Arrays.asList(0, 0)).build();
        passenger.setOrderRouteResponse(new MapPassengeOrderRouteRes.Builder().ret(0).routeId(9L).eta(300)
                .distance(2200).direction(0).routePoints(line).build().toByteArray());
        GoogleMap googleMap = (GoogleMap) host.getMap().getView().getTag();
        // The three-point route is drawn as one polyline.
        assertEquals(1, googleMap.getPolylines().size());

        passenger.hide();
        assertFalse(passenger.isShown());
        // Hiding takes the polyline off the map, not just out of view.
        assertEquals(0, googleMap.getPolylines().size());

        passenger.show();
        // Showing draws it again as a single polyline.
        assertEquals(1, googleMap.getPolylines().size());
        passenger.destroy();
    }
}
