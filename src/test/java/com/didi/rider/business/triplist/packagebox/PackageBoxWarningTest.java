/*
 * Finishes one trip so that a fresh one starts, then marks that trip's first meal as late through
 * the server's meal-delay call. It opens the package box page and checks the late warning, a box
 * count of one and a tag with the late prefix. Confirming the box sends a package-arrive request
 * for that meal, and the page then reloads with an empty box.
 */
package com.didi.rider.business.triplist.packagebox;

import android.view.View;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.didi.rider.business.triplist.RiderSession;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A late meal in the box: the warning, its tag, and its confirmation sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class PackageBoxWarningTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void lateMealIsWarnedAndConfirmed() {
        // RiderSession shares one server for the whole run, so this ends any trip left in
        // progress, and startTrip below then brings a new trip rather than returning the old one.
        session.finishTrip();
        String tripId = session.startTrip();
        JsonObject trip = session.post("trip/delivery/list", "").getAsJsonObject("data");
        String late = trip.getAsJsonArray("nodeList").get(0).getAsJsonObject().getAsJsonArray("deliveryList")
                .get(0).getAsJsonObject().get("id").getAsString();
        // the first meal is picked up late, the other leaves the trip
        session.post("trip/delivery/mealDelay", "tripId=" + tripId + "&data={\"" + late + "\":-2}");

        Page page = session.open("/main/packagebox");
        RiderSession.await(() -> RiderSession.texts(page.getView()).contains("有餐品已超时，请尽快送达"));
        List<String> texts = RiderSession.texts(page.getView());
        assertTrue(texts.toString(), texts.contains("餐箱（1）"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("已超时")));

        // RiderSession.click waits out the pause the app's lists need between clicks. The confirm
        // dialog lives in the activity's window rather than the page view, so its button is looked
        // up from the decor view.
        RiderSession.click(page.getView().findViewById(R.id.rider_page_package_confirm_recycled));
        View decor = page.getActivity().getWindow().getDecorView();
        decor.findViewById(R.id.rider_dialog_common_positive).performClick();
        RiderSession.await(() -> !session.server.received("trip/delivery/packageArrive").isEmpty());
        // The package id sent is the late meal's delivery id with the "pkg-" prefix.
        assertEquals("pkg-" + late, session.server.received("trip/delivery/packageArrive").get(0).get("packageId"));
        // the list is loaded again, without the confirmed meal
        RiderSession.await(() -> RiderSession.texts(page.getView()).contains("餐箱（0）"));
    }
}
