package com.didi.rider.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.didi.rider.R;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.trip.TripRepo;
import com.didichuxing.apollo.sdk.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rider's background service: started with the trip polling when the keep-alive toggle of the
 * remote config is on, it keeps a notification in the foreground; it ends with the polling.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderServiceTest {
    /**
     * Each test gets its own session; its app is where the started and stopped services are
     * recorded.
     */
    private final RiderSession session = new RiderSession();

    @Before
    public void setUp() {
        // Polling left running by an earlier test would start the service before this test looks.
        TripRepo.getInstance().stopPolling();
        while (shadowOf(session.app).getNextStartedService() != null) {
            // only the services that this test starts are looked at
        }
    }

    @After
    public void tearDown() {
        TripRepo.getInstance().stopPolling();
        // The toggle goes back to false so later tests start the polling without the service.
        a_2.put("waimai_keep_alive_toggle", false, null);
    }

    @Test
    public void pollingStartsTheForegroundServiceOnlyWhenTheToggleIsOn() {
        a_2.put("waimai_keep_alive_toggle", false, null);
        TripRepo.getInstance().startTripPolling();
        // With the toggle off, starting the polling must start no service at all.
        assertNull(shadowOf(session.app).getNextStartedService());
        // Stopped before the toggle flips, so the next start is a fresh one.
        TripRepo.getInstance().stopPolling();

        a_2.put("waimai_keep_alive_toggle", true, null);
        TripRepo.getInstance().startTripPolling();
        Intent start = shadowOf(session.app).getNextStartedService();
        assertEquals(RiderService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service: the intent is built into the service by
        // hand, and startCommand puts it in the foreground.
        RiderService service = Robolectric.buildService(RiderService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(session.app.getString(R.string.rider_notice_title), shadowOf(notification).getContentText());
        assertEquals(session.app.getString(R.string.app_name), shadowOf(notification).getContentTitle());

        while (shadowOf(session.app).getNextStoppedService() != null) {
            // the stops before the toggle was on
        }
        // Stopping the polling is what stops the service.
        TripRepo.getInstance().stopPolling();
        assertEquals(RiderService.class.getName(),
                shadowOf(session.app).getNextStoppedService().getComponent().getClassName());
    }
}
