/*
 * Reports cruise-screen interactions as Omega analytics events. Each method builds an event under
 * a fixed id, attaches its arguments as attributes, and sends it with OmegaTracker. Any exception
 * is swallowed and passed to the inherited logError with a label.
 */
package com.didi.rider.util;

import com.didichuxing.omega.sdk.common.event.Event;
import com.didichuxing.omega.sdk.init.OmegaTracker;

public final class CruiseTrack extends TraceUtil {

    public static void trackCruiseBackReport(
            int requestCnt, int deliveredCnt, String horizon, int orderDoneCnt, String todayBonus) {
        try {
            Event event = OmegaTracker.newEvent("soda_d_X_cruise_back_sw");
            // Attribute keys differ from the parameter names: requestCnt goes to back_nums,
            // deliveredCnt to overdue_nums, horizon to online_dur, orderDoneCnt to finished_orders
            // and todayBonus to account_income.
            event.putAttr("back_nums", requestCnt);
            event.putAttr("overdue_nums", deliveredCnt);
            event.putAttr("online_dur", horizon);
            event.putAttr("finished_orders", orderDoneCnt);
            event.putAttr("account_income", todayBonus);
            OmegaTracker.trackEvent(event);
        } catch (Exception e) {
            logError("trackShowPackUpOnlineItem", e);
        }
    }

    public static void trackCruiseBackClick() {
        try {
            OmegaTracker.trackEvent(OmegaTracker.newEvent("soda_d_X_cruise_back_ck"));
        } catch (Exception e) {
            logError("trackClickPackUpOnlineItem", e);
        }
    }

    public static void trackStopReceive(boolean stopReceive) {
        try {
            Event event = OmegaTracker.newEvent("soda_d_X_cruise_stop_ck");
            // type is 1 when stopReceive is true and 2 otherwise.
            event.putAttr("type", stopReceive ? 1 : 2);
            OmegaTracker.trackEvent(event);
        } catch (Exception e) {
            logError("trackClickPackUpStopReceiveOrder", e);
        }
    }

    public static void trackAbnormalReport(int type) {
        try {
            Event event = OmegaTracker.newEvent("soda_d_X_cruise_abnormal_report_ck");
            event.putAttr("type", type);
            OmegaTracker.trackEvent(event);
        } catch (Exception e) {
            logError("trackClickPackUpProblemItem", e);
        }
    }
}
