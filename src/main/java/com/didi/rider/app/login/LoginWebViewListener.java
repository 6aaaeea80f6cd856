package com.didi.rider.app.login;

import android.app.Application;
import android.os.Bundle;

import com.didi.nova.assembly.web.WebPage;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.rider.app.activity.WrapperActivity;
import com.didi.unifylogin.listener.LoginListeners;

class LoginWebViewListener implements LoginListeners.WebViewListener {

    /**
     * Opens the page requested by the login library in WrapperActivity; only webInfo.a() is copied
     * into the config's url, stored under "WebPage.Key.WebConfig".
     */
    @Override
    public void callWebView(com.didi.unifylogin.listener.a.a webInfo) {
        Bundle bundle = new Bundle();
        WebConfig webConfig = new WebConfig();
        webConfig.url = webInfo.a();
        bundle.putParcelable("WebPage.Key.WebConfig", webConfig);

        WrapperActivity.startPage(com.didichuxing.swarm.launcher.b.a.a(Application.class), WebPage.class, bundle);
    }
}
