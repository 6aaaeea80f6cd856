// Stand-in for the login SDK (com.didi.unifylogin): the app's sink for the SDK's log lines (name kept as called).
package com.didi.unifylogin.base.log;

public interface a {
    void a(String line);
}
