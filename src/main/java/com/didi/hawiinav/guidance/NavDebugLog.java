/*
 * Static logging and asset helpers. Every log method goes through emit with one of three Android
 * priorities. emit writes to logcat only in debug mode or at INFO and above, but it passes every
 * line to the LogListener when one is set. The public static fields only hold values; no code here
 * reads them except logTag and skinFolder. loadBitmap and loadDrawable both go through
 * loadAssetBitmap, which tries the skin folder's copy before the plain asset.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.didi.map.alpha.maps.internal.DisplayUtil;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.LogListener;

import java.io.File;
import java.io.InputStream;

/**
 * The navigation SDK's log and small helpers: log lines go to logcat under logTag and to the
 * listener the host set; bitmaps come from the app's assets (a skin folder first when asked).
 */
public final class NavDebugLog {
    /**
     * These equal android.util.Log.VERBOSE, DEBUG and INFO, so emit hands them straight to
     * Log.println as priorities.
     */
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;

    /**
     * The tag used by the methods that take none, and by emit when a tag passed in is null.
     */
    public static String logTag = "navsdk";
    public static boolean debugMode = false;
    public static String appKey = "";
    public static String appVersion = "";
    public static String deviceId = "";
    public static String deviceInfo = "";
    public static String systemInfo = "";
    public static String systemVersion = "";
    public static String version = "";
    public static String currentTraverId = "";
    public static int statusFlag = 0;
    public static long startTime = 0L;
    public static long lastUpdateTime = 0L;
    /** Folder under the assets that holds the skin's images, tried first when useSkin is set. */
    public static String skinFolder = "skin";

    /**
     * The field is volatile so that a listener set on one thread is seen by loggers on other
     * threads. emit copies it to a local before calling it.
     */
    private static volatile LogListener logListener;

    private NavDebugLog() {
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    private static void emit(int level, String tag, String msg) {
        // Both sinks receive the text "null" instead of a null message.
        String text = msg == null ? "null" : msg;
        // Example: with debugMode false, logDetail (priority 2) is kept out of logcat but still
        // reaches the listener, while info (priority 4) is written to both.
        if (debugMode || level >= LEVEL_INFO) {
            Log.println(level, tag == null ? logTag : tag, text);
        }
        LogListener l = logListener;
        if (l != null) {
            l.onLog(level, text);
        }
    }

    public static void log(String msg) {
        emit(LEVEL_DEBUG, logTag, msg);
    }

    public static void log(String tag, String msg) {
        emit(LEVEL_DEBUG, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        emit(LEVEL_DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        emit(LEVEL_DEBUG, tag, msg);
    }

    public static void logDebug(String msg) {
        emit(LEVEL_DEBUG, logTag, msg);
    }

    public static void logDetail(String msg) {
        emit(LEVEL_VERBOSE, logTag, msg);
    }

    public static void logTrace(String msg) {
        emit(LEVEL_VERBOSE, logTag, msg);
    }

    public static void logVerbose(String msg) {
        emit(LEVEL_VERBOSE, logTag, msg);
    }

    public static void info(String msg) {
        emit(LEVEL_INFO, logTag, msg);
    }

    /** A line that is always written, whatever the debug mode. */
    public static void report(String msg) {
        // Runs at INFO, so it always passes the logcat gate in emit, and it carries the "report: "
        // prefix.
        emit(LEVEL_INFO, logTag, "report: " + msg);
    }

    public static GeoPoint toGeoPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return CoordinateUtils.toGeoPoint(latLng.longitude, latLng.latitude);
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        // The radius of the sphere in metres that the central angle is scaled by.
        double r = 6378137.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the haversine of the central angle. Example: from (0, 0) to (0, 1), dLng is
        // 0.017453 rad, a is about 7.615e-5, the angle is 0.017453, and the result is about 111319
        // m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static int dpToPx(Context context, int dp) {
        return DisplayUtil.dpToPx(context, dp);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName becomes "". Any failure, such as an unknown package or a null
            // context, also yields "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    public static String getSystemVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The bitmap of an asset; with useSkin the skin folder's copy is taken when there is one. */
    public static Bitmap loadAssetBitmap(Context context, String name, boolean useSkin) {
        if (context == null || name == null) {
            return null;
        }
        if (useSkin) {
            // Example: for name "arrow.png", "skin/arrow.png" is tried first, and "arrow.png" only
            // when that decode gives null.
            Bitmap skinned = decodeAsset(context, skinFolder + File.separator + name);
            if (skinned != null) {
                return skinned;
            }
        }
        return decodeAsset(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name, boolean useSkin) {
        return loadAssetBitmap(context, name, useSkin);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadAssetBitmap(context, name, false);
        // Passing Resources lets the drawable take the screen's density.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap decodeAsset(Context context, String path) {
        // try-with-resources closes the stream. A missing asset throws and gives null;
        // decodeStream itself returns null for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
