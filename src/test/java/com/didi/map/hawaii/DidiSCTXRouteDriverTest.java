/*
 * Checks the driver side of showing an order's route. The first test configures a driver on a
 * MapView2 with order info, endpoints and config, and starts it (source 2). It then pauses it for
 * a NavigationWrapper, which receives a different route downloader whose parameters carry the
 * order (source 1). Resuming restores source 2 and the wrapper's own downloader. The second test
 * builds the driver through SctxFactory on a Map whose delegate is a proxy. The third checks that
 * a stopped driver, together with its destroyed view, can be garbage collected.
 */
package com.didi.map.hawaii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.internal.MapDelegate;
import com.didi.common.navigation.SctxFactory;
import com.didi.common.navigation.base.NavigationController;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.DriverInfo;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavigationWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.Collections;

/** The driver's side of showing an order's route, and handing it over to the navigation and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidiSCTXRouteDriverTest {
    /**
     * Set only by the first test; tearDown stops it when set.
     */
    private DidiSCTXRouteDriver driver;

    @After
    public void tearDown() {
        if (driver != null) {
            driver.stop();
        }
    }

    @Test
    public void theNavigationAsksForTheOrdersRouteWhileItHasTheMapAndGetsItsOwnDownloaderBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        driver = new DidiSCTXRouteDriver(app, new MapView2(app));
        DriverInfo info = new DriverInfo();
        info.phoneNum = "13800000000";
        info.ticket = "ticket";
        info.driverId = 9;
        driver.setOrderInfo(info);
        GpsPoint start = new GpsPoint();
        start.latitude = 39.90;
        start.longitude = 116.40;
        driver.setStartDestinationPosition(start, new LatLng(39.95, 116.45));
        driver.setDriverConfig(true, DidiSCTXRouteDriver.DriverNavType.DIDI_NATIVE);
        // Required options are complete once order info, start, destination and config are all
        // set.
        assertTrue(driver.checkNaviRequiredOptions());

        // "42", 260 and 4 come back below as orderId, bizType and orderStage.
        driver.startSctx("42", 260, 4);
        assertTrue(driver.isSctxStarted());
        assertEquals(2, driver.getSource());

        NavigationWrapper navigation = NaviProviderRegistry.getNavigationWrapper(app);
        // The wrapper's own downloader is kept to check identity after resume.
        RouteDownloadCallback own = navigation.getRouteDownloader();
        driver.pauseForNavigation(navigation);
        assertEquals(1, driver.getSource());
        RouteDownloadCallback handedIn = navigation.getRouteDownloader();
        assertNotSame(own, handedIn);
        DriverRouteParamReq req = handedIn.doParamGet();
        assertEquals("42", req.orderId);
        assertEquals(260, req.bizType);
        assertEquals(4, req.orderStage);
        // The numeric driverId 9 is handed on as the string "9".
        assertEquals("9", req.driverId);
        assertEquals("didi-native", req.naviEngine);
        assertTrue(req.autoNav);
        // The destination latitude 39.95 given to setStartDestinationPosition.
        assertEquals(39.95, req.to.latitude, 1e-9);
        assertEquals(1, req.source);

        driver.resumeAfterNavigation(navigation);
        assertEquals(2, driver.getSource());
        // assertSame: the very same object is restored, not an equal one.
        assertSame(own, navigation.getRouteDownloader());
    }

    @Test
    public void theEngineMapsDriverIsNotMandatoryLocalNaviForAShownRoute() {
        Application app = RuntimeEnvironment.getApplication();
        MapView host = new MapView(app);
        host.init(MapVendor.DIDI);
        MapView2 view = new MapView2(app);
        // The proxy returns the MapView2 for getView and null for every other method, so any
        // delegate call with a primitive return would throw on unboxing.
        MapDelegate delegate = (MapDelegate) Proxy.newProxyInstance(MapDelegate.class.getClassLoader(),
                new Class<?>[]{MapDelegate.class}, (proxy, method, args) -> "getView".equals(method.getName()) ? view : null);
        NavigationController sctx = SctxFactory.createDriver(app, new Map(app, delegate, host));
        // Zooms to a route of a single point.
        sctx.zoomToNaviRoute(Collections.singletonList(new com.didi.common.map.model.LatLng(39.90, 116.40)));

        assertFalse(sctx.IsMandatoryLocalNav());
        sctx.destroy();
    }

    @Test
    public void aStoppedDriverIsLetGoWithItsMap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapView2 view = new MapView2(app);
        DidiSCTXRouteDriver stopped = new DidiSCTXRouteDriver(app, view);
        stopped.stop();
        view.onDestroy();
        // After the locals are nulled, the weak reference is the only one the test holds.
        WeakReference<DidiSCTXRouteDriver> ref = new WeakReference<>(stopped);
        stopped = null;
        view = null;
        // System.gc is only a request, so it is retried up to 50 times with 10 ms pauses.
        for (int i = 0; i < 50 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }

        // null means nothing kept the stopped driver reachable.
        assertNull(ref.get());
    }
}
