package com.didi.rider.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.location.LocationService;
import com.didi.app.nova.foundation.marker.MapControllerImpl;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.component.map.CarMarker;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didichuxing.routesearchsdk.RouteSearchManager;
import com.didichuxing.routesearchsdk.server.RouteServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The rider's map screen under the app's own Application: a Google map that starts on the current
 * station once a fix comes, and that MapDecorator decorates with the rider, the trip's station and
 * the road to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private RiderSession session;
    private RouteServer routes;

    @Before
    public void setUp() throws Exception {
        // a rider who has just signed in: no singleton of an earlier session (as the sign-out leaves it)
        SingletonHolder.clear();
        RepoFactory.reset();
        session = new RiderSession();
        MapCenterManager.getInstance().setCenter(null);
        routes = RouteServer.start();
        System.setProperty(RouteSearchManager.URL_SETTING, routes.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(RouteSearchManager.URL_SETTING);
        routes.stop();
        MapCenterManager.getInstance().setCenter(null);
        ServiceManager.getInstance().prepare();
        TripRepo.getInstance().stopPolling();
        // what the sign-out resets
        RepoFactory.reset();
        RpcServiceFactory.resetClient();
        SingletonHolder.clear();
    }

    private MapFragment show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapFragment fragment = new MapFragment();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static LocationService fixAt(double lat, double lng) {
        ServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
        LocationService service = new LocationService();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        service.onLocationChanged(fix);
        ServiceManager.getInstance().register(ILocation.class, service);
        return service;
    }

    @Test
    public void mapStartsOnTheCurrentStationOnceAFixComes() {
        MapCenterManager.getInstance().setCenter(new LatLng(31.23, 121.47));
        MapFragment fragment = show();
        assertTrue(fragment.getView() instanceof MapView);
        assertEquals(MapVendor.GOOGLE, ((MapView) fragment.getView()).getMapVendor());
        CameraPosition before = fragment.getMap().getCameraPosition();

        fixAt(31.20, 121.40);
        ShadowLooper.idleMainLooper(MapFragment.LOCATION_INTERVAL_MS, TimeUnit.MILLISECONDS);

        CameraPosition after = fragment.getMap().getCameraPosition();
        assertNotNull(after);
        assertEquals(31.23, after.target.latitude, 1e-6);
        assertEquals(121.47, after.target.longitude, 1e-6);
        assertTrue(after.zoom > before.zoom);
    }

    @Test
    public void withoutAStationTheMapStartsOnTheRider() {
        MapFragment fragment = show();
        fixAt(22.54, 114.05);
        ShadowLooper.idleMainLooper(MapFragment.LOCATION_INTERVAL_MS, TimeUnit.MILLISECONDS);
        assertEquals(22.54, fragment.getMap().getCameraPosition().target.latitude, 1e-6);
    }

    /** The fragment over a fetched trip, with the road to its first station drawn. */
    private GoogleMap showTrip(String tripId) {
        fixAt(19.42, -99.13);
        MapFragment fragment = show();
        GoogleMap google = (GoogleMap) fragment.getMap().getView().getTag();
        ShadowLooper.idleMainLooper(MapFragment.LOCATION_INTERVAL_MS, TimeUnit.MILLISECONDS);
        // the rider's car at the fix
        assertEquals(1, google.getMarkers().size());
        assertEquals(19.42, google.getMarkers().get(0).getPosition().latitude, 1e-9);

        // the main screen fetches the trip
        final boolean[] fetched = new boolean[1];
        TripRepo.getInstance().fetchTrip(null, new TripRepo.Callback<TripEntity>() {
            @Override
            public void onSuccess(TripEntity data) {
                fetched[0] = true;
            }

            @Override
            public void onFailure(SFRpcException ex) {
                throw new AssertionError(ex);
            }
        });
        RiderSession.await(() -> fetched[0] && !google.getPolylines().isEmpty());
        assertEquals(tripId, TripRepo.getInstance().getTripId());
        return google;
    }

    private static Polyline road(GoogleMap google) {
        // the road is the longest line; the walk from its end to the station has two points
        Polyline road = null;
        for (Polyline line : google.getPolylines()) {
            if (road == null || line.getPoints().size() > road.getPoints().size()) {
                road = line;
            }
        }
        return road;
    }

    @Test
    public void aTripShowsTheRiderTheCurrentStationAndTheRoadToIt() {
        // the server's trip: its first station is the shop at 19.43, -99.13
        GoogleMap google = showTrip(session.startTrip());

        assertEquals(2, google.getMarkers().size());
        assertEquals(19.43, google.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(19.43, MapCenterManager.getInstance().getCenter().latitude, 1e-9);
        // the road from the rider to the station, about 1.1 km north with a point every 100 m
        Polyline road = road(google);
        assertTrue(road.getPoints().size() >= 12);
        assertEquals(19.42, road.getPoints().get(0).latitude, 1e-5);
        assertEquals(19.43, road.getPoints().get(road.getPoints().size() - 1).latitude, 1e-5);
        assertEquals(1, routes.searches());
    }

    @Test
    public void onceTheShopIsDoneTheMapMovesOnToTheCustomer() throws InterruptedException {
        String tripId = session.startTrip();
        GoogleMap google = showTrip(tripId);

        // picked up at the shop: the next poll makes the customer at 19.45, -99.15 the station
        session.post("trip/delivery/status", "tripId=" + tripId + "&status=140");
        // the new station and the new trip status each search the road again
        RiderSession.await(() -> routes.searches() >= 3 && !google.getPolylines().isEmpty()
                && Math.abs(road(google).getPoints().get(road(google).getPoints().size() - 1).latitude - 19.45) < 1e-5);
        // time for the other search's answer to come in
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }

        // the shop's marker and road are gone, and the superseded search's answer is dropped:
        // one car, one station, one road and its walk
        assertEquals(2, google.getMarkers().size());
        assertEquals(19.45, google.getMarkers().get(1).getPosition().latitude, 1e-9);
        assertEquals(19.45, MapCenterManager.getInstance().getCenter().latitude, 1e-9);
        assertEquals(2, google.getPolylines().size());
        assertEquals(19.42, road(google).getPoints().get(0).latitude, 1e-5);
    }

    @Test
    public void aHiddenMarkerStaysHiddenWhenItMoves() {
        MapFragment fragment = show();
        GoogleMap google = (GoogleMap) fragment.getMap().getView().getTag();
        CarMarker car = new CarMarker(new MapControllerImpl(fragment.getActivity(), fragment.getMap()));
        car.setPosition(new LatLng(19.42, -99.13));
        car.setVisible(false);

        car.setPosition(new LatLng(19.43, -99.13));
        com.google.android.gms.maps.model.Marker shown = google.getMarkers().get(google.getMarkers().size() - 1);
        assertEquals(19.43, shown.getPosition().latitude, 1e-9);
        assertFalse(shown.isVisible());
    }
}
