/*
 * Builds trips on the session's fake server, opens the trip list, taps the row labelled with the
 * trip's shop, and checks the texts the order detail page shows once it has loaded. The first test
 * uses a finished trip and checks the stop states, the title, the order count and a delivery
 * address. The second reports a meal delay at the shop before finishing the trip. It then checks
 * that the pick-up stop carries both the timeout and cancelled marks and that a closed mark shows.
 */
package com.didi.rider.business.triplist;

import com.didi.app.nova.skeleton.Page;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        // "Delivered" appears once the detail has loaded, so the other texts are read only after
        // it.
        RiderSession.await(() -> RiderSession.texts(detail.getView()).contains("Delivered"));
        List<String> texts = RiderSession.texts(detail.getView());
        assertTrue(texts.toString(), texts.contains("Picked up"));
        assertTrue(texts.toString(), texts.contains("订单详情"));
        assertTrue(texts.toString(), texts.contains("共2单"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("送至：Calle ")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's screen, with room for both orders
    public void aTimeoutReportLeavesItsMarksAndKeepsTheOrderLeftAtTheShop() {
        String tripId = session.startTrip();
        // The orders come from the first node of the trip's delivery list, and the first two order
        // ids are used.
        JsonArray orders = session.post("trip/delivery/list", "").getAsJsonObject("data").getAsJsonArray("nodeList")
                .get(0).getAsJsonObject().getAsJsonArray("deliveryList");
        String taken = orders.get(0).getAsJsonObject().get("id").getAsString();
        String left = orders.get(1).getAsJsonObject().get("id").getAsString();
        // the wait at the shop ran out: the report that the app sends, one order taken late and the
        // other's meal still not out; then the taken one is delivered
        session.post("trip/delivery/status", "tripId=" + tripId + "&status=130");
        session.post("trip/delivery/mealDelay", "tripId=" + tripId + "&data={\"" + taken + "\":-2,\"" + left + "\":-1}");
        session.post("trip/delivery/status", "tripId=" + tripId + "&status=160");
        session.post("trip/control/status", "status=0");

        Page list = session.open("/main/order");
        RiderSession.await(() -> RiderSession.texts(list.getView()).contains("Shop " + tripId));
        RiderSession.clickRow(list.getView(), "Shop " + tripId);
        Page detail = session.next();
        RiderSession.await(() -> RiderSession.texts(detail.getView()).contains("Delivered"));
        List<String> texts = RiderSession.texts(detail.getView());
        // Both marks are appended to the pick-up stop's single text, so the whole string is
        // compared.
        assertTrue(texts.toString(), texts.contains("Picked up（到店超时）（已取消）"));
        assertTrue(texts.toString(), texts.contains("共2单"));
        assertTrue(texts.toString(), texts.contains("已关闭"));
    }
}
