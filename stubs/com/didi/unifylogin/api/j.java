// Stand-in for the login SDK (com.didi.unifylogin): what the app sets up the login with (names kept as called).
package com.didi.unifylogin.api;

import com.didi.unifylogin.base.net.d;
import com.didi.unifylogin.listener.LoginListeners;

public class j {

    /** The app's id at the login service. */
    public final int a;
    /** The country id. */
    public int b;
    /** Whether the one-tap sign-in of the mobile operator is offered. */
    public boolean c;
    public LoginListeners.GlobalizationListener f;
    public LoginListeners.WebViewListener g;
    public com.didi.unifylogin.base.log.a h;
    public d i;

    public j(int appId) {
        this.a = appId;
    }
}
