/*
 * Supplies the JVM default locale as the system locale, but always reports the language as "zh-CN"
 * whatever that locale is.
 */
package com.didi.rider.app.login;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Locale;

public class LoginGlobalizationListener implements LoginListeners.GlobalizationListener {
    @Override
    public Locale getSystemLocale() {
        return Locale.getDefault();
    }

    @Override
    public String getLanguage() {
        return "zh-CN";
    }
}
