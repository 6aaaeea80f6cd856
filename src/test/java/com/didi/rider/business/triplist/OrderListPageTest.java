/*
 * Checks that the trip list page, opened through the "/main/order" route, shows a trip finished
 * just before under the today heading. It also checks that the day's trip and delivery summary
 * matches what the server reports for its first list page. The session finishes one trip, opens
 * the page, and runs the main looper until the trip's shop row shows before reading the texts.
 */
package com.didi.rider.business.triplist;


import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rider's past trips, by the day they ended, from the rider server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListPageTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void listShowsTodaysTripsUnderTheirDay() {
        String tripId = session.finishTrip();
        Page page = session.open("/main/order");
        assertTrue(page instanceof OrderListPage);
        // Waiting is needed because the list answer arrives on a worker thread, so reading the
        // texts at once could see an empty list.
        RiderSession.await(() -> RiderSession.texts(page.getView()).contains("Shop " + tripId));
        List<String> texts = RiderSession.texts(page.getView());
        assertTrue(texts.toString(), texts.contains(page.getView().getContext().getString(R.string.rider_base_today)));
        // The test asks the server for the same first page and takes its first day group, so the
        // expected summary follows the server's own counts.
        JsonObject today = session.post("trip/mine/list", "page=1").getAsJsonObject("data")
                .getAsJsonArray("tripList").get(0).getAsJsonObject();
        assertTrue(texts.toString(), texts.contains(today.get("tripCount") + "个行程 · " + today.get("deliveryCount") + "单"));
        assertTrue(texts.toString(), texts.contains("共2单"));
        // Index 0 is the page's request, because it was answered before the wait ended, and so
        // before the test's own post above.
        assertEquals("1", session.server.received("trip/mine/list").get(0).get("page"));
    }
}
