package com.didi.nova.assembly.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.title.TitleAttr;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.JsBridge;

import java.lang.reflect.Constructor;

/**
 * A page that shows a web address. Its config comes from the constructor or from the arguments
 * ({@link #KEY_WEB_CONFIG}; an argument "url" replaces the address). When {@link #isEnabled()},
 * the page's script reaches the modules of {@link #getJsModules()} through {@link JsBridge} while
 * the view shows a page of the address's host, and the user agent names the app.
 */
public class WebPage extends Page implements HybridableContainer {

    public static final String KEY_WEB_CONFIG = "WebPage.Key.WebConfig";

    private WebConfig config;
    private WebView webView;
    private JsBridge jsBridge;

    public WebPage() {
    }

    public WebPage(WebConfig config) {
        this.config = config;
    }

    /**
     * Settles the config before the page is built; subclasses may change the arguments first.
     */
    public void onInitialize() {
        Bundle args = getArgs();
        if (config == null && args != null && args.getParcelable(KEY_WEB_CONFIG) instanceof WebConfig) {
            config = args.getParcelable(KEY_WEB_CONFIG);
        }
        if (config == null) {
            config = new WebConfig();
        }
        if (args != null && !TextUtils.isEmpty(args.getString("url"))) {
            config.url = args.getString("url");
        }
    }

    /**
     * Whether the page's script may call native modules.
     */
    protected boolean isEnabled() {
        return false;
    }

    /**
     * Added to the user agent; empty for none.
     */
    protected String getAppName() {
        return "";
    }

    /**
     * The native modules the script may call; each has a constructor taking a
     * {@link HybridableContainer}.
     */
    protected Class<?>[] getJsModules() {
        return new Class<?>[0];
    }

    public WebConfig getWebConfig() {
        return config;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        onInitialize();
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(config.supportCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        String agent = TextUtils.isEmpty(config.userAgent) ? settings.getUserAgentString() : config.userAgent;
        if (!TextUtils.isEmpty(getAppName())) {
            agent = agent + " " + getAppName();
        }
        settings.setUserAgentString(agent);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (config.canChangeTitle && !TextUtils.isEmpty(title)) {
                    showTitle(title);
                }
            }
        });
        if (isEnabled()) {
            jsBridge = new JsBridge(webView) {
                @Override
                public boolean call(String name, String args, String callbackId) {
                    return isOpenedHost(webView.getUrl()) && super.call(name, args, callbackId);
                }
            };
            for (Class<?> module : getJsModules()) {
                jsBridge.addModule(createModule(module));
            }
            webView.addJavascriptInterface(jsBridge, JsBridge.JS_NAME);
        }
        if (!TextUtils.isEmpty(config.title)) {
            showTitle(config.title);
        }
        if (!TextUtils.isEmpty(config.url)) {
            webView.loadUrl(config.url);
        }
        return root;
    }

    private Object createModule(Class<?> module) {
        try {
            Constructor<?> constructor = module.getConstructor(HybridableContainer.class);
            return constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make js module " + module.getName(), e);
        }
    }

    private boolean isOpenedHost(String url) {
        return url != null && config.url != null
                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(config.url).getHost());
    }

    private void showTitle(String title) {
        if (getTitleBar() != null) {
            getTitleBar().setTitle(new TitleAttr.Builder(title).build());
        }
    }

    /**
     * Opens another address in this page.
     */
    public void loadUrl(String url) {
        if (config == null) {
            config = new WebConfig();
        }
        config.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back goes back in the page's history first.
     */
    @Override
    public boolean onHandleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onHandleBack();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return super.getActivity();
    }
}
