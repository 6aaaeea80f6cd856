/*
 * Opens the package box for a freshly started trip and, once the shop row has loaded, checks that
 * the box holds two meals, that a meal row shows and that no late warning appears.
 */
package com.didi.rider.business.triplist.packagebox;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.business.triplist.RiderSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The meals in the rider's box on a trip, from the rider server. */
@RunWith(RobolectricTestRunner.class)
public class PackageListPageTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void boxListsTheMealsOfTheTrip() {
        // Ends any trip still in progress on the shared server, so startTrip below brings a new
        // trip with its meals.
        session.finishTrip();
        String tripId = session.startTrip();
        Page page = session.open("/main/packagebox");
        assertTrue(page instanceof PackageListPage);
        // The shop row is the sign that the box list has arrived from the worker thread.
        RiderSession.await(() -> RiderSession.texts(page.getView()).contains("Shop " + tripId));
        List<String> texts = RiderSession.texts(page.getView());
        assertTrue(texts.toString(), texts.contains("餐箱（2）"));
        assertTrue(texts.toString(), texts.contains("Meal"));
        assertFalse(texts.toString(), texts.contains("有餐品已超时，请尽快送达"));
    }
}
