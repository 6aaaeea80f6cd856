package com.didi.rider.data.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.net.NetTestSupport;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.net.entity.trip.WorkStatusEntity;
import com.didi.rider.server.RiderServer;
import com.didi.rider.service.push.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The trip repository against the rider server stand-in: going online starts polling, and a trip
 * notice on the push channel makes it ask the server at once, between the timer's polls (the
 * timer runs on a test clock that the test does not move after the first tick).
 */
@RunWith(RobolectricTestRunner.class)
public class TripRepoTest {
    private RiderServer server;
    private TestScheduler clock;
    private TripRepo repo;

    @Before
    public void signedInRiderOnThePushChannel() throws Exception {
        // Polling and other computation-scheduler work runs on this test clock, so the timer ticks
        // only on triggerActions or advanceTimeBy. It is installed before anything below is
        // created.
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // a fresh repository and push connection, as after a sign-out
        SingletonHolder.clear();
        server = RiderServer.start();
        // This is set before the push manager starts, and cleared again in stop().
        System.setProperty("push.server.url", server.baseUrl());
        NetTestSupport.pointAt(server);
        PushManager.getInstance().start();
        // This waits for the push connection, since the trip tests rely on a notice reaching the
        // repository while the clock stands still.
        idleUntil(() -> PushManager.getInstance().isConnected());
        repo = TripRepo.getInstance();
    }

    @After
    public void stop() {
        // Polling stops before the server does, and the order switch goes back to its default for
        // the next test.
        repo.stopPolling();
        server.setNoOrders(false);
        // The real schedulers come back, so other test classes do not run on this clock.
        RxJavaPlugins.reset();
        System.clearProperty("push.server.url");
        server.stop();
    }

    /**
     * Tries up to 200 times, 50 ms apart (about 10 s), draining the main looper each time so
     * callbacks posted there run. It returns quietly on timeout, so each caller asserts
     * afterwards.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the main screen does first: the trip and the rider's state, from the server. */
    private void fetchAsTheMainScreenDoes() throws InterruptedException {
        AtomicReference<Object> fetched = new AtomicReference<>();
        repo.fetchTrip(null, into(fetched));
        idleUntil(() -> fetched.get() != null);
        assertTrue("fetched: " + fetched.get(), fetched.get() instanceof TripEntity);
    }

    /**
     * A success with no data is recorded as "ok", because null in the reference means the call has
     * not answered yet.
     */
    private static <T> TripRepo.Callback<T> into(AtomicReference<Object> result) {
        return new TripRepo.Callback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data == null ? "ok" : data);
            }

            @Override
            public void onFailure(SFRpcException ex) {
                result.set(ex);
            }
        };
    }

    @Test
    public void offlineWithoutATripThePollingEndsAndAnUnknownStationFailsAtOnce() throws Exception {
        server.setNoOrders(true);
        fetchAsTheMainScreenDoes();
        AtomicReference<Object> online = new AtomicReference<>();
        repo.goOnline(null, into(online));
        idleUntil(() -> online.get() != null);
        // Only the tick that is already due runs, which is the first poll. The clock is not moved
        // again here.
        clock.triggerActions();
        // the main screen's fetch, then the timer's first poll
        idleUntil(() -> server.received("trip/delivery/list").size() > 1);

        AtomicReference<Object> offline = new AtomicReference<>();
        repo.goOffline(null, into(offline));
        // The count must pass 2: the main screen's fetch, the first tick, and one more list
        // request during going offline.
        idleUntil(() -> offline.get() != null && server.received("trip/delivery/list").size() > 2);
        // This gives requests still in flight time to land before counting.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int polls = server.received("trip/delivery/list").size();
        // A minute on the clock would fire the timer if it still ran, so an unchanged count shows
        // the polling ended.
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(polls, server.received("trip/delivery/list").size());
        assertFalse(repo.hasTrip());

        // without a station there is nothing to arrive at: the call fails here, nothing is sent
        AtomicReference<Object> arrived = new AtomicReference<>();
        // There is no idling before the check, because the failure must be delivered before this
        // call returns.
        repo.requestArriveStation(null, false, into(arrived));
        assertEquals(-1, ((SFRpcException) arrived.get()).getCode());
        assertTrue(server.received("trip/delivery/status").isEmpty());
    }

    @Test
    public void goingOnlinePollsTheTripAndATripPushPollsAgainAtOnce() throws Exception {
        fetchAsTheMainScreenDoes();
        AtomicReference<Object> online = new AtomicReference<>();
        repo.goOnline(null, into(online));
        idleUntil(() -> online.get() != null);
        assertTrue("went online: " + online.get(), online.get() instanceof WorkStatusEntity);

        // the timer's first tick finds the rider online without a trip; the order that comes in is
        // announced on the push channel, which polls it at once
        clock.triggerActions();
        // The clock stays still after the first tick, so the trip can only come from the polling
        // that follows the push notice.
        idleUntil(() -> repo.getTripId() != null && !repo.getTripId().isEmpty());
        // This is a direct call to the same server, to compare its trip with the repository's.
        TripRpcService trips = RpcServiceFactory.createService(TripRpcService.class);
        TripEntity first = trips.listTrips().getData();
        assertEquals(first.tripId, repo.getTripId());
        assertEquals(2, repo.getCurrentStation().deliveryList.size());

        // the trip is done on the server; the next poll finds no trip, the next order is announced
        // on the push channel only
        StringBuilder ids = new StringBuilder();
        for (DeliveryEntity d : repo.getCurrentStation().deliveryList) {
            // The ids are joined by commas, e.g. "d1,d2", and cover every delivery of the current
            // station.
            ids.append(ids.length() == 0 ? "" : ",").append(d.deliveryId);
        }
        trips.updateDeliveryStatus(first.tripId, ids.toString(), 140, 0);
        trips.updateDeliveryStatus(first.tripId, ids.toString(), 160, 0);
        // The first list after the updates has no trip; the second already holds a new order,
        // which the repository can learn of only through the push channel.
        assertTrue(trips.listTrips().getData().tripId.isEmpty());
        String next = trips.listTrips().getData().tripId;
        assertFalse(next.equals(first.tripId));
        idleUntil(() -> next.equals(repo.getTripId()));
        assertEquals(next, repo.getTripId());
    }

    @Test
    public void resumingOrdersAfterAPauseWithoutATripPollsAgain() throws Exception {
        server.setNoOrders(true);
        fetchAsTheMainScreenDoes();
        AtomicReference<Object> online = new AtomicReference<>();
        repo.goOnline(null, into(online));
        idleUntil(() -> online.get() != null);
        clock.triggerActions();
        idleUntil(() -> server.received("trip/delivery/list").size() > 1);

        // a pause without a trip ends the polling; resuming starts it again, and it brings an order
        AtomicReference<Object> paused = new AtomicReference<>();
        repo.setWorkStatus(true, null, into(paused));
        // This waits for both the callback and the pending change, which may be set after the
        // callback runs.
        idleUntil(() -> paused.get() != null && repo.hasPendingChange());
        assertTrue(repo.hasPendingChange());
        server.setNoOrders(false);
        AtomicReference<Object> resumed = new AtomicReference<>();
        repo.setWorkStatus(false, null, into(resumed));
        idleUntil(() -> resumed.get() != null);
        assertTrue("resumed: " + resumed.get(), resumed.get() instanceof WorkStatusEntity);
        // This runs the first tick of the timer that resuming started again.
        clock.triggerActions();
        idleUntil(() -> repo.getTripId() != null && !repo.getTripId().isEmpty());
        int polls = server.received("trip/delivery/list").size();
        // Unlike after going offline, a minute on the clock must bring at least one more poll.
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        idleUntil(() -> server.received("trip/delivery/list").size() > polls);
        assertTrue(server.received("trip/delivery/list").size() > polls);
    }

    @Test
    public void checkedDeliveriesAreKeptForTheNextStartOfTheApp() throws Exception {
        DeliveryEntity taken = new com.google.gson.Gson().fromJson("{\"id\":\"d-1\",\"customerName\":\"Ana\"}",
                DeliveryEntity.class);
        repo.setDeliveryChecked(taken, true);
        // This waits until the in-memory list has the delivery.
        idleUntil(() -> false == repo.getCheckedDeliveries().isEmpty());

        // the next start of the app makes a new repository, which reads what was stored
        Thread.sleep(500);
        // Clearing the singletons drops the in-memory list, so what the new repository reports can
        // only come from storage.
        SingletonHolder.clear();
        TripRepo restarted = TripRepo.getInstance();
        assertEquals(1, restarted.getCheckedDeliveries().size());
        assertEquals("d-1", restarted.getCheckedDeliveries().get(0).deliveryId);
        assertTrue(restarted.isDeliveryChecked(taken));
        // Unchecking leaves nothing stored for later tests.
        restarted.setDeliveryChecked(taken, false);
    }
}
