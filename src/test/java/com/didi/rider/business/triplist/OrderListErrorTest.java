/*
 * Finishes a trip, marks the fake server down and opens the trip list, which hides the recycler
 * view and shows the empty layout. The server comes back up in finally even if a check fails.
 * Tapping the empty layout reloads the list, and the trip's shop row appears.
 */
package com.didi.rider.business.triplist;

import android.view.View;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A list that can't be loaded offers a retry instead of the trips, and the retry loads them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListErrorTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void serverDownShowsRetry() {
        String tripId = session.finishTrip();
        session.server.setDown(true);
        Page page;
        try {
            page = session.open("/main/order");
            View list = page.getView().findViewById(R.id.rider_recycler_view);
            RiderSession.await(() -> list.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rider_empty_layout).getVisibility());
        } finally {
            // Restoring in finally keeps a failed check from leaving the server down for the
            // retry.
            session.server.setDown(false);
        }
        RiderSession.click(page.getView().findViewById(R.id.rider_empty_layout));
        RiderSession.await(() -> RiderSession.texts(page.getView()).contains("Shop " + tripId));
    }
}
