/*
 * Reads navigation switches and numbers through named a_2.a lookups, one lookup per call except
 * for the cached GPS delay time. Boolean getters return b() of the result. Numeric getters return
 * a built-in default unless b() is true; then they return what c() gives for a key, with that
 * default passed along with it. Only getGpsDelayTime keeps state, in cachedDelayTime.
 */
package com.didi.hawiinav.common.utils;

import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.apollo.sdk.k;

public final class NavConfig {
    /**
     * Example: with defaultLimit 5 and b() false the result is 5; otherwise c() is asked for
     * "android_acc_limit" with 5 passed beside the key.
     */
    public static int getAccLimit(int defaultLimit) {
        int limit = defaultLimit;
        k result = a_2.a("hawaii_simulated_navi_config");
        if (result.b()) {
            return result.c().a("android_acc_limit", Integer.valueOf(limit)).intValue();
        }
        return limit;
    }

    public static int getDelayedAnalysisValue(String key) {
        // -1 is both the value passed with the key and the result when b() is false.
        int defaultValue = -1;
        k result = a_2.a("apollo_delayed_analysis");
        if (result.b()) {
            return result.c().a(key, Integer.valueOf(defaultValue)).intValue();
        }
        return defaultValue;
    }

    public static boolean isNavwapNoSingleDisabled() {
        // Inverted: true when b() is false for that name.
        return !a_2.a("didimap_android_hwi_navi_navwap_nosingle").b();
    }

    public static boolean isTtsPlayEnabled() {
        return a_2.a("hawaii_android_navi_play_tts").b();
    }

    public static boolean isShareCarMmEnabled() {
        return a_2.a("apollo_share_car_use_mm").b();
    }

    public static boolean isVoiceUploadEnabled() {
        return a_2.a("didi_nav_voice_upload").b();
    }

    public static boolean isLogStateEnabled() {
        return a_2.a("hawaii_android_log_state").b();
    }

    public static boolean isInternalGpsEnabled() {
        return a_2.a("hawaii_android_use_internal_gps").b();
    }

    public static boolean isMmForFishboneEnabled() {
        return a_2.a("hawaii_android_navi_mm_for_fishbone").b();
    }

    /** Whether order routes (sources 3 and 4) ask for fishbone data too. */
    public static boolean isOrderFishboneEnabled() {
        return a_2.a("hawaii_android_navi_order_fishbone").b();
    }

    public static boolean isMultiRouteEnabled() {
        return a_2.a("hawaii_android_navi_multi_route").b();
    }

    public static boolean isDynamicRouteEnabled() {
        return a_2.a("hawaii_android_navi_dynamic_route").b();
    }

    public static boolean isTrafficEventEnabled() {
        return a_2.a("hawaii_android_traffic_event").b();
    }

    public static boolean isGpsDelayEnabled() {
        return a_2.a("hawaii_android_navi_gps_delay").b();
    }

    public static boolean isTunnelSimulatorDebugEnabled() {
        return a_2.a("hawaii_tunnel_simulator_debug").b();
    }

    // Integer.MAX_VALUE means the value has not been read yet
    static int cachedDelayTime = Integer.MAX_VALUE;

    public static int getGpsDelayTime() {
        // After the first call the cached value is returned for the life of the class, so later
        // changes to the switch are never read.
        if (cachedDelayTime != Integer.MAX_VALUE) {
            return cachedDelayTime;
        }
        int delayTime = 2;
        k result = a_2.a("hawaii_android_navi_gps_delay");
        if (result.b()) {
            delayTime = result.c().a("delay_time", Integer.valueOf(2)).intValue();
            cachedDelayTime = delayTime;
        } else {
            // Example: b() true with delay_time 3 caches and returns 3; b() false caches
            // Integer.MAX_VALUE - 1, which differs from the unread marker, so the lookup is not
            // repeated.
            delayTime = Integer.MAX_VALUE - 1;
            cachedDelayTime = delayTime;
        }
        return delayTime;
    }

    public static long getGpsDeltaTime() {
        // Not cached, unlike getGpsDelayTime, although both read the same name; 2000 is returned
        // when b() is false.
        long delayTime = 2000;
        k result = a_2.a("hawaii_android_navi_gps_delay");
        if (result.b()) {
            delayTime = result.c().a("delta_time", Long.valueOf(2000l)).longValue();
        }
        return delayTime;
    }

    public static boolean isWritePbLogEnabled() {
        return a_2.a("hawaii_android_write_pb_log").b();
    }

    public static int getWayoutRequestTimeout() {
        // 2000 is both the result when b() is false and the value passed with "time_out".
        int timeout = 2000;
        k result = a_2.a("IS_DOING_WAYOUT_REQUEST_TIMEOUT");
        if (result.b()) {
            timeout = result.c().a("time_out", Integer.valueOf(2000)).intValue();
        }
        return timeout;
    }

    public static boolean isDebugStateEnabled() {
        return a_2.a("hawaii_android_debug_state").b();
    }
}
