// Stand-in for the login SDK (com.didi.unifylogin): the callbacks that the app hands to the SDK.
package com.didi.unifylogin.listener;

import android.app.Activity;

import java.util.Locale;

public class LoginListeners {

    public interface LoginListener {
        void onSuccess(Activity activity, String token);

        void onCancel();
    }

    public interface ModifyPasswordListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface SetCellListener {
        void onSuccess(Activity activity);

        void onCancel();
    }

    public interface GlobalizationListener {
        Locale getSystemLocale();

        String getLanguage();
    }

    public interface WebViewListener {
        void callWebView(com.didi.unifylogin.listener.a.a webInfo);
    }
}
