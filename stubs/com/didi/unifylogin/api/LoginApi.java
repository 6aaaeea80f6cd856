// Stand-in for the login SDK (com.didi.unifylogin): the session as other SDKs ask for it.
package com.didi.unifylogin.api;

import com.didi.unifylogin.store.LoginStore;

public class LoginApi {

    private static final LoginApi INSTANCE = new LoginApi();

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return LoginSession.getInstance().isLoggedIn();
    }

    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    public long getUid() {
        return LoginStore.getInstance().getUid();
    }

    public String getPhone() {
        return LoginStore.getInstance().getCell();
    }
}
