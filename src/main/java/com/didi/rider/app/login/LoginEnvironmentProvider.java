/*
 * Tells the login library which environment to use: RELEASE when constructed with true, otherwise
 * DEBUG. LoginLauncher passes its isCallBackEnabled flag here.
 */
package com.didi.rider.app.login;

import com.didi.unifylogin.base.net.LoginEnvironment;

class LoginEnvironmentProvider implements com.didi.unifylogin.base.net.d {

    /** Is this a packaged release for the public */
    boolean release;

    LoginEnvironmentProvider(boolean release) {
        this.release = release;
    }

    @Override
    public LoginEnvironment a() {
        if (release) {
            return LoginEnvironment.RELEASE;
        } else {
            return LoginEnvironment.DEBUG;
        }
    }
}
