/*
 * Checks that a WebPage loads its configured URL or one given in its args, and adds the app name
 * to the user agent. It also checks that the page exposes a script bridge whose calls dispatch to
 * bridge methods by name. HostActivity installs an Instrument on a FrameLayout so pages can be
 * pushed onto it. AppWebPage turns the page on, names the app and lists AppBridge as its one
 * module. Each case pushes a page and then idles the main looper, so work posted during the push
 * runs before the WebView shadow is read.
 */
package com.didi.nova.assembly.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Instrument;
import com.didi.app.nova.skeleton.InstrumentFactory;
import com.didi.app.nova.skeleton.SkeletonActivity;
import com.didi.nova.assembly.web.bridge.GlobalJsBridge;
import com.didi.nova.assembly.web.bridge.ResultWrapper;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page: the address it opens, and the page script's calls into a native bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageTest {

    public static class HostActivity extends SkeletonActivity {
        /**
         * Set in onActivityCreate; cases push pages through it once setup() has created the
         * activity.
         */
        Instrument instrument;

        @Override
        protected void onActivityCreate(Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(this);
            setContentView(root);
            instrument = InstrumentFactory.install(this, root, savedInstanceState);
        }
    }

    public static class AppBridge extends GlobalJsBridge {
        /**
         * Static so the assertion can read what the script shared. It keeps its value across cases
         * run in the same process.
         */
        static String lastShared;

        public AppBridge(HybridableContainer container) {
            super(container);
        }

        @Override
        protected JSONObject getGlobalParams() {
            try {
                // The first case expects this riderId inside the script evaluated for callback
                // cb1.
                return ResultWrapper.wrap(new JSONObject().put("riderId", "100001"));
            } catch (org.json.JSONException e) {
                // put declares JSONException, which this override cannot throw, so it is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Both listed names dispatch to this method, so the alias call in the first case lands
         * here too.
         */
        @JsInterface({"share", "shareWeixinAppmsg"})
        public void share(JSONObject args, CallbackFunction function) {
            // Only the url field is kept; the callback function is never invoked.
            lastShared = args.optString("url");
        }
    }

    public static class AppWebPage extends WebPage {
        public AppWebPage(WebConfig config) {
            super(config);
        }

        @Override
        protected boolean isEnabled() {
            // Together with getJsModules, this is how the subclass differs from a plain WebPage,
            // which the third case shows gets no bridge.
            return true;
        }

        @Override
        protected String getAppName() {
            // The user agent must end with a space followed by this name.
            return "didi.delivery";
        }

        @Override
        protected Class<?>[] getJsModules() {
            return new Class<?>[]{AppBridge.class};
        }
    }

    private HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void pageOpensItsAddressAndTheScriptReachesTheBridge() {
        WebConfig config = new WebConfig();
        // Only the URL the WebView was asked to load is compared, so nothing needs to answer on
        // this port.
        config.url = "http://127.0.0.1:1/h5/level";
        AppWebPage page = new AppWebPage(config);
        HostActivity activity = host();
        activity.instrument.pushPage(page);
        // Runs the work posted to the main looper during the push before the WebView is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1:1/h5/level", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertTrue(page.getWebView().getSettings().getUserAgentString().endsWith(" didi.delivery"));

        // A known name with valid JSON returns true, and the answer comes back as evaluated script
        // calling onCallback with the same callback id.
        assertTrue(page.getJsBridge().call("getGlobalParams", "{}", "cb1"));
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("onCallback(\"cb1\""));
        assertTrue(script, script.contains("\"riderId\":\"100001\""));

        // The alias name with a null callback still dispatches, putting the argument's url into
        // lastShared.
        assertTrue(page.getJsBridge().call("shareWeixinAppmsg", "{\"url\":\"http://x/y\"}", null));
        assertEquals("http://x/y", AppBridge.lastShared);
        // An unknown name and an argument that is not JSON are both refused with false.
        assertFalse(page.getJsBridge().call("noSuchMethod", "{}", "cb2"));
        assertFalse(page.getJsBridge().call("share", "not json", "cb3"));
    }

    @Test
    public void aPageOfAnotherHostReachedFromTheOpenedOneGetsNoBridge() {
        WebConfig config = new WebConfig();
        config.url = "http://127.0.0.1:1/h5/level";
        AppWebPage page = new AppWebPage(config);
        host().instrument.pushPage(page);
        shadowOf(Looper.getMainLooper()).idle();
        // Navigating the same WebView to another host must leave the new page without a working
        // bridge.
        page.getWebView().loadUrl("http://news.example/today");
        assertFalse(page.getJsBridge().call("getGlobalParams", "{}", "cb1"));
    }

    @Test
    public void anUrlArgumentReplacesTheConfiguredAddressAndAPlainPageHasNoBridge() {
        // A plain WebPage with an empty config, so the URL can only come from the args bundle's
        // url key.
        WebPage page = new WebPage(new WebConfig());
        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1:1/h5/check");
        page.setArgs(args);
        host().instrument.pushPage(page);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:1/h5/check", shadowOf(page.getWebView()).getLastLoadedUrl());
        // Without the subclass overrides, getJsBridge returns null.
        assertEquals(null, page.getJsBridge());
    }
}
