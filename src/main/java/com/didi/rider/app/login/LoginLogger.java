/*
 * Forwards every message from the login library to the "login" logger at error level.
 */
package com.didi.rider.app.login;

import com.didi.app.nova.foundation.logging.Loggers;

public class LoginLogger implements com.didi.unifylogin.base.log.a {

    private com.didi.sdk.logging.SdkLogger logger;

    public LoginLogger() {
        logger = Loggers.getLogger("login");
    }

    @Override
    public void a(String s) {
        logger.error(s);
    }

}
