package com.didi.rider.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.didi.rider.appstatus.AppStatusManager;
import com.didi.rider.business.trip.ReceiveOrderPage;
import com.didi.rider.business.trip.TripPage;
import com.didi.rider.business.triplist.OrderListPage;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.component.online.OnlineActionView;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.widget.notification.NotificationManager;
import com.didi.rider.widget.notification.NotificationType;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.diface.biz.guide.DiFaceGuideActivity;
import com.didichuxing.diface.server.FaceServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/**
 * The main screen of a signed-in rider against the stand-in rider server: the home page with the
 * online card, the drawer and its rows, going online and offline, the help panel and the check list.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderMainActivityTest {
    private RiderSession session;
    private RiderMainActivity main;

    @Before
    public void setUp() {
        // A new session per test; endTrip needs its server before any screen starts.
        session = new RiderSession();
        // An earlier test may have left the rider online or on a trip, which would send the main
        // screen to another page.
        endTrip();
        // a fresh trip repo and state machine: the main screen fetches the trip once per repo
        SingletonHolder.clear();
        // no app-status alert left over by an earlier screen
        NotificationManager.getInstance().dismiss(NotificationType.APP_STATUS);
    }

    @After
    public void tearDown() {
        // Polling left running would keep calling the server into the next test.
        TripRepo.getInstance().stopPolling();
        // The server comes back up even when the test that took it down fails halfway.
        session.server.setDown(false);
        endTrip();
        SingletonHolder.clear();
        // signed out again: a push channel of a signed-in rider would outlive this test's app
        LoginStore.getInstance().clear();
    }

    /** Leaves the server's rider offline without a trip. */
    private void endTrip() {
        // With no orders the server hands the rider no new trip while the old one is ended.
        session.server.setNoOrders(true);
        JsonObject trip = session.post("trip/delivery/list", "").getAsJsonObject("data");
        // An empty trip id means no trip is running.
        if (!trip.get("tripId").getAsString().isEmpty()) {
            session.finishTrip();
        }
        // Status 0 is offline, as lastStatus() reads "0" after going offline below.
        session.post("trip/control/status", "status=0");
        session.server.setNoOrders(false);
    }

    private Page businessPage() {
        return main.getInstrument().getTopPage();
    }

    /**
     * The page waited for depends on the rider's state: ReceiveOrderPage without a trip, TripPage
     * with one.
     */
    private RiderMainActivity start(Class<? extends Page> page) {
        main = Robolectric.buildActivity(RiderMainActivity.class).setup().get();
        RiderSession.await(() -> page.isInstance(businessPage()));
        return main;
    }

    @Test
    public void homePageAndDrawerOfASignedInRider() {
        start(ReceiveOrderPage.class);
        // The home card's text comes after the server replies, so it is waited for.
        RiderSession.await(() -> RiderSession.texts(businessPage().getView()).contains("Go online to get orders"));
        List<String> home = RiderSession.texts(businessPage().getView());
        assertTrue(home.toString(), home.contains("Online"));
        // the server's image banner: its card shows once the picture is in
        View banner = businessPage().getView().findViewById(R.id.rider_layout_banner_root_view);
        RiderSession.await(() -> banner.getVisibility() == View.VISIBLE
                && ((android.widget.ImageView) banner.findViewById(R.id.rider_banner_image)).getDrawable() != null);
        // the greeting names the rider once the profile is in
        RiderSession.await(() -> RiderSession.texts(businessPage().getView()).stream()
                .anyMatch(text -> text.startsWith("Hi Rider 100001, good ")));

        // the toolbar entrance's handler (its click goes through butterknife's debouncer, which a
        // click at the end of another test can leave closed for the whole run)
        main.openDrawer();
        // The drawer animates; computeScroll moves it on so that isDrawerOpen can turn true.
        RiderSession.await(() -> {
            main.mDrawerLayout.computeScroll();
            return main.mDrawerLayout.isDrawerOpen(GravityCompat.START);
        });
        // the level that the rider's deliveries earned
        String level = session.post("rider/user/get", "").getAsJsonObject("data").get("levelType").getAsString();
        RiderSession.await(() -> RiderSession.texts(main.mNavigationView).contains(level));
        List<String> drawer = RiderSession.texts(main.mNavigationView);
        assertTrue(drawer.toString(), drawer.containsAll(java.util.Arrays.asList(
                "Rider 100001", "5550100", "rider", "钱包", "行程", "My trips", "消息", "设置")));

        // a row of the server's menu opens its page
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // drop the screens started before the tap
        }
        click(find(main.mNavigationView, "My trips"));
        assertTrue(session.next() instanceof OrderListPage);
    }

    @Test
    public void slidingGoesOnlineAndBackOffline() {
        // No orders, so going online leaves the rider waiting rather than on a new trip.
        session.server.setNoOrders(true);
        start(ReceiveOrderPage.class);
        OnlineActionView button = find(businessPage().getView(), OnlineActionView.class);
        assertEquals("Online", button.getText().toString());

        // A slide across the button toggles the state; status 1 is sent going online, 0 going
        // offline.
        slide(button);
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnline());
        assertEquals("1", lastStatus());
        RiderSession.await(() -> "Offline".equals(button.getText().toString()));
        assertTrue(RiderSession.texts(businessPage().getView()).contains("Waiting for orders"));

        slide(button);
        RiderSession.await(() -> RiderStateMachine.getInstance().isOffline());
        assertEquals("0", lastStatus());
        RiderSession.await(() -> "Online".equals(button.getText().toString()));
    }

    @Test
    public void goingOnlineFailsWhileTheServerIsDown() {
        start(ReceiveOrderPage.class);
        OnlineActionView button = find(businessPage().getView(), OnlineActionView.class);
        // Status calls before the failure; a call to the down server adds none.
        int calls = session.server.received("trip/control/status").size();
        session.server.setDown(true);
        slide(button);
        // The tag is set at once: the button shows loading until the call fails.
        assertEquals("loading", button.getTag());
        // the failure puts the button back to "Online"; the rider stays offline
        RiderSession.await(() -> "online".equals(button.getTag()));
        assertTrue(RiderStateMachine.getInstance().isOffline());
        assertEquals(calls, session.server.received("trip/control/status").size());
    }

    @Test
    public void appStatusAlertOnlyWhileOnline() {
        session.server.setNoOrders(true);
        start(ReceiveOrderPage.class);
        // the status monitor that the app's status centre started once for the whole run: a tick
        // left on an earlier test's main looper stalls its hand-over to the main thread
        AppStatusManager.getInstance().stopMonitor();
        // Restarted so that the monitor polls on this test's main looper.
        AppStatusManager.getInstance().startMonitor();
        // no location fix here: an unhealthy status, which the offline rider is not told about
        assertFalse(AppStatusManager.getInstance().isCurrentHealthy());
        // Offline: no alert after a poll and a minute.
        pollStatusAndWaitAMinute();
        assertFalse(NotificationManager.getInstance().isShowing(NotificationType.APP_STATUS));

        slide(find(businessPage().getView(), OnlineActionView.class));
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnline());
        // The same status once online: now the alert shows.
        pollStatusAndWaitAMinute();
        assertTrue(NotificationManager.getInstance().isShowing(NotificationType.APP_STATUS));
    }

    /** Lets the status monitor poll (every 5 s), then a minute pass on the main looper. */
    private static void pollStatusAndWaitAMinute() {
        // Wall time, not looper time: 6 s covers one 5 s poll before the minute passes.
        long end = System.currentTimeMillis() + 6000;
        RiderSession.await(() -> System.currentTimeMillis() > end);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
    }

    @Test
    public void helpPanelPausesOrdersDuringATripAndItsProblemRowsOpenTheirPages() {
        String tripId = session.startTrip();
        start(TripPage.class);
        View pause = main.findViewById(R.id.rider_help_item_stop_receive_order);
        View panel = main.findViewById(R.id.ll_help_item_list);
        // on the way to the shop: the server's problem rows for that stage
        RiderSession.await(() -> RiderSession.texts(panel).contains("Accident"));
        // Pauses left for the day, read from the server; one pause lowers the label's count by
        // one.
        int left = session.post("trip/delivery/list", "").getAsJsonObject("data").getAsJsonObject("rider")
                .get("havePauseWorkLimit").getAsInt();
        RiderSession.await(() -> RiderSession.texts(pause).contains("Pause orders (" + left + " left)"));
        click(pause);
        click(find(main.getWindow().getDecorView(), "Pause orders"));
        // Status 2 is what the pause sends.
        RiderSession.await(() -> RiderSession.texts(pause).contains("Resume orders") && "2".equals(lastStatus()));
        // resuming: the pause was one of the day's
        click(pause);
        click(find(main.getWindow().getDecorView(), "Resume"));
        RiderSession.await(() -> RiderSession.texts(pause).contains("Pause orders (" + (left - 1) + " left)"));

        // at the shop: the server's problem rows for the wait there
        session.post("trip/delivery/status", "tripId=" + tripId + "&status=130");
        RiderSession.await(() -> RiderSession.texts(panel).contains("Meal damaged"));
        // on the test's small screen (320x470) the problem rows lie below it until the rider drags the cards up
        View damaged = find(panel, "Meal damaged");
        // The rows start off screen, so it is the drag below that brings them on.
        RiderSession.await(() -> !onScreen(damaged));
        // 400 px up from the bottom edge, in 20 px steps.
        drag(400);
        RiderSession.await(() -> onScreen(damaged));
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // drop the screens started before the tap
        }
        click(damaged);
        WebView web = RiderSession.webView(session.next().getView());
        // The page loads after it opens, so its URL, with the row's type, is waited for.
        RiderSession.await(() -> (session.server.baseUrl() + "h5/problem?type=2").equals(Shadows.shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void goingOnlineAsksForTheInsuranceThenForTheFaceCheckThatTheServerRequires() throws Exception {
        session.server.setNoOrders(true);
        session.server.requireInsuranceConfirmation();
        // Only this test needs the face service; the finally block stops it.
        FaceServer face = FaceServer.start();
        face.addRider(RiderSession.TOKEN, "Zhang Wei", "110101199001011234", "6222020200112233445", "13800138000");
        try {
            start(ReceiveOrderPage.class);
            OnlineActionView button = find(businessPage().getView(), OnlineActionView.class);
            slide(button);
            // the insurance, ticked and confirmed on its dialogue page
            RiderSession.await(() -> main.findViewById(R.id.rider_layout_insurance_check) != null);
            ((android.widget.CheckBox) main.findViewById(R.id.rider_layout_insurance_check)).setChecked(true);
            click(find(main.getWindow().getDecorView(), "Confirm and go online"));
            RiderSession.await(() -> session.server.received("trip/control/agreeBuy").stream()
                    .anyMatch(call -> "2".equals(call.get("flag"))));

            // a face check falls due: going online again starts it (the stand-in face SDK fails it)
            session.server.requireFaceCheck();
            // The button must be back on its online tag before the second slide.
            RiderSession.await(() -> "online".equals(button.getTag()));
            // Drops earlier starts so that the next started activity is the guide.
            Shadows.shadowOf(session.app).clearNextStartedActivities();
            slide(button);
            // the check's guide page: its button asks for the face engine's licence, which is refused
            RiderSession.await(() -> Shadows.shadowOf(session.app).peekNextStartedActivity() != null);
            DiFaceGuideActivity guide = Robolectric.buildActivity(DiFaceGuideActivity.class,
                    Shadows.shadowOf(session.app).getNextStartedActivity()).setup().get();
            RiderSession.await(() -> guide.findViewById(R.id.bt_start).isEnabled());
            guide.findViewById(R.id.bt_start).performClick();
            RiderSession.await(() -> face.rider(RiderSession.TOKEN).getFailures() == 1);
            // A failed face check keeps the rider offline.
            assertTrue(RiderStateMachine.getInstance().isOffline());
        } finally {
            FaceServer.stop();
            // The finally block agrees to the insurance again so that later tests go online
            // without its dialogue.
            session.post("trip/control/agreeBuy", "flag=2");
            JsonObject check = session.post("trip/control/checkIdentity", "");
            // When the check call answers 2052, its task id is sent back with type 1 so the
            // required check does not reach later tests.
            if (check.get("errno").getAsInt() == 2052) {
                session.post("trip/control/checkIdentityCallback", "type=1&taskID="
                        + check.getAsJsonObject("data").get("taskID").getAsString());
            }
        }
    }

    @Test
    public void checkListConfirmsThePickUpWhenEveryOrderIsChecked() {
        String tripId = session.startTrip();
        start(TripPage.class);
        // the rider arrived at the shop (the server's answer is picked up by the next poll)
        session.post("trip/delivery/status", "tripId=" + tripId + "&status=130");
        // The next poll picks up the status, so the state machine is waited for before the list.
        RiderSession.await(() -> RiderStateMachine.getInstance().isWaiting());
        RiderSession.await(() -> main.findViewById(R.id.check_list) != null);
        RecyclerView list = main.findViewById(R.id.check_list);
        // Two orders on the trip, so two rows.
        RiderSession.await(() -> list.getAdapter().getItemCount() == 2);
        // with the stage's problem rows in, the cards are taller than the screen: the help panel
        // shows its strip, and every order's row is on screen, as the rider sees them
        View panel = main.findViewById(R.id.ll_help_item_list);
        RiderSession.await(() -> RiderSession.texts(panel).contains("Shop address is wrong"));
        RiderSession.await(() -> list.getChildCount() == 2 && onScreen(list.getChildAt(0)) && onScreen(list.getChildAt(1)));
        // a slide to the right checks an order; the last one checked sends the pick-up
        for (int i = 0; i < 2; i++) {
            // Each row is slid as slide() slides the button, left edge to right edge.
            slide(list.getLayoutManager().findViewByPosition(i));
        }
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnTheWay());
        Map<String, String> pickUp = session.server.received("trip/delivery/status").stream()
                .filter(call -> tripId.equals(call.get("tripId")) && "140".equals(call.get("status")))
                .findFirst().get();
        // The pick-up names both orders in one comma-separated field: two ids split into 2.
        assertEquals(2, pickUp.get("deliveryId").split(",").length);
    }

    private String lastStatus() {
        List<Map<String, String>> calls = session.server.received("trip/control/status");
        // The last status call sent; throws if none has been sent.
        return calls.get(calls.size() - 1).get("status");
    }

    /** Whether the view lies wholly on the screen both ways, with a width and a height. */
    private boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        View screen = main.getWindow().getDecorView();
        // A zero-size view counts as off screen, as does one partly past any edge.
        return view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= screen.getWidth() && at[1] + view.getHeight() <= screen.getHeight();
    }

    /** A finger drags the screen up from its bottom by the distance. */
    private void drag(int distance) {
        View screen = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float x = screen.getWidth() / 2f;
        // 5 px above the bottom edge, so the down lands inside the screen.
        float y = screen.getHeight() - 5;
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in 20 px steps, 20 ms apart; a distance under 20 sends no move at all.
        for (int moved = 20; moved <= distance; moved += 20) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + moved, MotionEvent.ACTION_MOVE, x, y - moved, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 1, MotionEvent.ACTION_UP, x, y - distance, 0));
    }

    private static void slide(View button) {
        long t = SystemClock.uptimeMillis();
        // From 2 px inside the left edge to 2 px inside the right, in 20 ms, at mid height.
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, button.getWidth() - 2, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, button.getWidth() - 2, y, 0));
    }

    private static void click(View view) {
        RiderSession.click(view);
    }

    /**
     * Depth first: the first match in child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view that shows the text (or holds the view that shows it). */
    private static View find(View view, String text) {
        // Only a shown view with exactly this text counts.
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    // Climbs to the nearest clickable ancestor but stops at the view searched
                    // from, which is returned even if it is not clickable.
                    while (!found.isClickable() && found.getParent() instanceof View && found != view) {
                        found = (View) found.getParent();
                    }
                    return found;
                }
            }
        }
        return null;
    }
}
