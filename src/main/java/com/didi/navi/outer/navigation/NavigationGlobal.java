/*
 * Holds process-wide static state for a navigation session, read and written anywhere in the SDK
 * with no locking or volatile fields. It covers order, route and trace identifiers, feature flags,
 * the car's current and matched positions, and a bounded queue of recent GPS fixes. Each setXxx
 * method logs the new value through HWLog before storing it, and some accessors go to
 * NaviWrapperState instead of fields here. Span, trace and session ids are built from the device
 * id, the clock and a random number, hashed with MD5. The device id is fetched once and cached, so
 * appContext decides it only at the first id generation.
 */
package com.didi.navi.outer.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.LogSettings;
import com.didi.hawaii.utils.BoundedQueue;
import com.didi.hawaii.utils.Md5Util;
import com.didi.hawaii.utils.VersionUtil;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;

/**
 * 全局变量
 *
 */
public class NavigationGlobal {
    /**
     * Starts enabled; only setGuideLineOpen or a direct assignment turns it off.
     */
    public static boolean guideLineOpen = true;
    public static long lastUpdate = 0;
    public static String orderId = "";
    public static String cityCode;
    public static long carTime = 0;
    public static long gpsTimeMillis = 0;
    public static long lastLocTime = 0;

    /**
     * This class only reads the flag, through isFlagSet; since it is public, writers assign it
     * directly.
     */
    public static boolean flagSet = false;
    /**
     * Both start as an empty GeoPoint rather than null, but setCarPos can still store null, which
     * getCarLatLng handles.
     */
    public static GeoPoint lastCarPos = new GeoPoint();
    public static GeoPoint carPos = new GeoPoint();
    /**
     * Stays null until setRealPos assigns it.
     */
    public static GpsPoint realPos;
    public static int navVersion;
    // the car's position as matched onto the route, and the index of the route point it has passed
    public static GeoPoint matchedPoint;
    public static int matchedSegmentIndex;
    /** Speed (m/s) and time (s) of the last matched fix; time (s) and speed of the last fix. */
    public static float matchedSpeed;
    public static long matchedTime;
    public static long gpsTime;
    public static float gpsSpeed;
    /** The id of the route being guided. */
    public static String routeId = "";
    // the index and offset (metres) of the matched position as the route server last bound it
    public static int bindIndex;
    public static int bindOffset;
    // seconds to add to this phone's clock to get the route server's
    public static long timeOffset;

    /** The route server's address for a path of its API. */
    public static String buildUrl(String path) {
        // Joins the server address and path by plain concatenation with no separator added, so
        // path must supply any leading slash the address lacks.
        return com.didi.map.constant.HostConstant.getROUTE_SERVER() + path;
    }

    public static boolean dynamicRouteOpen;

    public static boolean dynamicRouting = false;

    // 用户电话
    public static String phoneNumber;

    /**
     * Cached by getDeviceId; null only means it has not been looked up yet.
     */
    private static String deviceId;

    //Context
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    //订单状态信息
    public static OrderInfo getNavigationInfo() {
        return NaviWrapperState.navigationInfo;
    }

    public static boolean isSctxOpen() {
        return NaviWrapperState.sctxOpen;
    }

    public static void setSctx(boolean isSctx) {
        HWLog.log(1, null, "NavigationGlobal: setIsSctx (" + isSctx + ")");
        // The argument is logged and stored in the shared flag.
        NaviWrapperState.sctx = isSctx;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setNavVersion(int version) {
        HWLog.log(1, null, "NavigationGlobal: setNavVersion (" + version + ")");
        NaviWrapperState.navVersion = version;
    }

    public static void setCarPos(GeoPoint carPos) {
        HWLog.log(1, null, "NavigationGlobal: setCarpos (" + carPos + ")");
        NavigationGlobal.carPos = carPos;
    }

    public static GeoPoint getCarPos() {
        return carPos;
    }

    public static LatLng getCarLatLng() {
        // Converts through MapUtil on every call and returns null when carPos has been set to
        // null.
        LatLng carLatlng = null;
        if (carPos != null) {
            carLatlng = MapUtil.getLatLngFromGeoPoint(carPos);
        }
        return carLatlng;
    }

    public static boolean isDynamicRouteOpen() {
        return dynamicRouteOpen;
    }

    public static void setDynamicRouteOpen(boolean open) {
        HWLog.log(1, null, "NavigationGlobal: setDynamicRouteOpen (" + open + ")");
        dynamicRouteOpen = open;
    }

    public static void setPhoneNumber(String number) {

        // The number goes into the HWLog line in plain text and is also passed to LogSettings, so
        // later log output can carry it.
        HWLog.log(1, null, "NavigationGlobal: setPhoneNumber (" + number + ")");
        phoneNumber = number;
        LogSettings.setPhoneNumber(number);
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static boolean isFlagSet() {
        return flagSet;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    public static void setGuideLineOpen(boolean open) {
        HWLog.log(1, null, "NavigationGlobal: setGuideLineOpen (" + open + ")");
        guideLineOpen = open;
    }

    public static void setDynamicRouting(boolean dynamicRouting) {
        HWLog.log(1, null, "NavigationGlobal: setDynamicRouting (" + dynamicRouting + ")");
        NavigationGlobal.dynamicRouting = dynamicRouting;
    }

    public static void setOrderId(String orderId) {
        HWLog.log(1, null, "NavigationGlobal: setOrderId (" + orderId + ")");
        NavigationGlobal.orderId = orderId;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static String driverTicket = "YOUR_DRIVER_TICKET";

    public static void setDriverTicket(String driverTicket) {
        // The log line shows *** for a ticket, or null when null is passed, so the ticket value
        // itself is never logged.
        HWLog.log(1, null, "NavigationGlobal: setDriverTicket (" + (driverTicket == null ? "null" : "***") + ")");
        // Stores null as "", so getDriverTicket returns a non-null value after any call to this
        // setter.
        NavigationGlobal.driverTicket = driverTicket != null ? driverTicket : "";
    }

    public static String getDriverTicket() {
        return driverTicket;
    }


    /**
     * Built with a capacity of 20 and shared for the whole process; because it is final, callers
     * push into it rather than replace it.
     */
    public static final BoundedQueue<GpsPoint> gpsPoints = new BoundedQueue<>(20);

    public static void addGpsPoint(GpsPoint gpsPoint) {
        gpsPoints.push(gpsPoint);
    }

    public static ArrayList getGpsPoints() {
        // Takes a snapshot of the queue, logs every point's toString joined by commas under the
        // "navsdk" tag, then returns that same snapshot.
        ArrayList<GpsPoint> gpsPoints = NavigationGlobal.gpsPoints.snapshot();
        StringBuilder stringBuilder = new StringBuilder();
        for (Object gpsPoint : gpsPoints) {
            stringBuilder.append(gpsPoint.toString()).append(",");
        }
        NavLog.log("navsdk", "20 gps points : " + stringBuilder.toString());
        return gpsPoints;
    }

    public static String traceId = "";

    public static String backTraceId = "";

    public static String sessionId = "";

    public static String getSdkVersion() {
        return "0.0.4";
    }

    public static int outwayType = 0;

    public static String routeEventId = "";

    public static int navigationStatus;


    /**
     * 生成SpanId
     */
    public static String createSpanId() {
        // Sizes the buffer for the device id plus 6 time digits and 6 random digits.
        StringBuilder builder = new StringBuilder(getDeviceId().length() + 12);
        builder.append(getDeviceId());
        String timeText = Long.toString(System.currentTimeMillis());
        int length = timeText.length();
        // Keeps only the last six digits of the millisecond clock, e.g. a time text ending in
        // 654321 adds "654321". The text must be at least six characters long.
        builder.append(timeText.substring(length - 6, length));
        // (random*9+1) lies in [1, 10), so multiplying by 100000 and truncating gives a six-digit
        // number from 100000 to 999999. For example, 0.5 gives 5.5*100000 = 550000.
        builder.append((int) ((Math.random() * 9 + 1) * 100000));

        // Two calls from the same device in the same millisecond differ only through the random
        // six digits.
        return Md5Util.md5(builder.toString());
    }

    /**
     * 给接口地址添加追踪参数
     *
     */
    public static String appendTraceParams(String url) {
        // Returns null, not the input, whenever VersionUtil.isEmpty reports the url empty.
        if (VersionUtil.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // Existing query parameters are kept and these three are appended after them, so a url
        // that already has caller_id ends up with two.
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("caller_id", "android.sdk");
        builder.appendQueryParameter("span_id", createSpanId());
        // log_id joins two more createSpanId results, each computed separately from the one used
        // for span_id.
        builder.appendQueryParameter("log_id", createSpanId() + createSpanId());
        return builder.build().toString();
    }


    public static void setBackTraceId(String backTraceId) {
        HWLog.log(1, null, "NavigationGlobal: setBackTraceId (" + backTraceId + ")");
        NavigationGlobal.backTraceId = backTraceId;
    }

    public static String getBackTraceId() {
        return backTraceId;
    }

    public static GpsPoint getRealPos() {
        return realPos;
    }

    public static void setRealPos(GpsPoint realPos) {
        HWLog.log(1, null, "NavigationGlobal: setRealPos (" + realPos + ")");
        NavigationGlobal.realPos = realPos;
    }


    public static void generateTraceId() {
        HWLog.log(1, null, "NavigationGlobal: setTraceId ()");
        // Hashes the device id, the current millis and a random int. On success traceId becomes a
        // 32-character uppercase hex string: 16 MD5 bytes at two digits each. On any exception the
        // error goes to NavLog.logCrash and traceId keeps its previous value.
        String uniqueString = getDeviceId() + String.valueOf(System.currentTimeMillis()) + Math.abs(new Random().nextInt());
        try {
            MessageDigest mdMsgDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = mdMsgDigest.digest(uniqueString.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int value = bytes[i];
                // Java bytes are signed, so adding 256 maps -1 to 255 and gives an unsigned value
                // from 0 to 255.
                if (value < 0) {
                    value += 256;
                }
                // Pads values below 16, e.g. 10 becomes "0a" and later "0A", so every byte yields
                // exactly two characters.
                if (value < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            NavigationGlobal.traceId = stringBuffer.toString().toUpperCase();
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }


    public static void generateSessionId() {
        HWLog.log(1, null, "NavigationGlobal: setSessionId ()");
        // Follows the same hashing and hex steps as generateTraceId but writes sessionId; a failed
        // hash leaves the previous sessionId in place.
        String uniqueString = getDeviceId() + String.valueOf(System.currentTimeMillis()) + Math.abs(new Random().nextInt());
        try {
            MessageDigest mdMsgDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = mdMsgDigest.digest(uniqueString.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                int value = bytes[i];
                if (value < 0) {
                    value += 256;
                }
                if (value < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            NavigationGlobal.sessionId = stringBuffer.toString().toUpperCase();
        } catch (Exception e) {
            NavLog.logCrash(e);
        }
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setOutwayType(int outwayType) {
        HWLog.log(1, null, "NavigationGlobal: setOutwayType (" + outwayType + ")");
        NavigationGlobal.outwayType = outwayType;
    }

    public static int getOutwayType() {
        return outwayType;
    }

    public static void setRouteEventId(String routeEventId) {
        HWLog.log(1, null, "NavigationGlobal: setRouteEventId (" + routeEventId + ")");
        NavigationGlobal.routeEventId = routeEventId;
    }

    public static String getRouteEventId() {
        return routeEventId;
    }

    public static String getDeviceId() {
        // Looks up the id lazily through NaviWrapperState with appContext. An empty result or any
        // exception caches the literal "NULL", and since the field is then non-null, no later call
        // retries the lookup.
        if (deviceId == null) {
            try {
                deviceId = NaviWrapperState.getDeviceId(appContext);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "NULL";
                }
            } catch (Exception e) {
                deviceId = "NULL";
            }
        }
        return deviceId;
    }

    public static int getNavigationStatus() {
        return navigationStatus;
    }

    public static void setNavigationStatus(int navigationStatus) {
        HWLog.log(1, null, "NavigationGlobal: setNavigationStatus (" + navigationStatus + ")");
        NavigationGlobal.navigationStatus = navigationStatus;
    }
}
