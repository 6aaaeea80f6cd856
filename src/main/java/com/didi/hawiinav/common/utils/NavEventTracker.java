/*
 * Builds small parameter maps for navigation events and passes each event name, with or without
 * its map, to a_2.a or a_2.c. Some reports are gated: voice and TTS reports check a NavConfig
 * switch on each call, the way-out reports need a non-empty back trace id and a real position from
 * NavigationGlobal, and the ETA/EDA report only fires for ratios outside a range. Static state is
 * kept in sharedParams, read with a "0" default, and in pendingErrors, which reportError fills and
 * flush empties into one reportNavException call. reportOutwayFinishDrawRoute clears the back
 * trace id, closing one way-out sequence.
 */
package com.didi.hawiinav.common.utils;

import android.content.Context;

import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didichuxing.omega.sdk.a_2;

import java.util.HashMap;

public class NavEventTracker {
    public static void reportSessionNotValid() {
        a_2.c("hawaii_sessionId_not_valid");
    }

    public static void reportEtaEdaError(int localEta, int localEda, String model) {
        HashMap<String, Object> param;

        // model picks both the thresholds and the event name; any other value reports nothing, and
        // a null model throws because equals is called on it.
        if (model.equals("hawaii_sdk_first_etaeda_error")) {
            float ratio = 0.0f;
            // An eta of 0 gives Float.MAX_VALUE and is reported. A negative eta is divided by: eta
            // -10 with eda 100 gives -10, which is at most 1 and is also reported.
            if (localEta != 0) {
                ratio = ((float) localEda) / localEta;
            } else {
                ratio = Float.MAX_VALUE;
            }

            // Example: eta 100 with eda 50 gives 0.5 and is reported; eda 500 gives 5 and is not;
            // eda 3300 gives 33 and is reported.
            if (ratio <= 1.0 || ratio >= 33.0) {
                param = new HashMap<>();
                param.put("eta", String.valueOf(localEta));
                param.put("eda", String.valueOf(localEda));
                a_2.a("hawaii_sdk_first_etaeda_error", param);
            }
        } else if (model.equals("hawaii_sdk_nav_etaeda_error")) {
            float ratio = 0.0f;
            // Any eta of 0 or less counts as the maximum ratio here, while the branch above treats
            // only 0 that way.
            if (localEta > 0) {
                ratio = ((float) localEda) / localEta;
            } else {
                ratio = Float.MAX_VALUE;
            }

            // The lower bound is 0.01 rather than 1: eta 1000 with eda 50 gives 0.05 and is not
            // reported, while eda 10 gives 0.01 and is.
            if (ratio <= 0.01 || ratio >= 33.0) {
                param = new HashMap<>();
                param.put("eta", String.valueOf(localEta));
                param.put("eda", String.valueOf(localEda));
                a_2.a("hawaii_sdk_nav_etaeda_error", param);
            }
        } else {
            return;
        }
    }

    public static void reportMapTriggerDisp(int navStatus, String text) {
        HashMap<String, Object> params = new HashMap<>();
        // The route event id is read from NavigationGlobal at report time, not passed in.
        params.put("EventID", NavigationGlobal.getRouteEventId());
        params.put("type", String.valueOf(navStatus));
        params.put("info", text);
        a_2.a("map_trigger_disp_sw", params);
    }


    public static void reportGpsState(Context context) {
        String key;
        String text;
        HashMap<String, Object> params = new HashMap<>();
        // False also covers an exception inside LocationUtils, so such a failure is reported under
        // the closed-GPS key.
        boolean isGpsLocationEnabled = LocationUtils.isGpsOrNetworkEnabled(context);

        if (isGpsLocationEnabled) {
            key = "omega_track_gps_state_open_fail";
            text = "手机的GPS已经打开，但是定位异常。";
        } else {
            key = "omega_track_gps_state_close ";
            text = "手机的GPS没有打开，所以定位失败。";
        }

        // Only one of the two keys is put, so the map holds a single entry whose key tells the
        // state.
        params.put(key, text);
        a_2.a("omega_track_gps_state", params);
    }

    public static void reportTrackRoute(String mRouteType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("hawaii_track_route_type", mRouteType);
        a_2.a("hawaii_track_route_task", params);
    }

    public static void reportGpsDelayedCount(String mOrderId, int count) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", String.valueOf(count));
        params.put("orderId", mOrderId);
        a_2.a("hawaii_gps_delayed_count", params);
    }

    /**
     * Values persist across calls until clearParams; in this class only getParam reads them.
     */
    private static HashMap<String, String> sharedParams = new HashMap<>();

    public static void putParam(String key, String val) {
        sharedParams.put(key, val);
    }

    public static void clearParams() {
        sharedParams.clear();
    }

    public static String getParam(String key) {
        String val = sharedParams.get(key);
        // An absent key, or one mapped to null, reads as "0", so callers never get null.
        return val == null ? "0" : val;
    }

    public static void reportNaviVoice(String eventId, String TTS, int type) {
        // NavConfig looks the switch up on every call, so it can turn on or off mid-navigation.
        if (!NavConfig.isVoiceUploadEnabled()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("EventID", eventId);
        params.put("TTS", TTS);
        // type goes in as an Integer, while most other reports here convert numbers to strings.
        params.put("type", type);

        a_2.a("map_send_navi_voice_sw", params);
    }

    // orderid	        订单id(orderid)
    //main_route_id	    当前主路的id
    //option_route_id1	备选路id1
    //option_route_id2	备选路id2

    public static void reportMultirouteChanged(String orderid, String type, String dataTime, String mainRouteId, String optionRouteFirst,String optionRouteSecond, String buttonClickResult, String greenCardResult, String buttonClickTime) {
        // The last three arguments go under differently named keys: buttonClickResult as
        // click_route_times, greenCardResult as click_bubble_times and buttonClickTime as
        // click_banner_times.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderid", orderid);
        params.put("type", type);
        params.put("datatime", dataTime);
        params.put("main_route_id", mainRouteId);
        params.put("option_route_id1", optionRouteFirst);
        params.put("option_route_id2", optionRouteSecond);
        params.put("click_route_times", buttonClickResult);
        params.put("click_bubble_times", greenCardResult);
        params.put("click_banner_times", buttonClickTime);

        a_2.a("multiroute_changed_event_counts", params);
    }

    public static void reportIosHeartRateError() {
        a_2.c("hawaii_ios_rainbow_heartRate_error");
    }

    public static void reportNavStartFail(String msg) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", msg);
        a_2.a("nav_start_fail", params);
    }

    /** A way-out search that the route server could not answer with a route (its code 31005). */
    public static void onWayOutFailed() {
        a_2.c("hawaii_sdk_nav_outway_failed");
    }

    public static void reportOutwayCorrection() {
        a_2.c("hawaii_sdk_nav_outway_correction");
    }

    public static void reportOutwaySuccess(String routeId) {
        HashMap params = new HashMap<>();
        params.put("route_id", routeId);
        // E6 coordinates are divided by 1E6, so a latitude of 39900000 becomes 39.9; the value is
        // latitude, a comma, then longitude.
        params.put("curpoint", String.valueOf(((double) NavigationGlobal.getCarPos().getLatitudeE6()) / 1E6) + ","
                + String.valueOf(((double) NavigationGlobal.getCarPos().getLongitudeE6() / 1E6)));
        params.put("last_gps_time", String.valueOf(NavigationGlobal.carTime));
        params.put("phone_time", String.valueOf(System.currentTimeMillis()));
        a_2.a("hawaii_routesearch_outway_success", params);
    }

    public static void reportOutwayStart() {
        GpsPoint gps = NavigationGlobal.getRealPos();
        // Reports only during a way-out sequence: a null or empty back trace id, or no real
        // position, returns without reporting.
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId().length() == 0 || gps == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tracd_id", NavigationGlobal.getTraceId());
        params.put("gps_info", gps.toLatLngString());
        params.put("session_id", NavigationGlobal.getSessionId());
        params.put("match_type", String.valueOf(NavigationGlobal.getOutwayType()));
        a_2.a("hawaii_navi_outway_start", params);
    }

    public static void reportNaviTts(String text) {
        if (!NavConfig.isTtsPlayEnabled()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tts", text);
        a_2.a("hawaii_navi_play_tts", params);
    }

    public static void reportOutwaySendToServer() {
        GpsPoint gps = NavigationGlobal.getRealPos();
        // Same guard as reportOutwayStart; unlike it, no match_type is sent.
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId().length() == 0 || gps == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tracd_id", NavigationGlobal.getTraceId());
        params.put("gps_info", gps.toLatLngString());
        params.put("session_id", NavigationGlobal.getSessionId());
        a_2.a("hawaii_navi_outway_send_to_server", params);
    }

    public static void reportBoHasUpdateLinePoints(String TAG) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("test", TAG);
        a_2.a("boHasUpdateLinePoints", params);
    }

    public static void reportOutwayDataFromServer() {
        GpsPoint gps = NavigationGlobal.getRealPos();
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId().length() == 0 || gps == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // This report and reportOutwayFinishDrawRoute send the back trace id itself as tracd_id.
        params.put("tracd_id", NavigationGlobal.getBackTraceId());
        params.put("gps_info", gps.toLatLngString());
        params.put("session_id", NavigationGlobal.getSessionId());
        a_2.a("hawaii_navi_outway_getdata_from_server", params);
    }

    public static void reportOutwayFinishDrawRoute() {
        GpsPoint gps = NavigationGlobal.getRealPos();

        if (NavigationGlobal.getBackTraceId() != null && NavigationGlobal.getBackTraceId().length() != 0 && gps != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("tracd_id", NavigationGlobal.getBackTraceId());
            params.put("gps_info", gps.toLatLngString());
            params.put("session_id", NavigationGlobal.getSessionId());
            a_2.a("hawaii_navi_outway_finish_draw_route", params);
        }

        // Runs whether or not the event was sent, so the three other way-out reports return early
        // until a new back trace id is set.
        NavigationGlobal.setBackTraceId("");
    }

    public static void reportNavException(String exception) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", exception);
        a_2.a("nav_exception_debug", params);
    }

    /** A route search (first plan, off-route or dynamic, by its name) that had no answer within its time. */
    public static void reportRouteTimeout(String searchType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", searchType);
        // The order id comes from NavigationGlobal at report time.
        params.put("orderId", NavigationGlobal.getOrderId());
        a_2.a("hawaii_route_search_timeout", params);
    }

    /** Traffic data stopped coming while navigating (three checks in a row without any). */
    public static void reportTrafficError() {
        a_2.c("hawaii_traffic_data_missing");
    }

    /** An error of the navigation, reported like an exception. */
    public static void trackError(String message) {
        reportNavException(message);
    }

    /** A voice broadcast of the navigation, reported like the other spoken texts. */
    public static void trackVoice(int id, String text, int source) {
        // id becomes the EventID string and source the type, and the voice-upload switch still
        // applies through reportNaviVoice.
        reportNaviVoice(String.valueOf(id), text, source);
    }

    /** Something unexpected but harmless; only written to the event log. */
    public static void trackWarning(String message) {
        log(message);
    }

    /**
     * Every access happens while holding the lock on this list.
     */
    private static final java.util.List<String> pendingErrors = new java.util.ArrayList<>();

    /** An error found while drawing; errors are collected until flush sends them as one report. */
    public static void reportError(String message) {
        synchronized (pendingErrors) {
            pendingErrors.add(message);
        }
    }

    /** Sends the collected errors as one exception report; nothing when there are none. */
    public static void flush() {
        String messages;
        synchronized (pendingErrors) {
            if (pendingErrors.isEmpty()) {
                return;
            }
            // Joining and clearing happen in one locked block, so each collected message goes into
            // exactly one report.
            messages = android.text.TextUtils.join("\n", pendingErrors);
            pendingErrors.clear();
        }
        // The report is sent after the lock is released, so reportError does not wait for it.
        reportNavException(messages);
    }

    /** A line of the navigation's event log. */
    public static void log(String message) {
        com.didi.util.NavLog.log("navevent", message);
    }
}
