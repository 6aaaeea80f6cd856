// Stand-in for the login SDK (com.didi.unifylogin): hands a web page to the app's web view listener.
package com.didi.unifylogin.utils;

import android.content.Context;

import com.didi.unifylogin.api.m;
import com.didi.unifylogin.listener.LoginListeners;

public class WebUtils {

    public static void openWebPage(Context context, String url) {
        LoginListeners.WebViewListener listener = m.getWebViewListener();
        if (listener != null) {
            listener.callWebView(new com.didi.unifylogin.listener.a.a(url));
        } else {
            LogUtils.log("no web view listener for " + url);
        }
    }
}
