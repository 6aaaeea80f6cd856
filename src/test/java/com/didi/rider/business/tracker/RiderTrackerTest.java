package com.didi.rider.business.tracker;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.service.location.LocationUploader;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didichuxing.tracklib.server.TrackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The rider's trip as a journey of the risk tracking: the confirmed pick-up starts it at the tracking gateway, the customer's station ends it. */
@RunWith(RobolectricTestRunner.class)
public class RiderTrackerTest {
    private RiderSession session;
    private TrackServer gateway;
    private ActivityController<RiderMainActivity> main;

    @Before
    public void setUp() throws Exception {
        // a rider who has just signed in, on a trip
        SingletonHolder.clear();
        RepoFactory.reset();
        session = new RiderSession();
        gateway = TrackServer.start();
        // Must be set before the main screen is built, so the tracking reports go to this gateway.
        System.setProperty("tracking.server.url", gateway.url());
    }

    @After
    public void tearDown() {
        if (main != null) {
            // The screen goes first so it stops its own work before the services under it are
            // stopped.
            main.pause().stop().destroy();
        }
        // The upload and the polling are stopped so that no background call reaches the gateway
        // after it stops.
        LocationUploader.getInstance().stop();
        TripRepo.getInstance().stopPolling();
        System.clearProperty("tracking.server.url");
        gateway.stop();
        RepoFactory.reset();
        RpcServiceFactory.resetClient();
        SingletonHolder.clear();
    }

    @Test
    public void theJourneyRunsFromTheCheckedPickUpToTheCustomersStation() {
        String trip = session.startTrip();
        // The trip status is set on the server before the main screen opens, so the screen's first
        // load already shows the rows.
        session.post("trip/delivery/status", "tripId=" + trip + "&status=130");
        main = Robolectric.buildActivity(RiderMainActivity.class).setup();
        // Waits until the machine is waiting and at least one slide row is laid out.
        RiderSession.await(() -> RiderStateMachine.getInstance().isWaiting() && !rows().isEmpty());

        // the rows laid out as on the screen (Robolectric lays out nothing here by itself), then each slid to checked
        View root = main.get().getWindow().getDecorView();
        // Without a size the rows have width 0, and the slide below could not reach the end.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        for (View row : rows()) {
            long t = SystemClock.uptimeMillis();
            // A press at x=1 and a release at the row's full width 20 ms later make one full
            // slide.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, row.getWidth(), 5, 0));
        }
        // the pick-up is confirmed to the rider server, and the journey reported to the tracking gateway
        RiderSession.await(() -> gateway.isJourneyOpen(trip));
        // The journey's key is the trip id.
        assertEquals(trip, gateway.received("pf.dss.startJourney").get(0).get("key").getAsString());

        // arriving at the customer's station, before the delivery, ends it
        session.post("trip/delivery/status", "tripId=" + trip + "&status=150");
        RiderSession.await(() -> !gateway.isJourneyOpen(trip));
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        collect(main.get().getWindow().getDecorView(), rows);
        return rows;
    }

    /**
     * Depth first, collecting every slide check view in tree order, nested ones included.
     */
    private static void collect(View view, List<View> rows) {
        if (view.getId() == R.id.slide_check_view) {
            rows.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
