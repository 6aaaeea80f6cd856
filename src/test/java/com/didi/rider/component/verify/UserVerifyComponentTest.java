/*
 * A Robolectric test launches RiderMainActivity against RiderSession's server and checks the
 * verification card that appears while the rider is offline. setUp clears singletons and
 * repositories, then posts status 0; the test sets the vehicle type to 3, waits for the card,
 * checks its texts and rows, and clicks the second row to see a WebView load the licence page.
 * tearDown sets the vehicle type back to 1, destroys the activity, stops trip polling and resets
 * the shared factories and singletons.
 */
package com.didi.rider.component.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.statemachine.RiderStateMachine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The rider's verification cards on the receive-order page of the main screen, shown while offline. */
@RunWith(RobolectricTestRunner.class)
public class UserVerifyComponentTest {
    private RiderSession session;
    /**
     * Null until the test builds the activity, which tearDown checks before destroying it.
     */
    private ActivityController<RiderMainActivity> controller;

    @Before
    public void setUp() {
        // Singletons and repositories are cleared first so no earlier test's state is carried into
        // this session.
        SingletonHolder.clear();
        RepoFactory.reset();
        session = new RiderSession();
        session.post("trip/control/status", "status=0");
    }

    @After
    public void tearDown() {
        // Vehicle type 1 is restored on the server before the activity goes away.
        session.post("rider/vehicle/update", "type=1");
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        TripRepo.getInstance().stopPolling();
        RepoFactory.reset();
        RpcServiceFactory.resetClient();
        SingletonHolder.clear();
    }

    @Test
    public void offlineRiderSeesTheVerificationCardsAndARowWithALinkOpensIt() {
        // a motorbike needs the rider's driving licence
        session.post("rider/vehicle/update", "type=3");
        controller = Robolectric.buildActivity(RiderMainActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Polls until the rider is offline and the card is shown with the fetched licence row.
        RiderSession.await(() -> RiderStateMachine.getInstance().isOffline()
                && decor.findViewById(R.id.rider_layout_verify_root_view) != null
                && decor.findViewById(R.id.rider_layout_verify_root_view).isShown()
                // UserRepo keeps the last cards (an earlier test's rider) until the fetch answers
                && RiderSession.texts(decor.findViewById(R.id.rider_layout_verify_root_view)).contains("Driving licence"));
        View card = decor.findViewById(R.id.rider_layout_verify_root_view);
        List<String> texts = RiderSession.texts(card);
        assertTrue(texts.toString(), texts.contains("Health certificate"));
        assertTrue(texts.toString(), texts.contains("verified"));
        assertTrue(texts.toString(), texts.contains("Checked by the station"));
        assertTrue(texts.toString(), texts.contains("Driving licence"));
        android.view.ViewGroup rows = card.findViewById(R.id.verify_item_container);
        // Two rows, and the second one carries the link.
        assertEquals(2, rows.getChildCount());

        RiderSession.click(rows.getChildAt(1));
        // The click pushes a page whose view is taken from session.next(); the wait then checks
        // that its WebView loaded the licence URL on the server.
        WebView licence = RiderSession.webView(session.next().getView());
        RiderSession.await(() -> (session.server.baseUrl() + "h5/licence").equals(Shadows.shadowOf(licence).getLastLoadedUrl()));
    }
}
