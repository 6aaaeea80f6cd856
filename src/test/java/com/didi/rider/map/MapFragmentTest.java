package com.didi.rider.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.location.LocationService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The rider's map screen: a Google map that starts on the current station once a fix comes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapFragmentTest {

    @After
    public void tearDown() {
        MapCenterManager.getInstance().setCenter(null);
        ServiceManager.getInstance().prepare();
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
}
