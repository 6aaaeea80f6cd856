/*
 * Holds only static members, so the whole process shares one copy of each. Only the arrival flag
 * is volatile and only the listener list allows changes while it is being read; the other fields
 * are plain statics. The point helpers scale engine coordinates down by one million in one
 * direction and delegate to CoordinateUtils in the other.
 */
package com.didi.navi.outer.wrapper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.didi.common.navigation.data.OrderInfo;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.DidiOrder;
import com.didi.navi.outer.navigation.LogListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State the navigation wrappers share across versions: which navigation version provides the
 * wrappers, the current order and flags of the running navigation, the log listeners, and the
 * conversions between engine points (GeoPoint, 1e-6 degrees) and map points (LatLng).
 */
public class NaviWrapperState {
    public static int naviVersion;
    public static int navVersion;
    public static OrderInfo navigationInfo;
    public static DidiOrder didiOrder;
    public static boolean sctxOpen;
    public static boolean sctx;
    /**
     * Volatile, so a write from one thread is seen by reads on another without locking.
     */
    public static volatile boolean arrivedDestination;
    public static int dynamicUpdateFlag = -1;
    public static boolean routeCallbackEnabled = true;

    /**
     * A copy-on-write list, so a reader walking it sees a fixed snapshot while listeners are added
     * or removed.
     */
    private static final List<LogListener> logListeners = new CopyOnWriteArrayList<>();

    public static LatLng toLatLng(GeoPoint point) {
        if (point == null) {
            return null;
        }
        // Example: a latitude of 39900000 in 1e-6 degrees becomes 39.9.
        return new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
    }

    public static GeoPoint toGeoPoint(double latitude, double longitude) {
        // Latitude and longitude arrive in that order here but are handed to CoordinateUtils
        // longitude first.
        return CoordinateUtils.toGeoPoint(longitude, latitude);
    }

    /** a traffic item's point as the engine keeps it */
    public static GeoPoint createNaviPoint(double latitude, double longitude) {
        return toGeoPoint(latitude, longitude);
    }

    public static void setLogListener(LogListener listener) {
        // Clearing first makes the given listener the only one; a null listener leaves the list
        // empty.
        logListeners.clear();
        addLogListener(listener);
    }

    public static void addLogListener(LogListener listener) {
        // Null and an already registered listener are ignored, so each listener appears at most
        // once.
        if (listener != null && !logListeners.contains(listener)) {
            logListeners.add(listener);
        }
    }

    public static void removeLogListener(LogListener listener) {
        logListeners.remove(listener);
    }

    public static String getDeviceId(Context context) {
        // Without a context there is nothing to query, so null is returned.
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
