/*
 * Gathers the rider app's analytics calls as static helpers, one per UI or trip action, each
 * sending a named event. Nearly every method follows one pattern: it calls b.d with a fixed event
 * id string, passes any key/value pairs to the returned d object through a, and then hands that
 * object to b.a. The helpers from trackHomeShow onward mostly wrap this in a try/catch that sends
 * any Exception to logError. The earlier helpers and the full-map and tips helpers have no guard,
 * so their failures reach the caller. reportMonitorData and reportBatteryMonitor build larger
 * monitoring payloads, and the only shared state is the static logger.
 */
package com.didi.rider.util;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.appstatus.monitorcenter.RiderMonitorCenter;
import com.didi.rider.appstatus.monitorcenter.RiderMonitorReport;
import com.didi.sdk.logging.SdkLogger;
import com.didichuxing.omega.sdk.analysis.n;
import com.didichuxing.omega.sdk.common.a.d;
import com.didichuxing.omega.sdk.init.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rider omega util class.
 * <p/>
 * Place your event trace in this file.
 */
public class TraceUtil {
    /**
     * Single logger shared by the whole class; logError writes warnings to it, and the two timeout
     * report helpers write error-level lines to it directly.
     */
    private static SdkLogger logger = Loggers.getLogger("TraceUtil");

    /**
     * Common failure path for the guarded helpers: they catch Exception and call this instead of
     * rethrowing, so the caller gets no Exception back. The warning text is the given label
     * followed by " error", with the exception attached. Each caller passes its own label, and
     * that label does not always match the caller's method name.
     */
    protected static void logError(String method, Exception e) {
        logger.warn(method + " error", e);
    }

    /**
     * 行程modal被提前弹出
     */
    public static void trackTripEarlyIn() {
        // Unguarded helper: there is no try/catch here, so any exception thrown by b.d or b.a
        // propagates to the caller. This holds for every helper up to
        // trackAboutCustomServiceClick.
        b.a(b.d("sofa_d_x_trip_earlyIn_ck"));
    }

    /**
     * 行程轮询失败
     */
    public static void reportPollingFailure() {
        // Sends an event carrying only its id. trackTripPollingFailure below sends a different id
        // and, unlike this method, catches and logs exceptions.
        b.a(b.d("soda_d_X_trip_polling_fail"));
    }

    /**
     * 系统消息点击
     */
    public static void trackMessageDetailClick() {
        b.a(b.d(" soda_d_X_message_detail_ck"));
    }

    /**
     * 系统消息展示
     */
    public static void trackMessageDetailShow() {
        b.a(b.d("soda_d_X_messagedetail_sw"));
    }

    /**
     * 消息列表展示
     */
    public static void trackMessageListShow() {
        b.a(b.d("soda_d_X_messagelist_sw"));
    }

    /**
     * 系统消息点击跳转页面
     */
    public static void trackLandingPage(String richTextValue) {
        // Pattern for events with attributes: keep the d returned by b.d, pass each pair to a, and
        // only then hand the same object to b.a. richTextValue is passed under "landingpage"
        // unchecked, null included.
        d event = b.d("soda_d_X_messagedetail_ck");
        event.a("landingpage", richTextValue);
        b.a(event);
    }

    /**
     * 接单弹框弹出
     */
    public static void trackTripShow() {
        b.a(b.d("soda_d_X_trip_sw"));
    }

    /**
     * 派单解除状态显示打点
     *
     * @param left_num     派单解除剩余的派单数
     */
    public static void trackMealDetailShow(int left_num) {
        d event = b.d("soda_d_X_meal_detail_sw");
        // left_num is passed through under "left_nums" with no range check, so a negative or zero
        // count goes out unchanged.
        event.a("left_nums", left_num);
        b.a(event);
    }

    /**
     * 智能调度唤醒骑手展示
     *
     * @param leftNum      派单解除剩余的派单时间
     */
    public static void trackCruiseDeliveryShow(int leftNum, int overdue_nums) {
        d event = b.d("soda_d_X_cruise_delivery_sw");
        // Both counts are attached under separate keys. The Javadoc covers only leftNum;
        // overdue_nums is passed exactly as received.
        event.a("left_nums", leftNum);
        event.a("overdue_nums", overdue_nums);
        b.a(event);
    }

    /**
     * 智能调度唤醒骑手点击
     */
    public static void trackCruiseDeliveryClick() {
        b.a(b.d("soda_d_X_cruise_delivery_ck"));
    }

    /**
     * 接单弹框弹出
     */
    public static void trackTripDetailShow() {
        b.a(b.d("soda_d_X_tripdetail_sw"));
    }

    /**
     * 接单弹框关闭按钮点击
     */
    public static void trackTripDetailClick() {
        b.a(b.d("soda_d_X_trip_detail_ck"));
    }

    /**
     * 设置页面展示打点
     */
    public static void trackSettingsShow() {
        b.a(b.d("soda_d_X_settings_sw"));
    }

    /**
     * 设置页面设备点击
     */
    public static void trackSettingsWorksetClick() {
        b.a(b.d("soda_d_X_settings_workset_ck"));
    }

    /**
     * 设置页面保险点击
     */
    public static void trackSettingsInsuranceClick() {
        b.a(b.d("soda_d_X_settings_insurance_ck"));
    }

    /**
     * 设置页面关于点击
     */
    public static void trackSettingsAboutClick() {
        b.a(b.d("soda_d_X_settings_aboutrider_ck"));
    }

    /**
     * 设置页面退出点击
     */
    public static void trackSettingsQuitClick() {
        b.a(b.d("soda_d_X_settings_quit_ck"));
    }
    /**
     * 设备页面展示
     */
    public static void trackWorksetShow() {
        b.a(b.d("soda_d_X_workset_sw "));
    }

    /**
     * 设备页面设备点击
     */
    public static void trackWorksetDeviceClick() {
        b.a(b.d("soda_d_X_workset_device_ck"));
    }

    /**
     * 设备页面保温箱点击
     */
    public static void trackWorksetFoodboxClick() {
        b.a(b.d("soda_d_X_workset_foodbox_ck"));
    }

    /**
     * 保温箱页面展示
     */
    public static void trackFoodboxShow() {
        b.a(b.d("soda_d_X_foodbox_sw"));
    }

    /**
     * 设备页面展示
     */
    public static void trackDeviceShow() {
        b.a(b.d("soda_d_X_device_sw"));
    }

    /**
     * 设备页面节能充点击
     */
    public static void trackEnergySavingClick(boolean saveEnergy) {
        d event = b.d("soda_d_X_workset_energysaving_ck");
        // The boolean itself is handed to a here. trackTakeStationDetailClick and
        // trackStopReceiveOrderClick instead map their booleans to 1 or 2 before attaching them.
        event.a("saveEnergy", saveEnergy);
        b.a(event);
    }
    /**
     * 关于页面展示
     */
    public static void trackAboutRiderShow() {
        b.a(b.d("soda_d_X_aboutrider_sw"));
    }

    /**
     * 关于页面版本打点
     */
    public static void trackAboutVersionClick() {
        b.a(b.d("soda_d_X_aboutrider_version_ck"));
    }

    /**
     *关于页面查看协议打点
     */
    public static void trackAboutProtocolClick() {
        b.a(b.d("soda_d_X_aboutrider_protocol_ck"));
    }

    /**
     * 关于页面客服电话打点
     */
    public static void trackAboutCustomServiceClick() {
        b.a(b.d("soda_d_X_aboutrider_customservice_ck"));
    }

    /**
     * 首页展示打点
     */
    public static void trackHomeShow() {
        // From here on, most helpers wrap the whole build-and-send sequence in a catch of
        // Exception. If b.d throws, neither the attributes nor b.a are reached, and only the
        // labelled warning remains.
        try {
            b.a(b.d("soda_d_X_home_sw"));
        } catch (Exception e) {
            logError("trackShowHomePage", e);
        }
    }

    /**
     * 进行行程页面展示打点
     */
    public static void trackTripOverviewShow() {
        try {
            b.a(b.d("soda_d_X_tripoverview_sw"));
        } catch (Exception e) {
            logError("trackShowOnGoingTripPage", e);
        }
    }

    /**
     * 进行行程打点
     *
     * @param deliveryCount 该行程下需要配送的餐品数量
     * @param itemIndex 点击的是进行行程列表中的第几个元素
     */
    public static void trackTripOverviewItemClick(int deliveryCount, int itemIndex) {
        try {
            d event = b.d("soda_d_X_tripoverview_node_click");
            // The delivery count goes under "type" and the list position under "rank". itemIndex
            // is not adjusted, so whether it is zero- or one-based is decided by the caller.
            event.a("type", deliveryCount);
            event.a("rank", itemIndex);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickOnGoingTripItem", e);
        }
    }

    /**
     * 取餐明细页面展示打点
     */
    public static void trackPickListShow() {
        try {
            b.a(b.d("soda_d_X_picklist_sw"));
        } catch (Exception e) {
            logError("trackShowTakeNodeDetailPage", e);
        }
    }

    /**
     * 点击取餐明细页面item打点
     */
    public static void trackPickListDetailClick() {
        try {
            b.a(b.d("soda_d_X_picklist_detail_ck"));
        } catch (Exception e) {
            logError("trackClickTakeNodeDetailItem", e);
        }
    }

    /**
     * 点击取餐明细页面的电话按钮打点
     *
     * @param shopType   商家的类型  1为取餐节点
     * @param deliveryId 订单的id
     */
    public static void trackNodePhoneClick(int shopType, String deliveryId) {
        try {
            // The ternary picks the event id. Only shopType 1 selects the pick-list id; any other
            // value, such as 2 or 0, selects the give-list id. deliveryId is attached under
            // "deliveryid" in both cases.
            d event = b.d(shopType == 1 ? "soda_d_X_picklist_phone_ck" : "soda_d_X_givelist_phone_ck");
            event.a("deliveryid", deliveryId);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickNodeDetailPhoneClick", e);
        }
    }

    /**
     * 送餐明细页面展示打点
     */
    public static void trackGiveListShow() {
        try {
            b.a(b.d("soda_d_X_givelist_sw"));
        } catch (Exception e) {
            logError("trackShowDeliverNodeDetailPage", e);
        }
    }

    /**
     * 点击优先送达按钮打点
     *
     * @param riderId 骑手的id
     */
    public static void trackAllocateFirstClick(String riderId) {
        try {
            d event = b.d("soda_d_X_allocatefirst_ck");
            event.a("rider_id", riderId);
            b.a(event);
        } catch (Exception e) {
            logError("trackAllocateFirstClick", e);
        }
    }


    /**
     * Attaches riderId under "rider_id". trackRiderLevelClick below sends the same attribute under
     * a different id.
     */
    public static void trackRiderLevelShow(String riderId) {
        try {
            d event = b.d("soda_d_X_level_sw");
            event.a("rider_id", riderId);
            b.a(event);
        } catch (Exception e) {
            logError("trackRiderLevelShow", e);
        }
    }


    public static void trackRiderLevelClick(String riderId) {
        try {
            d event = b.d("soda_d_X_leve_ck");
            event.a("rider_id", riderId);
            b.a(event);
        } catch (Exception e) {
            logError("trackRiderLevelClick", e);
        }
    }


    /**
     * 点击送餐明细页面送达打点
     */
    public static void trackGiveListDetailClick() {
        try {
            b.a(b.d("soda_d_X_givelist_detail_ck"));
        } catch (Exception e) {
            logError("trackClickDeliverNodeDetailItem", e);
        }
    }

    /**
     * 账单明细页面展示打点
     */
    public static void trackOrderDetailShow() {
        try {
            b.a(b.d("soda_d_X_orderdetail_sw"));
        } catch (Exception e) {
            logError("trackShowBillDetailPage", e);
        }
    }

    /**
     * 点击账单明细页面电话按钮打点
     *
     * @param type       商家的类型  1为取餐节点
     * @param deliveryId 订单的id
     */
    public static void trackOrderDetailPhoneClick(int type, String deliveryId) {
        try {
            d event = b.d("soda_d_X_orderdetail_phone");
            // Unlike trackNodePhoneClick, the shop type does not choose the event id here. It is
            // recorded as the "type" attribute next to the delivery id.
            event.a("type", type);
            event.a("deliveryid", deliveryId);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickBannerText", e);
        }
    }

    /**
     * 点击home首页左上角menu按钮打点
     */
    public static void trackHomeMenuClick() {
        try {
            b.a(b.d("soda_d_X_home_menu_ck"));
        } catch (Exception e) {
            logError("trackClickHomeMenu", e);
        }
    }

    /**
     * 点击home首页的公告栏打点
     *
     * @param landingPage 点击公告跳转的网页地址
     */
    public static void trackHomeTextClick(String landingPage) {
        try {
            d event = b.d("soda_d_X_home_text_ck");
            event.a("landingpage", landingPage);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickBannerText", e);
        }
    }

    /**
     * 点击Home首页的banner图片打点
     *
     * @param landingPage 点击banner图跳转的网页地址
     */
    public static void trackHomeBannerClick(String landingPage) {
        try {
            d event = b.d("soda_d_X_home_adbn_ck");
            event.a("landingpage", landingPage);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickBannerImage", e);
        }
    }

    /**
     * 点击 home页面的接单按钮打点
     */
    public static void trackSlideOnline() {
        try {
            b.a(b.d("soda_d_X_home_start_ck"));
        } catch (Exception e) {
            logError("trackSlideOnline", e);
        }
    }

    /**
     * 点击home页面的收工按钮打点
     */
    public static void trackSlideOffline() {
        try {
            b.a(b.d("soda_d_X_home_over_ck"));
        } catch (Exception e) {
            logError("trackSlideOffline", e);
        }
    }

    /**
     * 展示Home页面侧滑菜单打点
     */
    public static void trackDrawerShow() {
        try {
            b.a(b.d("soda_d_X_menu_sw"));
        } catch (Exception e) {
            logError("trackShowDrawer", e);
        }
    }

    /**
     * 点击 home页面的菜单项打点
     *
     * @param itemType 被点击的菜单项的类型 1即时工作明细 2历史工作明细 3闪送保障 4系统消息 5工单 6设置 7关于
     */
    public static void trackMenuItemClick(int itemType) {
        try {
            d event = b.d("soda_d_X_menu_ck");
            // itemType is sent as given. The Javadoc lists codes 1 through 7, but nothing rejects
            // other values.
            event.a("type", itemType);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickMenuItem", e);
        }
    }

    /**
     * 展示工作也
     *
     * @param resume resume=1进入首页，resume=2点击返回按钮进入首页
     */
    public static void trackTripPageShow(int resume) {
        try {
            d event = b.d("soda_d_X_work_sw");
            // resume is attached under "type": per the Javadoc, 1 means entering the home page and
            // 2 means returning to it via the back button.
            event.a("type", resume);
            b.a(event);
        } catch (Exception e) {
            logError("trackShowTripPage", e);
        }
    }

    /**
     * 到达取餐点的按钮点击
     */
    public static void trackArriveTakeStationClick() {
        try {
            b.a(b.d("soda_d_X_work_arriveb_ck"));
        } catch (Exception e) {
            logError("trackArriveTakeStation", e);
        }
    }

    /**
     * 到达取餐点的按钮点击（未点击成功）
     */
    public static void trackArriveTakeStationFailed() {
        try {
            b.a(b.d("soda_d_X_work_arriveb_fail"));
        } catch (Exception e) {
            logError("trackArriveTakeStationFailed", e);
        }
    }

    /**
     * 到达送餐点的按钮点击
     */
    public static void trackArriveDeliverStationClick() {
        try {
            b.a(b.d("soda_d_X_work_arrivec_ck"));
        } catch (Exception e) {
            logError("trackArriveDeliverStation", e);
        }
    }

    /**
     * 到达送餐点的按钮点击(未点击成功)
     */
    public static void trackArriveDeliverStationFailed() {
        try {
            b.a(b.d("soda_d_X_work_arrivec_fail"));
        } catch (Exception e) {
            logError("trackArriveDeliverStationFailed", e);
        }
    }

    /**
     * 点击确认取餐 点击取餐
     *
     * @param takeOrDliver 1为取餐 2为送餐
     * @param deliveryId   订单id
     */
    public static void trackCheckTake(int takeOrDliver, String deliveryId) {
        try {
            d event = b.d("soda_d_X_work_pickone_ck");
            // takeOrDliver goes under "type" (1 take, 2 deliver, per the Javadoc).
            // trackCheckDeliver sends the same two attributes under its own id.
            event.a("type", takeOrDliver);
            event.a("deliveryid", deliveryId);
            b.a(event);
        } catch (Exception e) {
            logError("trackCheckTake", e);
        }
    }

    /**
     * Sends an event carrying only its id. It logs under the "trackCheckTake" label, the same
     * label as trackCheckTake, so a warning with that label may come from either method.
     */
    public static void trackTakeCheckClick() {
        try {
            b.a(b.d("soda_d_X_work_pick_ck"));
        } catch (Exception e) {
            logError("trackCheckTake", e);
        }
    }

    /**
     * 点击确认送达 点击取餐
     *
     * @param takeOrDliver 1为取餐 2为送餐
     * @param deliveryId   订单id
     */
    public static void trackCheckDeliver(int takeOrDliver, String deliveryId) {
        try {
            d event = b.d("soda_d_X_work_giveone_ck");
            event.a("type", takeOrDliver);
            event.a("deliveryid", deliveryId);
            b.a(event);
        } catch (Exception e) {
            logError("trackCheckDeliver", e);
        }
    }

    /**
     * Sends an event carrying only its id. It shares the "trackCheckDeliver" log label with
     * trackCheckDeliver.
     */
    public static void trackDeliverCheckClick() {
        try {
            b.a(b.d("soda_d_X_work_give_ck"));
        } catch (Exception e) {
            logError("trackCheckDeliver", e);
        }
    }

    /**
     * 点击行程页导航按钮打点
     *
     * @param type 1为取餐 2为送餐
     */
    public static void trackNavigationIconClick(int type) {
        try {
            d event = b.d("soda_d_X_work_map_ck");
            // type follows the Javadoc codes (1 take, 2 deliver) and is passed without a check.
            event.a("type", type);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickNavigationIcon", e);
        }
    }

    /**
     * 点击工作页面商家详情按钮打点
     *
     * @param isToShop true为取餐 false为送餐
     */
    public static void trackTakeStationDetailClick(boolean isToShop) {
        try {
            d event = b.d("soda_d_X_work_shopdetail_ck");
            // Boolean to code: true (heading to the shop) becomes 1 and false becomes 2, the same
            // 1 = take, 2 = deliver codes that trackNavigationIconClick receives as an int.
            event.a("type", isToShop ? 1 : 2);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickTakeStationDetail", e);
        }
    }

    /**
     * 点击工作页面联系顾客打点
     *
     * @param deliveryId 订单id
     */
    public static void trackCustomerPhoneClick(String deliveryId) {
        try {
            d event = b.d("soda_d_X_work_phone_ck");
            event.a("deliveryid", deliveryId);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickCustomerPhone", e);
        }
    }

    /**
     * 点击工作页面联系商家打点
     *
     * @param shopMobile 商家的手机号
     */
    public static void trackBusinessPhoneClick(String shopMobile) {
        try {
            d event = b.d("soda_d_X_work_phoneb_ck");
            event.a("deliveryid",shopMobile);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickContactBusiness", e);
        }
    }

    /**
     * 点击行程总览中子行程打点
     *
     * @param triped 行程状态 1未开始 2进行中 3已结束
     * @param rank   点击的是第几个行程
     */
    public static void trackTripListItemClick(int triped,int rank) {
        try {
            d event = b.d("soda_d_X_work_tripoverview_ck");
            // triped goes under "type" (1 not started, 2 in progress, 3 finished) and rank goes
            // under "numb". trackDeliveryListClick reuses "numb" for an order count, so the
            // meaning of that key depends on the event id.
            event.a("type", triped);
            event.a("numb", rank);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickTripListItem", e);
        }
    }

    /**
     * 点击"即时工作列表"按钮打点
     *
     * @param triped 行程状态 1未开始 2进行中 3已结束
     * @param count  该行程总共需要送/取的单数
     */
    public static void trackDeliveryListClick(int triped,int count) {
        try {
            d event = b.d("soda_d_X_work_list_ck");
            event.a("type", triped);
            event.a("numb", count);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickDeliveryList", e);
        }
    }

    /**
     * 点击配送单明细打点
     *
     * @param count 当前即时工作中派单的总数
     */
    public static void trackDeliveryDetailClick(int count) {
        try {
            d event = b.d("soda_d_X_work_orderdetail_ck");
            // The dispatch count is recorded under the "type" key, not under a count key.
            event.a("type", count);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickDeliveryDetail", e);
        }
    }

    /**
     * 行程节点详情里点击已到达的配送单打点
     */
    public static void traceArrivedDeliveryClick() {
        try {
            b.a(b.d("soda_d_X_work_arrived_delivery_ck"));
        } catch (Exception e) {
            logError("traceArrivedDeliveryClick", e);
        }
    }

    /**
     * 行程节点详情里点击未到达的配送单打点
     */
    public static void traceUnarrivedDeliveryClick() {
        try {
            b.a(b.d("soda_d_X_work_unarrived_delivery_ck"));
        } catch (Exception e) {
            logError("traceUnarrivedDeliveryClick", e);
        }
    }

    /**
     * 停止接单按钮点击打点
     *
     * @param stop  true点击了暂停接单即将暂停接单 false点击了取消暂停接单
     */
    public static void trackStopReceiveOrderClick(boolean stop ) {
        try {
            d event = b.d("soda_d_X_abnormal_suspend_ck");
            // true (about to pause taking orders) becomes 1; false (cancelling the pause) becomes
            // 2.
            event.a("type", stop ? 1 : 2);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickStopReceiveOrder", e);
        }
    }

    /**
     * 点击问题item打点
     *
     * @param index 点击的是第几个item
     */
    public static void trackProblemItemClick(int index) {
        try {
            d event = b.d("soda_d_X_abnormal_report_ck");
            // index is sent under "type" without adjustment.
            event.a("type", index);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickProblemItem", e);
        }
    }

    /**
     * 到达确认弹窗展示打点
     *
     * @param type 1为在取餐节点展示 2为在送餐节点展示
     */
    public static void trackConfirmArrivalShow(int type) {
        try {
            // The same 1 = pick node, 2 = delivery node code is used by the three confirm-arrival
            // helpers, each under its own event id.
            d event = b.d("soda_d_X_abnormal_arrive_sw");
            event.a("type", type);
            b.a(event);
        } catch (Exception e) {
            logError("trackShowConfirmArrival", e);
        }
    }

    /**
     * 点击"取消至道弹窗"按钮打点
     *
     * @param type 1为在取餐节点展示 2为在送餐节点展示
     */
    public static void trackConfirmArrivalCancelClick(int type) {
        try {
            d event = b.d("soda_d_X_abnormal_arrive_cancel_ck");
            event.a("type", type);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickConfirmArrivalCancel", e);
        }
    }


    /**
     * 确定取餐超时弹窗上的"确定"按钮打点
     *
     * @param type 1为在取餐节点展示 2为在送餐节点展示
     */
    public static void trackConfirmArrivalSureClick(int type) {
        try {
            d event = b.d("soda_d_X_abnormal_arrive_report_ck");
            event.a("type", type);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickConfirmArrivalSure", e);
        }
    }

    /**
     * 点击取餐超时弹窗打点
     *
     * @param orderSum 配送单总数
     * @param needtips true为待抢弹框，false为即时工作误报
     */
    public static void trackTakeTimeoutShow(int orderSum, boolean needtips) {
        try {
            d event = b.d("soda_d_X_abnormal_picktime_sw");
            event.a("order_num", orderSum);
            // needtips is encoded as 1 or 0 here, in trackTakeTimeoutTypeClick and in
            // trackTakeTimeoutReport. trackTakenDeliveryClick encodes it as 1 or 2, so a reader of
            // "type" has to interpret it per event id.
            event.a("type", needtips ? 1 : 0);
            b.a(event);
        } catch (Exception e) {
            logError("trackShowTakeTimeoutPage", e);
        }
    }

    /**
     * 点击取餐超时无法取餐或商家无法联系item打点
     *
     * @param itemIndex item列表中的第几个item
     * @param needtips true为待抢弹框，false为即时工作误报
     */
    public static void trackTakeTimeoutTypeClick(int itemIndex,boolean needtips) {
        try {
            d event = b.d("soda_d_X_abnormal_picktime_ck");
            event.a("delay_time", itemIndex);
            event.a("type", needtips ? 1 : 0);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickTakeTimeoutType", e);
        }
    }

    /**
     * 点击取餐超时已取餐或商家已联系item打点
     *
     * @param needtips true为待抢弹框，false为即时工作误报
     */
    public static void trackTakenDeliveryClick( boolean needtips) {
        try {
            d event = b.d("soda_d_X_abnormal_picktime_picked_ck");
            event.a("type",
                    needtips ? 1 : 2);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickTakenDelivery", e);
        }
    }

    /**
     * 上报取餐超时打点
     *
     * @param optionTypeMap 用户选择上报的配送单的上报的配送单的id和选择的item对应的map
     * @param needtips true为待抢弹框，false为即时工作误报
     */

    public static void trackTakeTimeoutReport(Map<String, Integer> optionTypeMap,boolean needtips) {
        try {
            d event = b.d("soda_d_X_abnormal_picktime_report_ck");
            // Only the map's values are copied, in the map's iteration order, and the delivery-id
            // keys are left out of the event. For example, {"x"=2, "y"=1} yields a list of two
            // values whose order depends on the map type; a HashMap promises none. An empty map
            // gives an empty list. A null map throws NullPointerException here, which the catch
            // logs before anything reaches b.a.
            List<Integer> optionTypes = new ArrayList<>(optionTypeMap.values());
            // Both the map and the derived list are written at error level before sending, so
            // every report leaves a log line even when the event goes out normally.
            logger.error("trackReportTakeTimeout: " + "\n" +
                    "mDeliveryListToReport: " + optionTypeMap + "\n" +
                    "optionTypes: " + optionTypes);
            // The List object itself is passed to a, not a joined string.
            event.a("result", optionTypes);
            event.a("type",
                    needtips ? 1 : 0);
            b.a(event);
        } catch (Exception e) {
            logError("trackReportTakeTimeout", e);
        }
    }

    /**
     * 展示确定送达超时弹窗打点
     *
     * @param orderSum 超时片配送单金额
     */
    public static void trackDeliverTimeoutShow(int orderSum) {
        try {
            d event = b.d("soda_d_X_abnormal_deliverytime_sw");
            // orderSum is attached under "order_num" without checks.
            event.a("order_num", orderSum);
            b.a(event);
        } catch (Exception e) {
            logError("trackShowDeliverTimeoutPage", e);
        }
    }

    /**
     * 点击遇到困难或车辆故障或提前送达打点
     *
     * @param itemIndex 点击了列表中的第几个item
     */
    public static void trackDeliverTimeoutTypeClick(int itemIndex) {
        try {
            d event = b.d("soda_d_X_abnormal_deliverytime_ck");
            event.a("type", itemIndex);
            b.a(event);
        } catch (Exception e) {
            logError("trackClickDeliverTimeoutType", e);
        }
    }

    /**
     * 点击联系银牌骑手打点
     */
    public static void trackDeliverTimeoutPhoneClick() {
        try {
            b.a(b.d("soda_d_X_abnormal_deliverytime_phone_ck"));
        } catch (Exception e) {
            logError("trackClickPhoneNumberOnDeliverTimeout", e);
        }
    }

    /**
     * 上报送餐超时打点
     *
     * @param typeToSend 用户选择上报的配送单的上报的配送单的id和选择的item对应的map
     */
    public static void trackDeliverTimeoutReport(Map<String, Integer> typeToSend){
        try {
            d event = b.d("soda_d_X_abnormal_deliverytime_report_ck");
            // Same value extraction as trackTakeTimeoutReport, with the same null, empty and
            // ordering behaviour. No "type" attribute is added for this event.
            List<Integer> optionTypes = new ArrayList<>(typeToSend.values());
            // Logs the map and list at error level before sending, as the pick-timeout report
            // does.
            logger.error("trackReportDeliverTimeout: " + "\n" +
                    "mDeliveryListToReport: " + typeToSend + "\n" +
                    "optionTypes: " + optionTypes);
            event.a("result", optionTypes);
            b.a(event);
        } catch (Exception e) {
            logError("trackReportDeliverTimeout", e);
        }
    }

    /**
     * 行程明细中点击费用明细打点
     */
    public static void trackTripDetailCostClick() {
        try {
            b.a(b.d("soda_d_X_tripdetail_cost_ck"));
        } catch (Exception e) {
            logError("traceClickTripDetailCost", e);
        }
    }

    /**
     * 行程明细中点击费用明细弹框展示打点
     */
    public static void trackTripDetailCostShow() {
        try {
            b.a(b.d("soda_d_X_tripdetail_cost_sw"));
        } catch (Exception e) {
            logError("traceShowTripDetailCost", e);
        }
    }

    public static void trackAppStatus(int type) {
        try {
            d event = b.d("soda_d_X_work_tips_sw");
            // type is passed through unmapped under "type".
            event.a("type", type);
            b.a(event);
        } catch (Exception e) {
            logError("trackAppStatus", e);
        }
    }

    /**
     * Sends one monitoring event for the window from the start of the current half-hour up to now.
     * It does so only when ApolloConfig.isAppStatusEnabled() returns true on that call; otherwise
     * it returns before building anything. The counters come from the RiderMonitorCenter
     * singleton's buildReport. They are attached both as one "content" object and as individual
     * attributes.
     */
    public static void reportMonitorData() {
        try {//端内数据采集
            if (!ApolloConfig.isAppStatusEnabled()) { //apollo control
                return;
            }
            d event = b.d("soda_d_X_monitor_report");
            long now = System.currentTimeMillis();
            // 统计区间从当前所在半小时的起点开始，恰好在整点时取上一个半小时
            long lastReportStart = now / (60 * 30 * 1000) * (60 * 30 * 1000);
            // The window is 1,800,000 ms. For now = 5,520,000, the first step gives 5,400,000, so
            // the report covers 120 s. For now = 5,400,000 exactly, the first step equals now, so
            // (now - 1) floors to 3,600,000 and the report covers the whole previous 1,800 s
            // instead of an empty window. Boundaries are multiples of 30 minutes since the epoch,
            // whatever the device time zone.
            lastReportStart = lastReportStart == now ? (now - 1) / (60 * 30 * 1000) * (60 * 30 * 1000) : lastReportStart;
            // The same start and end are used for the duration attribute below, so the counters
            // and the reported duration describe one window.
            RiderMonitorReport monitorReport = RiderMonitorCenter.getInstance().buildReport(lastReportStart, now);

            // Integer division truncates to whole seconds; a window of 120,999 ms reports 120.
            event.a("duration", (now - lastReportStart) / 1000);
            // The full report goes in as "content", and the counters below repeat its fields as
            // separate attributes. Key casing differs, with "riderChange" and "liveChange" but
            // "netchange", "wifichange" and "gpschange", so existing key strings must be kept
            // exactly when adding fields.
            event.a("content", monitorReport);
            /********逐条上传********/
            event.a("riderOn", monitorReport.riderOn);
            event.a("riderOff", monitorReport.riderOff);
            event.a("riderChange", monitorReport.riderChange);
            event.a("liveOn", monitorReport.liveOn);
            event.a("liveOff", monitorReport.liveOff);
            event.a("liveChange", monitorReport.liveChange);
            event.a("netOn", monitorReport.netOn);
            event.a("netOff", monitorReport.netOff);
            event.a("netchange", monitorReport.netChange);
            event.a("wifiOn", monitorReport.wifiOn);
            event.a("wifiOff", monitorReport.wifiOff);
            event.a("wifichange", monitorReport.wifiChange);
            event.a("gpsOn", monitorReport.gpsOn);
            event.a("gpsOff", monitorReport.gpsOff);
            event.a("gpschange", monitorReport.gpsChange);
            /********逐条上传********/

            b.a(event);
        } catch (Exception e) {
            logError("traceMonitorReport", e);
        }
    }

    /**
     * Copies fields of the argument and of its nested objects a and b into one event, each under a
     * fixed key. A null argument or null nested object throws NullPointerException, which is
     * caught and logged under the same "traceMonitorReport" label that reportMonitorData uses.
     */
    public static void reportBatteryMonitor(com.didi.resouce.monitor.a.b batteryStats) {
        try {
            d event = b.d("soda_d_X_battery_monitor_report");
            event.a("technology", batteryStats.a.a);
            event.a("level", batteryStats.a.d);
            event.a("temperature", batteryStats.a.b);
            event.a("scale", batteryStats.a.e);
            event.a("status", batteryStats.a.f);
            event.a("health", batteryStats.a.g);
            event.a("plugged", batteryStats.a.h);
            event.a("humanTime", batteryStats.a.i);
            event.a("voltage", batteryStats.a.c);
            /********cpu********/
            event.a("cpuCount", batteryStats.b.a_4);
            event.a("cpuTemperature", batteryStats.b.b);
            /********cpu********/
            /******busi******/
            event.a("isOnline", String.valueOf(batteryStats.c));
            event.a("hasTrip", String.valueOf(batteryStats.d));
            event.a("currentTime", batteryStats.e);
            event.a("appStatus", String.valueOf(batteryStats.f));
            /******busi******/
            b.a(event);
        } catch (Exception e) {
            logError("traceMonitorReport", e);
        }
    }

    /**
     * 异常上报打点
     *
     * @param source    来源
     * @param throwable 产生的异常
     */
    public static void reportThrowable(String source, final Throwable throwable) {
        try {
            // Forwards the source label and the throwable to n.a. Only an Exception raised by that
            // call is caught, and it is logged under "trackError".
            n.a(source, throwable);
        } catch (Exception e) {
            logError("trackError", e);
        }
    }

    /**
     * Unguarded like the early helpers, as are the next two methods: an exception from b.d, a or
     * b.a reaches the caller. true becomes 1 and false becomes 2.
     */
    public static void trackFullMapToggleClick(boolean isOpen) {
        d event = b.d("soda_d_X_triping_fullmap_ck");
        event.a("is_open", isOpen ? 1 : 2);
        b.a(event);
    }

    /**
     * rank is an int, but type is a String here, unlike the int type codes elsewhere. poiId and
     * type pass through unchecked, nulls included.
     */
    public static void trackFullMapNodeDetailClick(boolean isOpen, int rank, String poiId, String type) {
        d event = b.d("soda_d_X_triping_fullmap_nodedetail_ck");
        event.a("is_open", isOpen ? 1 : 2);
        event.a("rank", rank);
        event.a("poi_id", poiId);
        event.a("type", type);
        b.a(event);
    }

    /**
     * show and content are attached exactly as given.
     */
    public static void trackTipsMessageShow(int show, String content) {
        d event = b.d("soda_d_X_work_tips_message_sw");
        event.a("show", show);
        event.a("content", content);
        b.a(event);
    }

    /**
     * Generic entry point: the caller supplies the event id and an optional attribute map. When
     * params is null, the event goes out with its id only; otherwise the whole map is passed to a
     * in a single call. Failures are logged under one fixed label whatever eventId was.
     */
    public static void trackCustomEvent(String eventId, Map<String, Object> params) {
        try {
            d event = b.d(eventId);
            if (params != null) {
                event.a(params);
            }
            b.a(event);
        } catch (Exception e) {
            logError("trackPhoneProtect", e);
        }
    }

    public static void trackTripPollingFailure() {
        try {
            // Sends an event carrying only its id, separate from the unguarded
            // reportPollingFailure.
            b.a(b.d("soda_d_X_trip_polling_failure"));
        } catch (Exception e) {
            logError("trackTripPollingFailure", e);
        }
    }

    /**
     * Hands the page object itself to b.a; trackPagePause hands it to b.b. Both catch only
     * Exception and log it, so a lifecycle callback that calls them gets no Exception back.
     */
    public static void trackPageResume(Object page) {
        try {
            b.a(page);
        } catch (Exception e) {
            logError("trackPageOnResume", e);
        }
    }

    public static void trackPagePause(Object page) {
        try {
            // Counterpart of trackPageResume, logged under its own label.
            b.b(page);
        } catch (Exception e) {
            logError("trackPageOnPause", e);
        }
    }
}
