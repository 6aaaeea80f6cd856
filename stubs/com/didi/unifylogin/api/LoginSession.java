// Stand-in for the login SDK (com.didi.unifylogin): whether a rider is signed in.
package com.didi.unifylogin.api;

import com.didi.unifylogin.store.LoginStore;

public class LoginSession {

    private static final LoginSession INSTANCE = new LoginSession();

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginStore.getInstance().isLoggedIn();
    }
}
