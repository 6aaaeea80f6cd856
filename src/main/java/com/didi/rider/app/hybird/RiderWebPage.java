/*
 * Routed web page that hosts the hybrid bridges. Each constructor registers the instance with the
 * router under "diRouter#webview". Before inflating, it sets the title bar from a "title"
 * argument, the key that RiderJsBridge.openNativeWebPage fills. getJsModules declares which bridge
 * classes pages can call. Builder fills a WebConfig step by step and hands it to the config
 * constructor.
 */
package com.didi.rider.app.hybird;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.title.TitleAttr;
import com.didi.nova.assembly.web.WebPage;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class RiderWebPage extends WebPage {

    /**
     * Registration happens in both constructors, so every instance, built by the router or by
     * Builder, registers itself.
     */
    public RiderWebPage() {
        Router.register("diRouter#webview", this);
    }

    public RiderWebPage(WebConfig config) {
        super(config);
        Router.register("diRouter#webview", this);
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup containerView) {
        // getSerializable returns null for a missing "title", so the title builder then receives
        // null. The cast assumes the value was stored as a String.
        if (getArgs()!=null) {
            String title = (String) getArgs().getSerializable("title");
            getTitleBar().setTitle(new TitleAttr.Builder(title).build());
        }

        // The title is set before the base class inflates the web view.
        return super.onInflateView(inflater, containerView);
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected String getAppName() {
        return "didi.delivery";
    }

    @Override
    protected Class<?>[] getJsModules() {
        // Only the classes listed here are exposed to pages, so a new bridge module must be added
        // to this array.
        return new Class<?>[]{RiderJsBridge.class, RiderLocalJsBridge.class};
    }

    /**
     * Each setter writes into the same WebConfig and returns the builder, so calls can be chained
     * before build.
     */
    public static class Builder {
        private WebConfig mWebConfig;

        public Builder(String url) {
            mWebConfig = new WebConfig();
            mWebConfig.url = url;
        }

        public RiderWebPage.Builder setTitle(String title) {
            mWebConfig.title = title;
            return this;
        }

        public RiderWebPage.Builder setUserAgent(String userAgent) {
            mWebConfig.userAgent = userAgent;
            return this;
        }

        public RiderWebPage.Builder canChangeTitle(boolean changeTitle) {
            mWebConfig.canChangeTitle = changeTitle;
            return this;
        }

        public RiderWebPage.Builder isSupportCache(boolean supportCache) {
            mWebConfig.supportCache = supportCache;
            return this;
        }


        public RiderWebPage build() {
            return new RiderWebPage(mWebConfig);
        }
    }
}
