package com.didi.hawiinav.core;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didichuxing.omega.sdk.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a navigation call that was made in a state it cannot work in (no map view, no start
 * point, ...): written to the SDK log and sent as one tracking event with where it happened.
 */
public class NavAlarmLog {
    public static void report(Context context, String where, String message) {
        HWLog.log(1, "alarm", where + ": " + message);
        // A fresh map on each call; the event name is fixed, so alarms differ only by where and
        // message.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("where", where);
        params.put("message", message);
        OmegaTracker.trackEvent("hawaii_nav_alarm", params);
    }
}
