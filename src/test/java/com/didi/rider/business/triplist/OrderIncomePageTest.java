/*
 * Opens the order detail of a finished trip directly through the router, with the trip id in a
 * nested bundle. It taps the price container and checks the income page's fee rows and total. The
 * fake server's last trip/mine/detail request must carry the same trip id.
 */
package com.didi.rider.business.triplist;

import android.os.Bundle;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.didi.soda.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A trip's income, opened from the price of its detail: the fee rows from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderIncomePageTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void priceOfTheDetailOpensTheFees() {
        String tripId = session.finishTrip();
        Bundle args = new Bundle();
        args.putString("bundle_item_trip_id", tripId);
        Router.build().path("/main/order_detail").putBundle("key_order_detail", args).open();
        Page detail = session.next();
        // The price container exists only once the detail has loaded, so the test waits for it
        // before clicking.
        RiderSession.await(() -> detail.getView().findViewById(R.id.rider_page_order_feature_price_info_container) != null);

        detail.getView().findViewById(R.id.rider_page_order_feature_price_info_container).performClick();
        Page income = session.next();
        assertTrue(income instanceof OrderIncomePage);
        RiderSession.await(() -> RiderSession.texts(income.getView()).contains("Delivery fee"));
        List<String> texts = RiderSession.texts(income.getView());
        // two orders at 4.50 each
        assertTrue(texts.toString(), texts.contains("¥9.00"));
        // The last request is taken because the detail page may already have asked for the same
        // trip.
        assertEquals(tripId, session.server.received("trip/mine/detail").get(session.server.received("trip/mine/detail").size() - 1).get("tripId"));
    }
}
