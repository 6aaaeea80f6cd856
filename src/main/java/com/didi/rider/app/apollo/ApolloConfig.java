/*
 * Reads named Apollo switches through a_2 and turns them into booleans and ints. The boolean
 * getters all go through isToggleEnabled. The three readers with parameters fetch the switch, test
 * b(), then read integers from the i returned by c(), falling back to a fixed default when b() is
 * false. getScreenEnergySavingConfig builds a fresh ScreenEnergySavingConfig and fills it through
 * invoke, so no state is kept between calls.
 */
package com.didi.rider.app.apollo;

import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.apollo.sdk.i;
import com.didichuxing.apollo.sdk.k;

/**
 * Apollo 开关配置
 */
public class ApolloConfig {
    /**
     * 保活开关
     *
     * @return 是否开启
     */
    public static boolean isKeepAliveEnabled() {
        return isToggleEnabled("waimai_keep_alive_toggle");
    }

    /**
     * 读取低电量检测配置
     *
     * @return 电量检测间隔（单位: ms），开关关闭时为 0
     */
    public static int getBatteryCheckInterval() {
        // Seconds become milliseconds: an interval of 30 gives 30000, and 0 is returned when b()
        // is false.
        k toggle = a_2.a("waimai_battery_condition");
        if (toggle.b()) {
            i config = toggle.c();
            int seconds = config.a("interval", 0);
            return 1000 * seconds;
        }
        return 0;
    }

    /**
     * 骑手端低电量监测
     *
     * @return 是否启用低电量检测
     */
    public static boolean isBatteryEnabled() {
        return isToggleEnabled("waimai_battery");
    }

    /**
     * Unlike the parameter readers, this passes false as a second argument to a_2.a and returns
     * b() of that result.
     */
    private static boolean isToggleEnabled(String name) {
        k toggle = a_2.a(name, false);
        return toggle.b();
    }

    /**
     * 应用状态检测开关
     *
     * @return 是否开启
     */
    public static boolean isAppStatusEnabled() {
        return isToggleEnabled("waimai_appstatus_toggle");
    }

    /**
     * 截图反馈在骑手端的生效情况：
     * true：生效
     * false：不生效
     *
     * @return 是否生效
     */
    public static boolean isScreenShotFeedbackEnabled() {
        return isToggleEnabled("D_android_screen_shot_feedback");
    }

    /**
     * 骑手端骑行导航是否开启
     *
     * @return 是否开启
     */
    public static boolean isRidingNavigationEnabled() {
        return isToggleEnabled("D_android_use_riding_navigation");
    }

    /**
     * 低功耗GPS模式
     * D_android_allow_low_power_gps_mode
     *
     * @return 是否生效
     */
    public static boolean isLowPowerGpsModeEnabled() {
        return isToggleEnabled("D_android_allow_low_power_gps_mode");
    }

    /**
     * GPS 上报频率开关
     *
     * @return 是否开启
     */
    public static boolean isGps9FrequencyEnabled() {
        return isToggleEnabled("D_android_gps_9_frequency");
    }

    /**
     * 到店配送数量开关
     * true:代表开关打开
     * false:代表开关关闭
     *
     * @return 是否开启
     */
    public static boolean isDeliveryNumOnArriveEnabled() {
        return isToggleEnabled("waimai_delivery_num_on_arrive_toggle");
    }

    /**
     * 骑手是否开启上传位置打点
     * true:代表开关打开
     * false:代表开关关闭
     *
     * @return 是否开启
     */
    public static boolean isUploadLocationIndexEnabled() {
        return isToggleEnabled("waimai_upload_location_index_toggle");
    }

    /**
     * 行程状态轮询策略是否替换为严格模式
     */
    public static boolean isTripPollingModeReplaceStrict() {
        return isToggleEnabled("d_trip_polling_task_mode_replace_strict");
    }

    /**
     * 读取号码保护配置中的弹窗次数
     * popup_limit
     *
     * @return 弹窗次数，默认 2
     */
    public static int getPhoneProtectPopupLimit() {
        // 2 is both the fallback passed to a and the result when b() is false.
        k toggle = a_2.a("waimai_phoneprotect_config_toggle");
        if (toggle.b()) {
            i config = toggle.c();
            return config.a("popup_limit", 2);
        }
        return 2;
    }

    /**
     * 息屏控制相关配置
     */
    public static ScreenEnergySavingConfig getScreenEnergySavingConfig() {
        // A new object is built and read on every call, so each caller gets the values current at
        // that moment.
        return new ScreenEnergySavingConfig().invoke();
    }

    /**
     * Every field stays 0 until invoke runs, and stays 0 if b() is false at that time; the three
     * interval fields hold milliseconds.
     */
    public static class ScreenEnergySavingConfig {
        //开关
        private int mWorking;

        //息屏间隔(毫秒)
        private int mScreenIntervalDefault;
        private int mScreenIntervalListen;
        private int mScreenIntervalTrip;

        //亮度百分比
        private int mScreenMinLightness;

        public int getWorking() {
            return mWorking;
        }

        public int getScreenIntervalDefault() {
            return mScreenIntervalDefault;
        }

        public int getScreenIntervalListen() {
            return mScreenIntervalListen;
        }

        public int getScreenIntervalTrip() {
            return mScreenIntervalTrip;
        }

        /**
         * Values above 100 read as 100, e.g. 150 gives 100; anything lower, negatives included, is
         * returned as stored.
         */
        public int getScreenMinLightness() {
            //最大值为100
            return mScreenMinLightness <= 100 ? mScreenMinLightness : 100;
        }

        public ScreenEnergySavingConfig invoke() {
            k toggle = a_2.a("waimai_energy_saving_config_toggle");
            if (toggle.b()) {
                i config = toggle.c();
                mWorking = config.a("working", 0);
                // Intervals arrive in seconds and are stored times 1000, e.g. 30 becomes 30000;
                // working and lightness are kept as read.
                mScreenIntervalDefault = config.a("screen_interval_default", 0) * 1000;
                mScreenIntervalListen = config.a("screen_interval_listen", 0) * 1000;
                mScreenIntervalTrip = config.a("screen_interval_trip", 0) * 1000;
                mScreenMinLightness = config.a("screen_min_lightness", 0);

            }
            // Returning this lets getScreenEnergySavingConfig build and fill the object in one
            // expression.
            return this;
        }
    }
}
