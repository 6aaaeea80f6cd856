package com.didi.rider.business.checkequipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.trip.TripRepo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The equipment check that the server asks for: its web page over the main screen, without the
 * toolbar; back asks first, and the page closes by itself after five minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckEquipmentWebPageTest {
    private final RiderSession session = new RiderSession();

    /** The server asks for an equipment check: the main screen's identity check opens its page. */
    private RiderMainActivity openCheck(String url) {
        // Set before the main screen is built, since its identity check runs as it starts.
        session.server.requireEquipmentCheck();
        RiderMainActivity main = Robolectric.buildActivity(RiderMainActivity.class).setup().get();
        View container = main.findViewById(R.id.rider_main_layout_web_page_container);
        // The page opens after a server reply, so it is waited for rather than asserted at once.
        RiderSession.await(() -> container.getVisibility() == View.VISIBLE);
        assertEquals(url, shadowOf(RiderSession.webView(container)).getLastLoadedUrl());
        return main;
    }

    /** The check page's form, sent as the rider does when the check is done. */
    @After
    public void sendTheCheck() throws Exception {
        // Sent after every test, even a failing one, so the check the server required does not
        // carry into the next test.
        HttpURLConnection http = (HttpURLConnection) new URL(session.server.baseUrl() + "h5/check").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write("checked=1".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        // the trip polling that the main screen started would go on into the next test
        TripRepo.getInstance().stopPolling();
    }

    @Test
    public void checkPageShowsTheAddressAndBackAsksBeforeClosing() {
        String url = session.server.baseUrl() + "h5/check";
        RiderMainActivity main = openCheck(url);
        View container = main.findViewById(R.id.rider_main_layout_web_page_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sofa_activity_main_toolbar).getVisibility());
        WebView web = RiderSession.webView(container);
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        main.onBackPressed();
        View decor = main.getWindow().getDecorView();
        // The positive button keeps the page: the container is still visible afterwards.
        decor.findViewById(R.id.rider_dialog_common_positive).performClick();
        // The dialog's dismissal and any page change are posted to the main looper; idle runs them
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());

        main.onBackPressed();
        // The negative button closes the page.
        decor.findViewById(R.id.rider_dialog_common_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void checkPageClosesItselfAfterFiveMinutes() {
        RiderMainActivity main = openCheck(session.server.baseUrl() + "h5/check");
        View container = main.findViewById(R.id.rider_main_layout_web_page_container);
        // 299 s is still inside the five minutes; 2 more (301 s in all) pass the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertEquals(View.VISIBLE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, container.getVisibility());
    }
}
