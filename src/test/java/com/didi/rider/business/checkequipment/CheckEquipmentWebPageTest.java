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
import com.didi.rider.data.user.IdentityCheckManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The equipment check that the server asks for: its web page over the main screen, without the
 * toolbar; back asks first, and the page closes by itself after five minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckEquipmentWebPageTest {
    private final RiderSession session = new RiderSession();

    private RiderMainActivity openCheck(String url) {
        RiderMainActivity main = Robolectric.buildActivity(RiderMainActivity.class).setup().get();
        new IdentityCheckManager.SimpleInfoCheckCallBack(true, 700006).checkEquipment(url);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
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
        decor.findViewById(R.id.rider_dialog_common_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());

        main.onBackPressed();
        decor.findViewById(R.id.rider_dialog_common_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void checkPageClosesItselfAfterFiveMinutes() {
        RiderMainActivity main = openCheck(session.server.baseUrl() + "h5/check");
        View container = main.findViewById(R.id.rider_main_layout_web_page_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        assertEquals(View.VISIBLE, container.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, container.getVisibility());
    }
}
