/*
 * Drives RiderMainActivity end to end against the server behind RiderSession. session.post changes
 * the server's state directly, and session.server.received(path) is read as the list of parameter
 * maps for that path; last picks the newest. Each test sets up the server, starts the activity and
 * waits with RiderSession.await on the state machine or the top page. It then acts through slides,
 * clicks, pushes and looper time, and checks what the server received and what the page shows.
 * setUp and tearDown clear singletons, repositories and the RPC client, and return the server's
 * rider to offline with no trip, so each test starts from the same state.
 */
package com.didi.rider.business.trip;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.skeleton.Page;
import com.didi.nova.assembly.widget.SlideButton;
import com.didi.push.manager.PushCenter;
import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.ongoingtrip.billdetail.DeliverDetailPage;
import com.didi.rider.business.ongoingtrip.nodedetail.StationDeliverListPage;
import com.didi.rider.business.ongoingtrip.nodelist.OnGoingTripNodeListPage;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.TripEventAdapter;
import com.didi.sdk.protobuf.PushMessageType;
import com.didi.unifylogin.store.LoginStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip flow from the main screen, as the rider's state sets its business page: going online
 * brings a trip, the arrival card confirms the station to the server, a trip push polls at once, a
 * wait that runs out opens the timeout report, and the overview opens the ongoing trip's stops,
 * their orders and an order's bill.
 */
@RunWith(RobolectricTestRunner.class)
public class TripFlowTest {
    /**
     * A fresh session per test, created after the singletons are cleared.
     */
    private RiderSession session;
    private ActivityController<RiderMainActivity> controller;

    @Before
    public void setUp() {
        // a rider who has just signed in: no singleton of an earlier session (as the sign-out leaves it)
        SingletonHolder.clear();
        RepoFactory.reset();
        session = new RiderSession();
        // Run before each test as well as after, so a test never starts from what an earlier run
        // left on the server.
        noTripOffline();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop and destroy in lifecycle order.
            controller.pause().stop().destroy();
        }
        // The trip poll is stopped before the server's rider is reset to offline below.
        TripRepo.getInstance().stopPolling();
        noTripOffline();
        RepoFactory.reset();
        RpcServiceFactory.resetClient();
        SingletonHolder.clear();
        // signed out again: a push channel of a signed-in rider would outlive this test's app
        LoginStore.getInstance().clear();
    }

    /** Leaves the server's rider offline without a trip. */
    private void noTripOffline() {
        // A trip is started so that there is always one to end; status=0 then sets the rider
        // offline, and the trip is moved to 140 and then 160, in that order.
        String trip = session.startTrip();
        session.post("trip/control/status", "status=0");
        session.post("trip/delivery/status", "tripId=" + trip + "&status=140");
        session.post("trip/delivery/status", "tripId=" + trip + "&status=160");
    }

    @Test
    public void goingOnlineBringsATripAndItsArrivalCard() {
        RiderMainActivity main = start();
        // the rider's state, and so the page, comes with the first answer of the server
        RiderSession.await(() -> business(main) instanceof ReceiveOrderPage);

        // A one-element array so the anonymous listener can count.
        int[] newTrips = {0};
        RiderStateMachine.getInstance().addTripEventListener(new TripEventAdapter() {
            @Override
            public void onNewTripStart() {
                newTrips[0]++;
            }
        });
        // A slide across the whole online button.
        slide(business(main).getView().findViewById(R.id.rider_online_action_view));
        // online first; a later poll brings the trip, and the new trip's prompt is played
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnline());
        RiderSession.await(() -> business(main) instanceof TripPage);
        // The trip raised exactly one new-trip event.
        assertEquals(1, newTrips[0]);
        // The newest control status is "1", where noTripOffline posted "0".
        assertEquals("1", last(session.server.received("trip/control/status")).get("status"));
        String trip = TripRepo.getInstance().getTripId();
        List<String> texts = RiderSession.texts(business(main).getView());
        // The shop's name is expected to carry the trip id.
        assertTrue(texts.toString(), texts.contains("Shop " + trip));
        assertTrue(texts.toString(), texts.contains("取餐2单"));
        assertTrue(texts.toString(), texts.contains("确认到店"));
        JsonObject left = session.post("trip/delivery/list", "").getAsJsonObject("data").getAsJsonObject("trip");
        // The remaining distance comes from the server's own list answer, not from a fixed value.
        assertTrue(texts.toString(), texts.contains("剩余2个站点 剩余" + left.get("todoDist").getAsString()));
    }

    @Test
    public void arrivalSlidePostsTheArrivalAndTheCardTurnsToWaiting() {
        String trip = session.startTrip();
        RiderMainActivity main = start();
        // The trip exists before the activity starts, so the first answer already puts the rider
        // on the way.
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnTheWay());

        slide(business(main).getView().findViewById(R.id.rider_layout_arrival_action_button));
        RiderSession.await(() -> RiderStateMachine.getInstance().isWaiting());
        Map<String, String> arrival = last(session.server.received("trip/delivery/status"));
        assertEquals(trip, arrival.get("tripId"));
        assertEquals("130", arrival.get("status"));
        // deliveryId is a comma-separated list, two ids here.
        assertEquals(2, arrival.get("deliveryId").split(",").length);
        assertTrue(business(main) instanceof TripPage);
        RiderSession.await(() -> RiderSession.texts(business(main).getView()).stream()
                .anyMatch(t -> t.contains("Waiting at the shop")));
    }

    @Test
    public void arrivalThatTheServerRefusesPutsTheSlideBack() {
        String trip = session.startTrip();
        // Waits for the first poll, so the status change below lands between polls without the app
        // seeing it.
        RiderMainActivity main = startAndAwaitFirstPoll();
        View button = business(main).getView().findViewById(R.id.rider_layout_arrival_action_button);
        // between two polls the trip moves on without the app: picked up elsewhere
        session.post("trip/delivery/status", "tripId=" + trip + "&status=140");

        slide(button);
        // The button shows "loading" right after the slide, before any answer.
        assertEquals("loading", button.getTag());
        RiderSession.await(() -> "arrive".equals(button.getTag()));
        // The arrival was still posted with 130; the server refused it, and the button text goes
        // back to its arrival label.
        assertEquals("130", last(session.server.received("trip/delivery/status")).get("status"));
        assertEquals("确认到店", ((SlideButton) button).getText().toString());
        assertTrue(RiderStateMachine.getInstance().isOnTheWay());
    }

    @Test
    public void tripPushPollsAtOnceAndItsRepeatIsDropped() throws Exception {
        session.startTrip();
        startAndAwaitFirstPoll();
        // Baseline poll count after the first poll.
        int polls = session.server.received("trip/delivery/list").size();
        // the long connection hands the server's trip message to the listeners of its type
        String type = String.valueOf(PushMessageType.kPushMessageTypePassengerOrderStatusReq.getValue());
        com.didi.push.PushMessage push = new com.didi.push.PushMessage();
        push.setMsgType(type);
        // A small JSON payload; its content is not checked here.
        push.setData("{\"mid\":41}".getBytes(StandardCharsets.UTF_8));
        PushCenter.getInstance().onPushReceived("tpush", push, type);
        RiderSession.await(() -> session.server.received("trip/delivery/list").size() > polls);
        // the poll is answered; the same message again, well within half a second
        runFor(100);
        PushCenter.getInstance().onPushReceived("tpush", push, type);
        runFor(300);
        // Exactly one extra poll: the repeat, sent about 100 ms after the first poll was answered,
        // added none in the following 300 ms.
        assertEquals(polls + 1, session.server.received("trip/delivery/list").size());
    }

    @Test
    public void takeTimeoutReportWithAPhotoPostsTheChosenReasons() {
        String trip = session.startTrip();
        // Moved to 130 before the activity starts, so the app opens in the waiting state.
        session.post("trip/delivery/status", "tripId=" + trip + "&status=130");
        RiderMainActivity main = start();
        RiderSession.await(() -> RiderStateMachine.getInstance().isWaiting());

        // the five minutes' wait at the shop runs out
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        // idleFor advanced the main looper's clock by 301 s, one second past the 300 s wait.
        RiderSession.await(() -> business(main) instanceof WaitingTimeoutPage);
        View page = business(main).getView();
        List<View> late = withText(page, "10分钟以上");
        List<View> taken = withText(page, "已出餐");
        // Two rows each offer this option; withText lists views in tree order, so get(0) is the
        // first row's and taken.get(1) the second row's, which makes a mixed report.
        assertEquals(2, late.size());
        late.get(0).performClick();
        taken.get(1).performClick();
        // Baseline count of meal-delay reports.
        int reports = session.server.received("trip/delivery/mealDelay").size();
        page.findViewById(R.id.btn_report).performClick();
        // a mixed report is confirmed first
        RiderSession.click(main.getWindow().getDecorView().findViewById(R.id.rider_dialog_common_positive));

        // a wait in minutes asks for a photo: the camera app answers the photo page
        RiderSession.await(() -> business(main) instanceof UploadTimeoutImagePage);
        // Only the problem check went out, with type 18000; the meal-delay report waits for the
        // photo.
        assertEquals("18000", last(session.server.received("trip/delivery/problemCheck")).get("type"));
        assertEquals(reports, session.server.received("trip/delivery/mealDelay").size());
        // A camera activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category, so the
        // capture intent resolves.
        shadowOf(session.app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, filter);
        RiderSession.click(business(main).getView().findViewById(R.id.rider_page_upload_timeout_image_preview));
        RiderSession.await(() -> business(main) instanceof TakePicturePage);
        // The capture was started for a result; it is answered with a 4×4 bitmap in the "data"
        // extra.
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // Runs the result through, so the upload page is back on top.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(business(main) instanceof UploadTimeoutImagePage);
        View submit = business(main).getView().findViewById(R.id.rider_page_upload_timeout_image_btn_submit);
        // Submit is enabled once a photo is held.
        assertTrue(submit.isEnabled());
        int uploads = session.server.received("common/file/upload").size();
        RiderSession.click(submit);

        RiderSession.await(() -> session.server.received("trip/delivery/mealDelay").size() > reports);
        // Exactly one upload, and the report carries its resource key, which starts with "res-".
        assertEquals(uploads + 1, session.server.received("common/file/upload").size());
        Map<String, String> report = last(session.server.received("trip/delivery/mealDelay"));
        assertEquals(trip, report.get("tripId"));
        assertTrue(report.get("resourceKey"), report.get("resourceKey").startsWith("res-"));
        JsonObject reasons = JsonParser.parseString(report.get("data")).getAsJsonObject();
        // One reason per row, two in all; values 15 and -2 are checked whichever key each belongs
        // to.
        assertEquals(2, reasons.size());
        assertTrue(reasons.toString(), reasons.entrySet().stream().anyMatch(e -> e.getValue().getAsInt() == 15));
        assertTrue(reasons.toString(), reasons.entrySet().stream().anyMatch(e -> e.getValue().getAsInt() == -2));
    }

    @Test
    public void deliverTimeoutReportPostsItsReason() {
        String trip = session.startTrip();
        // Moved to 140 and then 150 before start, so the app opens waiting, at the second kind of
        // wait.
        session.post("trip/delivery/status", "tripId=" + trip + "&status=140");
        session.post("trip/delivery/status", "tripId=" + trip + "&status=150");
        RiderMainActivity main = start();
        RiderSession.await(() -> RiderStateMachine.getInstance().isWaiting());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        RiderSession.await(() -> business(main) instanceof WaitingTimeoutPage);
        View page = business(main).getView();
        int reports = session.server.received("trip/delivery/mealDelay").size();
        // The first row's contact option and the second row's delivered option; this report goes
        // out with no dialog and no photo.
        withText(page, "联系不上顾客").get(0).performClick();
        withText(page, "已送达").get(1).performClick();
        page.findViewById(R.id.btn_report).performClick();

        // The report is posted straight after the button.
        RiderSession.await(() -> session.server.received("trip/delivery/mealDelay").size() > reports);
        Map<String, String> report = last(session.server.received("trip/delivery/mealDelay"));
        assertEquals(trip, report.get("tripId"));
        JsonObject reasons = JsonParser.parseString(report.get("data")).getAsJsonObject();
        assertEquals(2, reasons.size());
        assertTrue(reasons.toString(), reasons.entrySet().stream().anyMatch(e -> e.getValue().getAsInt() == -4));
        assertTrue(reasons.toString(), reasons.entrySet().stream().anyMatch(e -> e.getValue().getAsInt() == -5));
    }

    @Test
    public void deliverTimeoutReportPreselectsDeliveredForAnOrderCheckedAsDelivered() {
        String trip = session.startTrip();
        session.post("trip/delivery/status", "tripId=" + trip + "&status=140");
        session.post("trip/delivery/status", "tripId=" + trip + "&status=150");
        RiderMainActivity main = start();
        RiderSession.await(() -> RiderStateMachine.getInstance().isWaiting());
        // the rider slides one order's row: delivered
        View row = RiderSession.row(business(main).getView(), "Customer " + firstDelivery());
        slide(row);
        // The slide marks one delivery as checked in the repository before the wait runs out.
        RiderSession.await(() -> TripRepo.getInstance().getCheckedDeliveries().size() == 1);

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        RiderSession.await(() -> business(main) instanceof WaitingTimeoutPage);
        // the checked order's row starts with its delivered option chosen, as the report will send it
        assertTrue(withText(business(main).getView(), "已送达").stream()
                .anyMatch(v -> ((RadioButton) v).isChecked()));
    }

    @Test
    public void overviewShowsTheStopsTheirOrdersAndABillThatCallsTheCustomer() {
        String trip = session.startTrip();
        RiderMainActivity main = start();
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnTheWay());

        business(main).getView().findViewById(R.id.rider_layout_trip_overview_entrance_root_view).performClick();
        // The page that the click opened, as session.next() hands it out.
        Page overview = session.next();
        assertTrue(overview instanceof OnGoingTripNodeListPage);
        RiderSession.await(() -> RiderSession.texts(overview.getView()).contains("Customer of " + trip));
        List<String> stops = RiderSession.texts(overview.getView());
        // The shop's stop is listed before the customer's.
        assertTrue(stops.toString(), stops.indexOf("Shop " + trip) < stops.indexOf("Customer of " + trip));
        assertTrue(stops.toString(), stops.contains("取餐 2单"));
        assertTrue(stops.toString(), stops.contains("送达 2单"));
        // the customer's stop is the shop's distance away, due when the server planned it
        assertTrue(stops.toString(), stops.stream().anyMatch(t -> t.matches("3\\.1km 1[0-5]min")));
        // at the customer's stop (140, on the way there) each order shows its shop and the phone icon
        RiderSession.clickRow(overview.getView(), "Customer of " + trip);
        Page customerStop = session.next();
        RiderSession.await(() -> RiderSession.texts(customerStop.getView()).contains("Shop " + trip));
        // The phone icon is shown at the customer's stop.
        assertEquals(View.VISIBLE, customerStop.getView().findViewById(R.id.img_customer_phone).getVisibility());

        // Back on the overview's view to open the shop's stop.
        RiderSession.clickRow(overview.getView(), "Shop " + trip);
        Page stop = session.next();
        assertTrue(stop instanceof StationDeliverListPage);
        // The first delivery's address, "Calle " plus its id.
        RiderSession.await(() -> RiderSession.texts(stop.getView()).contains("地址：Calle " + firstDelivery()));
        String delivery = firstDelivery();
        RiderSession.click(withText(stop.getView(), "查看详情").get(0));
        Page bill = session.next();
        assertTrue(bill instanceof DeliverDetailPage);
        // the order's own dishes and its fee, in cents
        JsonObject dish = session.post("trip/delivery/info", "deliveryId=" + delivery).getAsJsonObject("data")
                .getAsJsonArray("orderItems").get(0).getAsJsonObject();
        // The dish count heading is built from the server's own info answer for that delivery.
        RiderSession.await(() -> RiderSession.texts(bill.getView()).contains("菜品（共" + dish.get("count") + "份）"));
        assertEquals(delivery, last(session.server.received("trip/delivery/info")).get("deliveryId"));
        List<String> texts = RiderSession.texts(bill.getView());
        assertTrue(texts.toString(), texts.contains("地址：Calle " + delivery));
        assertTrue(texts.toString(), texts.contains(dish.get("name").getAsString()));
        assertTrue(texts.toString(), texts.contains("¥4.50"));

        // the customer's phone: a plain number is dialled
        while (Shadows.shadowOf(session.app).getNextStartedActivity() != null) {
            // drop the screens started before the tap
        }
        // With the queue drained, the next started activity can only come from this tap.
        bill.getView().findViewById(R.id.img_customer_phone).performClick();
        Intent dial = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is "5550" followed by the delivery id.
        assertEquals("tel:5550" + delivery, dial.getDataString());
    }

    /**
     * Asks the server anew on each call: the first node's first delivery id.
     */
    private String firstDelivery() {
        return session.post("trip/delivery/list", "").getAsJsonObject("data").getAsJsonArray("nodeList").get(0)
                .getAsJsonObject().getAsJsonArray("deliveryList").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Starts the main screen and waits for its first trip poll (the next is seconds away). */
    private RiderMainActivity startAndAwaitFirstPoll() {
        // Baseline count before the activity starts.
        int calls = session.server.received("trip/delivery/list").size();
        RiderMainActivity main = start();
        // the fetch of the trip, then the poll that starts the timer
        RiderSession.await(() -> session.server.received("trip/delivery/list").size() >= calls + 2);
        // The first poll has also put the rider on the way.
        RiderSession.await(() -> RiderStateMachine.getInstance().isOnTheWay());
        return main;
    }

    private RiderMainActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(RiderMainActivity.class).setup();
        return controller.get();
    }

    /** The page that the rider's state put on the main screen. */
    private static Page business(RiderMainActivity main) {
        // The instrument's top page.
        return main.getInstrument().getTopPage();
    }

    /** Runs the main looper for a while of real time (answers arrive on worker threads). */
    private static void runFor(long millis) throws InterruptedException {
        // Real time, unlike idleFor, which only moves the looper's clock; the sleeps let worker
        // threads deliver their answers.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T> T last(List<T> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    /** A finger across the whole slide button. */
    private static void slide(View view) {
        // Down at x=1, a move to the full width, up at the full width, 10 ms apart; the view must
        // already be laid out, or the finger does not move.
        long t = SystemClock.uptimeMillis();
        float end = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, end, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, end, 5, 0));
    }

    /**
     * Depth-first in child order with an exact text match, so earlier rows' views come first in
     * the list.
     */
    private static List<View> withText(View view, String text) {
        List<View> found = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }
}
