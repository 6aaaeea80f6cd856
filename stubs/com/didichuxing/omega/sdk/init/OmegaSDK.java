// Stand-in for the Omega analytics SDK's set-up (an analytics service is not rebuilt): it keeps the
// channel and the phone/uid callbacks that events are stamped with, and logs events to logcat.
package com.didichuxing.omega.sdk.init;

import android.content.Context;
import android.util.Log;

import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.util.Map;

public final class OmegaSDK {
    private static String channel;
    private static Context context;
    private static OmegaConfig.IGetPhone getPhone;
    private static OmegaConfig.IGetUid getUid;

    private OmegaSDK() {
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static String getChannel() {
        return channel;
    }

    public static void init(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void setGetPhone(OmegaConfig.IGetPhone g) {
        getPhone = g;
    }

    public static void setGetUid(OmegaConfig.IGetUid g) {
        getUid = g;
    }

    /** Logs one event with the channel and the rider's uid (when the callbacks give them). */
    static void log(String eventId, Map<?, ?> attrs) {
        String uid = null;
        try {
            uid = getUid == null ? null : getUid.getDidiPassengerUid();
        } catch (RuntimeException e) {
            uid = null;
        }
        Log.i("Omega", eventId + " " + (attrs == null ? "{}" : attrs) + " channel=" + channel + " uid=" + uid);
    }
}
