/*
 * Exercises DidiSCTXRoutePassenger's wire format for the order-route exchange. setUp gives it an
 * order, and the request it builds is parsed back with Wire so each field can be checked. A
 * hand-built protobuf answer is then fed to setOrderRouteResponse, and the passenger's status,
 * ETA, distance and pass-point callback are read. With a nonzero ret, the status stays -1 and the
 * ETA and route id stay 0. tearDown calls destroy2 after each test.
 */
package com.didi.map.hawaii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.PassengerOrderRouteReq;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.proto.passenger.OdPoint;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The passenger's view of the driver's route: the order-route request it builds and the answer it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DidiSCTXRoutePassengerTest {
    private DidiSCTXRoutePassenger passenger;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        passenger = new DidiSCTXRoutePassenger(app, new MapView2(app), "13800000000");
        // The order is id 42, business type 260 and stage 3, followed by three points, the token
        // and driver 7; the request test reads the second point back as the pickup end.
        passenger.setOrderProperty("42", 260, 3, new LatLng(39.90, 116.40), new LatLng(39.91, 116.41),
                new LatLng(39.95, 116.45), "token", 7L);
    }

    @After
    public void tearDown() {
        passenger.destroy2();
    }

    @Test
    public void theRequestCarriesTheOrderAndTheAnswerGivesEtaDistanceAndPassPoints() throws Exception {
        // Parsing with the request class checks that the bytes form a PassengerOrderRouteReq; its
        // fields are boxed, hence the Integer and Long comparisons.
        PassengerOrderRouteReq req = new Wire().parseFrom(passenger.buildOrderRouteRequest(), PassengerOrderRouteReq.class);
        assertEquals("42", req.orderId);
        assertEquals(Integer.valueOf(260), req.bizType);
        assertEquals(Integer.valueOf(3), req.orderStage);
        assertEquals(Long.valueOf(7), req.driverId);
        // The latitude travels as a float, so 39.91 is compared with a tolerance of 1e-4.
        assertEquals(39.91f, req.pickupEndPoint.lat, 1e-4);
        assertEquals("token", req.token);

        final List<RoutePassPointInfo> passPoints = new ArrayList<>();
        // Every batch of pass points the passenger delivers is appended here.
        passenger.setRoutePassPointInfoCallback(passPoints::addAll);
        DoublePoint p = new DoublePoint.Builder().lat(39.92f).lng(116.42f).build();
        // Both od points sit at the same place; the stop belongs to order 43 and the end to this
        // order 42, and only the stop should come back as a pass point.
        OdPoint stop = new OdPoint.Builder().orderId(43L).odType(1).pointType(2).point(p).build();
        OdPoint end = new OdPoint.Builder().orderId(42L).odType(2).pointType(2).point(p).build();
        // ret 0 is the accepted case; eta 300 and distance 1200 are what the getters must return
        // afterwards.
        byte[] answer = new MapPassengeOrderRouteRes.Builder().ret(0).routeId(0L).eta(300).distance(1200)
                .driverPoint(p).direction(90).odPoints(Arrays.asList(stop, end)).build().toByteArray();
        passenger.setOrderRouteResponse(answer);

        assertEquals(0, passenger.getResponseStatus());
        assertEquals(300, passenger.getEta());
        assertEquals(1200, passenger.getDistance());
        // the last od point is the trip's own end, not a pass point
        assertEquals(1, passPoints.size());
        assertEquals(43L, passPoints.get(0).getOrderId());
        assertEquals(39.92, passPoints.get(0).getLat(), 1e-4);
    }

    @Test
    public void aRejectedAnswerLeavesEtaAndStatusUnset() {
        // ret 1 carrying eta 300: the eta must not be taken, so status stays -1, eta 0 and route
        // id 0.
        passenger.setOrderRouteResponse(new MapPassengeOrderRouteRes.Builder().ret(1).eta(300).build().toByteArray());
        assertEquals(-1, passenger.getResponseStatus());
        assertEquals(0, passenger.getEta());
        assertTrue(passenger.getCurrentRouteId() == 0);
    }
}
