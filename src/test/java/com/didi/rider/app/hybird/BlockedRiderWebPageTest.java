package com.didi.rider.app.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.didi.onehybrid.jsbridge.JsBridge;
import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.net.RpcErrorRepo;
import com.didi.rider.server.RiderServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A rider whom the server blocks: the main screen shows the server's web page over itself, and the
 * page's script closes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockedRiderWebPageTest {
    private final RiderSession session = new RiderSession();

    /**
     * The block is set on the session's server; lifting it keeps it from reaching other tests.
     */
    @After
    public void liftTheBlock() {
        session.server.setBlocked(false);
    }

    @Test
    public void blockPageOpensOverTheMainScreenAndItsScriptClosesIt() throws Exception {
        // an operator blocks the rider: the main screen's calls are answered with 312 and the page
        session.server.setBlocked(true);
        RiderMainActivity main = Robolectric.buildActivity(RiderMainActivity.class).setup().get();
        String url = session.server.baseUrl() + "h5/block";
        View container = main.findViewById(R.id.rider_main_layout_web_page_container);
        // The block page arrives after the main screen's calls are answered, so the test waits for
        // the container to show.
        RiderSession.await(() -> container.getVisibility() == View.VISIBLE);
        // The answer that triggered the page must be recorded as the last RPC error, with the
        // blocked errno.
        assertEquals(RiderServer.ERRNO_BLOCKED, RpcErrorRepo.getInstance().getLastError().mErrorNo);
        WebView web = RiderSession.webView(container);
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" didi.delivery"));

        // the page's script, through the bridge that the page hands to its web view
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.JS_NAME);
        // No callback id is given, so the script expects no answer.
        bridge.invoke("closeCodeErrorWebView", "{}", null);
        // The close takes effect on the main looper, so the looper is drained before the container
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }
}
