// Stand-in for the login SDK (com.didi.unifylogin): log lines go to the app's logger, else to Android's log.
package com.didi.unifylogin.utils;

import android.util.Log;

import com.didi.unifylogin.api.m;

public class LogUtils {

    public static void log(String line) {
        com.didi.unifylogin.base.log.a logger = m.getLogger();
        if (logger != null) {
            logger.a(line);
        } else {
            Log.i("UnifyLogin", line);
        }
    }
}
