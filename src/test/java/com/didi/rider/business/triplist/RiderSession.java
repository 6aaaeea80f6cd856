package com.didi.rider.business.triplist;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;
import com.didi.nova.assembly.web.WebPage;
import com.didi.rider.app.activity.WrapperActivity;
import com.didi.rider.app.debug.DebugInfo;
import com.didi.rider.app.debug.DebugInfoStorage;
import com.didi.rider.net.NetConfig;
import com.didi.rider.server.RiderServer;
import com.didi.soda.router.Router;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A signed-in rider against the stand-in rider server, with the API host setting pointed at it, and
 * pages opened as the main screen opens a route's page.
 */
public final class RiderSession {
    public static final String TOKEN = "ticket-1";
    /** One server for the whole run: the app's services keep the host that they were made with. */
    private static RiderServer shared;
    /**
     * Started by the first session and never reset here; later sessions reuse it.
     */
    public final RiderServer server = shared == null ? shared = RiderServer.start() : shared;
    public final Application app = RuntimeEnvironment.getApplication();

    public RiderSession() {
        // Runs before any click of this test.
        openClickGuard();
        DebugInfoStorage storage = new DebugInfoStorage(app);
        DebugInfo info = storage.getDebugInfo();
        info.apiHost = server.baseUrl();
        storage.setData(info);
        NetConfig.init(app);
        // The same ticket that post() sends as the token, so the app and the test act as one
        // rider.
        BaseLoginSuccessResponse login = new BaseLoginSuccessResponse();
        login.ticket = TOKEN;
        login.uid = 1;
        login.cell = "5550100";
        LoginStore.getInstance().saveLoginInfo(login, null);
        // the main screen's part in a route: the page opens on a screen of its own, a web page with its address
        Router.registerPath("main", (request, callback) -> {
            // Null extras become an empty bundle, so a web page's url can still be added.
            Bundle extras = request.getExtras() == null ? new Bundle() : request.getExtras();
            if (WebPage.class.isAssignableFrom(request.getTarget())) {
                extras.putString("url", request.getUrl());
            }
            WrapperActivity.start(app, request.getTarget().asSubclass(Page.class), extras);
        });
    }

    /** A trip done before the test: online, picked up at the shop, delivered; returns its id. */
    public String finishTrip() {
        String tripId = startTrip();
        post("trip/delivery/status", "tripId=" + tripId + "&status=140");
        post("trip/delivery/status", "tripId=" + tripId + "&status=160");
        post("trip/control/status", "status=0");
        return tripId;
    }

    /**
     * The rider goes online; the first poll brings in an order, the next its trip (or the one in
     * progress). Returns the trip's id, "" while the server has no orders.
     */
    public String startTrip() {
        // Online first; the list then brings the trip.
        post("trip/control/status", "status=1");
        String trip = post("trip/delivery/list", "").getAsJsonObject("data").get("tripId").getAsString();
        // A second poll only when the first gave "", and its answer is returned even if it is ""
        // again.
        return trip.isEmpty() ? post("trip/delivery/list", "").getAsJsonObject("data").get("tripId").getAsString() : trip;
    }

    /**
     * butterknife 8's click guard opens again through a runnable posted on the clicked view; a test
     * that ends before it runs (or whose view has left the window) leaves every later click of the
     * run ignored. The trip list's own click filter keeps its last click time in a static, while
     * Robolectric's clock starts again with each test.
     */
    private static void openClickGuard() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, so the receiver is null.
            enabled.setBoolean(null, true);
            java.lang.reflect.Field lastClick = AvoidRepeatClickListener.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // 0, so the first click of this test passes the filter whatever the clock reads.
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prefixes the token to the form; with an empty form the body ends in "&". Any I/O failure,
     * including an error status from the server, fails the test.
     */
    public JsonObject post(String path, String form) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("token=" + TOKEN + "&" + form).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the route's page on a screen of its own, as the main screen does. */
    public Page open(String route) {
        Router.build().path(route).open();
        return next();
    }

    /** The page of the screen that was started last. */
    public Page next() {
        // Takes one started intent off the queue, so each call must match exactly one start.
        WrapperActivity activity = Robolectric.buildActivity(WrapperActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        return activity.getInstrument().getTopPage();
    }

    /** Runs the main looper until the condition holds (answers arrive on worker threads). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds of real time, then the test fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The looper clock moves 50 ms in each round, while real time moves only about 20 ms,
            // so timers run ahead of real time.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the list row that shows the text. */
    public static void clickRow(View root, String text) {
        click(row(root, text));
    }

    /** The list row that shows the text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        // Climbs to the direct child of the RecyclerView; the text must be in a RecyclerView row,
        // or this throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A click after the pause that the app's lists need between two clicks. */
    public static void click(View view) {
        try {
            // 600 ms of real time before each click.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /**
     * The first exact match in depth-first order, hidden views included; null if nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first web view in the view and its children. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in the view and its children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the view's own visibility is checked, so text under a hidden parent still counts;
        // the order is depth-first, which the stop-order check relies on.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
