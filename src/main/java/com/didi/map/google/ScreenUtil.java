/*
 * Reads device facts through Android's Build, Settings and display metrics; every method is static
 * and keeps no state.
 */
package com.didi.map.google;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The device facts the route requests carry: the system, the device id and the screen size.
 */
public class ScreenUtil {

    public static String getSysInfo() {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MODEL;
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, and an empty string when the context or the id is
     * null.
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Unlike getImei there is no null check, so a null context throws; the same holds for
     * getScreenHeight.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
