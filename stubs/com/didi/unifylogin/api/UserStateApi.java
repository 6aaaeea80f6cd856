// Stand-in for the login SDK (com.didi.unifylogin): whether a rider is signed in now.
package com.didi.unifylogin.api;

public class UserStateApi {

    private static final UserStateApi INSTANCE = new UserStateApi();

    public static UserStateApi getInstance() {
        return INSTANCE;
    }

    public boolean isLoginNow() {
        return LoginSession.getInstance().isLoggedIn();
    }
}
