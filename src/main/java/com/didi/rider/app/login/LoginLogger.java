package com.didi.rider.app.login;

import com.didi.app.nova.foundation.logging.h;

/**
 * Forwards login library log lines to a logger created under the "login" tag.
 */
public class LoginLogger implements com.didi.unifylogin.base.log.a {

    private com.didi.sdk.logging.SdkLogger logger;

    public LoginLogger() {
        logger = h.a("login");
    }

    @Override
    public void a(String s) {
        logger.error(s);
    }

}
