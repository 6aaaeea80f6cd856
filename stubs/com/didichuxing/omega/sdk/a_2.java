package com.didichuxing.omega.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Omega analytics SDK's short-named tracker (a_2 in the code's calls): events
 * are written to logcat under "Omega" (there is no analytics server here).
 */
public class a_2 {

    public static void a(String eventId, Map<String, Object> params) {
        Log.i("Omega", eventId + " " + params);
    }

    public static void a(String eventId, String detail) {
        Log.i("Omega", eventId + " " + detail);
    }

    public static void c(String eventId) {
        Log.i("Omega", eventId);
    }
}
