// Stand-in for the login SDK (com.didi.unifylogin): writes a log line.
package com.didi.unifylogin.utils;

public class LoginLog {

    public static void write(String line) {
        LogUtils.log(line);
    }
}
