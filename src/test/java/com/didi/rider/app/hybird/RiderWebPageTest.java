package com.didi.rider.app.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.app.activity.WrapperActivity;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.OrderDetailPage;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.soda.router.SodaRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A web address opened from the main screen (as the drawer's wallet row does): the app's web page
 * loads it, names the app in its user agent, and the page's script reaches the app's bridges.
 */
@RunWith(RobolectricTestRunner.class)
public class RiderWebPageTest {
    private final RiderSession session = new RiderSession();

    /** The page of the last screen started for that page class (other screens may start meanwhile). */
    private Page opened(Class<? extends Page> pageClass) {
        // Every started activity is drained, so intents for other screens cannot be picked up by
        // the next call.
        Intent last = null;
        for (Intent intent; (intent = shadowOf(session.app).getNextStartedActivity()) != null; ) {
            // Only screens that carry this page class in the wrapper_page extra count; the last
            // one wins.
            if (pageClass.getName().equals(intent.getStringExtra("wrapper_page"))) {
                last = intent;
            }
        }
        assertNotNull(last);
        WrapperActivity screen = Robolectric.buildActivity(WrapperActivity.class, last).setup().get();
        // Drained after setup so the page has loaded before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getInstrument().getTopPage();
    }

    @Test
    public void walletPageLoadsAndItsScriptCallsTheApp() throws Exception {
        Robolectric.buildActivity(RiderMainActivity.class).setup();
        String wallet = session.server.baseUrl() + "h5/wallet";
        SodaRouter.getInstance().path(wallet).open();
        Page page = opened(RiderWebPage.class);
        assertTrue(page instanceof RiderWebPage);
        RiderWebPage web = (RiderWebPage) page;
        assertEquals(wallet, shadowOf(web.getWebView()).getLastLoadedUrl());
        assertTrue(web.getWebView().getSettings().getUserAgentString().endsWith(" didi.delivery"));

        // the script asks for the app's common parameters
        assertTrue(web.getJsBridge().call("getGlobalParams", "{}", "cb1"));
        String script = shadowOf(web.getWebView()).getLastEvaluatedJavascript();
        // Takes the text from the first ",{" to the last ")". For a call like
        // fn("cb1",{"errno":0}) that gives {"errno":0}.
        JSONObject answer = new JSONObject(script.substring(script.indexOf(",{") + 1, script.lastIndexOf(')')));
        assertEquals(0, answer.getInt("errno"));
        assertEquals(RiderSession.TOKEN, answer.getJSONObject("data").getString("token"));
        assertEquals("2.5.4", answer.getJSONObject("data").getString("appVersion"));

        // the wallet's trip link opens the trip's detail
        assertTrue(web.getJsBridge().call("walletJumpTripDetails", "{\"tripId\":\"T-9\"}", null));
        Page detail = opened(OrderDetailPage.class);
        assertTrue(detail instanceof OrderDetailPage);
        // The trip id reaches the detail page inside the key_order_detail bundle.
        assertEquals("T-9", detail.getArgs().getBundle("key_order_detail").getString("bundle_item_trip_id"));
        // An unknown method is refused with false, not ignored.
        assertFalse(web.getJsBridge().call("noSuchMethod", "{}", "cb2"));

        // a link of the page opens another web page with the title that the script gives
        String rules = session.server.baseUrl() + "h5/rules";
        assertTrue(web.getJsBridge().call("openNativeWebPage", "{\"text\":\"Price rules\",\"url\":\"" + rules + "\"}", null));
        RiderWebPage next = (RiderWebPage) opened(RiderWebPage.class);
        assertEquals(rules, shadowOf(next.getWebView()).getLastLoadedUrl());
        // The title comes from the script's "text" and is looked for anywhere in the new screen's
        // window.
        assertTrue(RiderSession.texts(next.getActivity().getWindow().getDecorView()).contains("Price rules"));
    }
}
