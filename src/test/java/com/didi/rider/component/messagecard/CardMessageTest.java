package com.didi.rider.component.messagecard;

import static com.didi.rider.business.triplist.RiderSession.await;
import static org.junit.Assert.assertTrue;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.service.location.LocationUploader;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.widget.notification.NotificationManager;
import com.didi.rider.widget.notification.NotifyCategory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The main screen's message card: the route-change push that the server sends when a trip in
 * progress changes is kept and shown when the screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class CardMessageTest {
    private final RiderSession session = new RiderSession();
    private ActivityController<RiderMainActivity> main;

    @Before
    public void pushChannel() {
        // Set in the before-step so that both values are in place before the main screen is built
        // in the test.
        System.setProperty("push.server.url", session.server.baseUrl());
        System.setProperty("push.poll.millis", "100");
    }

    @After
    public void signOut() {
        // main is still null when the test failed before the screen was built, so the teardown
        // skips the lifecycle calls.
        if (main != null) {
            main.pause().stop().destroy();
        }
        LocationUploader.getInstance().stop();
        // Clears the held singletons so that a later test builds its own push and repository
        // instances instead of reusing this test's.
        SingletonHolder.clear();
        System.clearProperty("push.server.url");
        System.clearProperty("push.poll.millis");
        // The shared server would otherwise still hold this test's trip in progress for the next
        // test.
        session.finishTrip();
    }

    @Test
    public void aRouteChangePushShowsItsCardOnTheMainScreen() throws Exception {
        session.startTrip();
        main = Robolectric.buildActivity(RiderMainActivity.class).setup();
        await(() -> PushManager.getInstance().isConnected());

        // the customer cancels an order of the trip: the server pushes the route change
        JsonObject order = session.post("trip/delivery/list", "").getAsJsonObject("data").getAsJsonArray("nodeList")
                .get(0).getAsJsonObject().getAsJsonArray("deliveryList").get(1).getAsJsonObject();
        session.server.cancelOrder(order.get("id").getAsString());
        // The expected text is built from the cancelled order's number as the list reported it, so
        // it matches whichever order the server put second.
        String card = "Order " + order.get("number").getAsString() + " cancelled"
                + "The customer cancelled order " + order.get("number").getAsString() + ", your route changed";
        await(() -> {
            // Each round sends the screen through pause and resume. The loop ends only once the
            // notification manager reports the card category showing, or the wait times out.
            main.pause().resume();
            return NotificationManager.getInstance().isShowing(NotifyCategory.CARD_MESSAGE);
        });
        List<String> texts = RiderSession.texts(main.get().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(card));
    }
}
