package com.didi.common.navigation.adapter.didiadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.adapter.didiadapter.converter.NavigationConverter;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviDetailInfo;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.GpsPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The navigation API over a map of the Didi vendor: the Didi adapter and what it hands the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiDiNavigationTest {

    @Test
    public void theDidiMapGetsTheDidiAdapterWhoseRouteRequestsCarryTheDriver() throws Exception {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.init(MapVendor.DIDI);
        DidiNavigation navigation = new DidiNavigation(RuntimeEnvironment.getApplication(), mapView.getMap());
        // A map of the DIDI vendor gets the DiDiNavigation adapter, and the cast below relies on
        // that.
        assertTrue(navigation.getNavigation() instanceof DiDiNavigation);
        DiDiNavigation didi = (DiDiNavigation) navigation.getNavigation();

        NaviDetailInfo info = new NaviDetailInfo();
        info.source = 1;
        info.bizType = 3;
        info.driverId = "42";
        info.phoneNum = "13800000000";
        info.ticket = "ticket-1";
        info.dispatchId = "d-7";
        info.dispatchType = "grab";
        // The info is copied into every route request; dispatchId and dispatchType arrive as
        // dispatchid and dispatchtype.
        didi.setExtraStatisticalInfo(info);

        DriverRouteParamReq req = didi.getManager().getRouteDownloader().doParamGet();
        // the statistical source 1 is asked for as route source 5
        assertEquals(5, req.source);
        assertEquals(3, req.bizType);
        assertEquals("42", req.driverId);
        assertEquals("13800000000", req.phoneNum);
        assertEquals("ticket-1", req.ticket);
        assertEquals("d-7", req.dispatchid);
        assertEquals("grab", req.dispatchtype);

        // The source does not map to itself: 1 becomes 5 and 4 becomes 7. The info is handed over
        // again after the edit, and the request follows the newest call.
        info.source = 4;
        didi.setExtraStatisticalInfo(info);
        assertEquals(7, didi.getManager().getRouteDownloader().doParamGet().source);
    }

    @Test
    public void theEngineAsksForTheFixWithLatitudeAndLongitudeInPlace() {
        final LocationInfo fix = new LocationInfo();
        fix.latitude = 39.9;
        fix.longitude = 116.3;
        fix.bearing = 45f;
        fix.speed = 8f;
        // The wrapper turns each LocationInfo into a GpsPoint when asked. Latitude and longitude
        // keep their own fields, and bearing and speed pass through unchanged.
        GpsPoint point = NavigationConverter.toLocationProvider(new LocationProvider() {
            @Override
            public LocationInfo getLastKnownLocation() {
                return fix;
            }
        }).getLastKnownLocation();

        assertEquals(39.9, point.latitude, 1e-9);
        assertEquals(116.3, point.longitude, 1e-9);
        assertEquals(45f, point.bearing, 0f);
        assertEquals(8f, point.speed, 0f);
    }
}
