// Stand-in for the maker's device-security SDK: after init, each report (an event type, a scene
// and a value) is sent through the app's callback as one message, "scene|value|lat,lng" in UTF-8
// with the event type as its id. No device fingerprinting is done here.
package com.didi.security.wireless;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public final class WirelessSecurity {
    private static SecurityCallback callback;

    private WirelessSecurity() {
    }

    public static synchronized void init(Context context, String appKey, SecurityCallback cb) throws DAQException {
        if (context == null || cb == null) {
            throw new DAQException("no context or callback");
        }
        callback = cb;
    }

    /** False before init, or when the callback could not send it. */
    public static boolean report(int type, String scene, String value) {
        SecurityCallback cb;
        synchronized (WirelessSecurity.class) {
            cb = callback;
        }
        if (cb == null) {
            return false;
        }
        String body = scene + "|" + (value == null ? "" : value) + "|" + cb.getLat() + "," + cb.getLng();
        return cb.sendMsg(type, body.getBytes(StandardCharsets.UTF_8));
    }
}
