package com.didi.rider.business.triplist;

import com.didi.app.nova.skeleton.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** A past trip opened from the list: its stops, price, order count and orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailPageTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void tripRowOpensItsDetail() {
        String tripId = session.finishTrip();
        Page list = session.open("/main/order");
        RiderSession.await(() -> RiderSession.texts(list.getView()).contains("Shop " + tripId));

        RiderSession.clickRow(list.getView(), "Shop " + tripId);
        Page detail = session.next();
        assertTrue(detail instanceof OrderDetailPage);
        RiderSession.await(() -> RiderSession.texts(detail.getView()).contains("Delivered"));
        List<String> texts = RiderSession.texts(detail.getView());
        assertTrue(texts.toString(), texts.contains("Picked up"));
        assertTrue(texts.toString(), texts.contains("订单详情"));
        assertTrue(texts.toString(), texts.contains("共2单"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("送至：Calle ")));
    }
}
