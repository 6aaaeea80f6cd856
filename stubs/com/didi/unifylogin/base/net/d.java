// Stand-in for the login SDK (com.didi.unifylogin): the app's choice of login backend (name kept as called).
package com.didi.unifylogin.base.net;

public interface d {
    LoginEnvironment a();
}
