// Stand-in for the login SDK (com.didi.unifylogin): which login backend the app asks for.
package com.didi.unifylogin.base.net;

public enum LoginEnvironment {
    RELEASE,
    DEBUG
}
