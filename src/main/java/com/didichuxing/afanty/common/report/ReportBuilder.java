/*
 * Assembles report parameter maps from device, app, memory, network and screen collectors.
 * buildDeviceParams gathers identity and location fields with a fresh random rid. buildLogReport
 * merges those with environment fields and adds the collected extra info as logcat bytes.
 * buildFeedbackReport copies that into a FeedbackReport and adds a sequence number.
 * buildCollectedParams builds a separate map with the same environment fields, an encoded phone
 * value, IMSI-derived carrier and any custom info.
 */
package com.didichuxing.afanty.common.report;

import android.os.Build;
import android.text.TextUtils;

import com.didichuxing.afanty.common.CustomInfoHolder;
import com.didichuxing.afanty.common.utils.OsVersionUtil;
import com.didichuxing.afanty.common.collector.AppInfo;
import com.didichuxing.afanty.common.collector.DeviceIdProvider;
import com.didichuxing.afanty.common.collector.ExtraInfoCollector;
import com.didichuxing.afanty.common.collector.MemoryInfo;
import com.didichuxing.afanty.common.collector.NetworkTypeCollector;
import com.didichuxing.afanty.common.collector.ScreenInfo;
import com.didichuxing.omega.sdk.feedback.judgment.FeedbackEncoder;
import com.didichuxing.omega.sdk.feedback.util.FeedbackDeviceUtil;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class ReportBuilder {

    private static ReportParams buildDeviceParams() {
        ReportParams params = new ReportParams();

        // A new random rid is made on every call, so each built report gets its own id.
        params.put("rid", UUID.randomUUID().toString());
        params.put("oid", DeviceIdProvider.getOmegaId());
        params.put("uid", FeedbackDeviceUtil.getUid());
        params.put("pn", FeedbackDeviceUtil.getPhone());
        params.put("huiduid", FeedbackDeviceUtil.getHuiduUid());
        // The location array must have at least two entries, longitude at index 0 and latitude at
        // index 1.
        double[] geo = FeedbackDeviceUtil.getLocation();
        params.put("lng", geo[0]);
        params.put("lat", geo[1]);
        params.put("cityId", FeedbackDeviceUtil.getCityId());
        params.put("businessId", FeedbackDeviceUtil.getBusinessId());

        return params;
    }

    /**
     * 生成日志上报对象
     */
    private static LogcatReport buildLogReport() {
        LogcatReport params = new LogcatReport();

        // Device fields are gathered outside the try, so an exception there reaches the caller
        // instead of being swallowed.
        ReportParams deviceParameters = buildDeviceParams();
        params.putAll(deviceParameters);
        // If any collector throws, filling stops at that point. Keys already put stay, and the
        // report is still returned, so later fields such as logcat can be missing.
        try {
            /* related to the memory */
            params.put("pt", new Date().getTime());
            params.put("mi", MemoryInfo.getAppMemoryInfo());
            params.put("smi", MemoryInfo.getSystemMemoryInfo());

            /* related to the network */
            params.put("nt", NetworkTypeCollector.getNetworkType());

            /* related to the app */
            params.put("an", AppInfo.getAppName());
            params.put("av", AppInfo.getVersionName());
            params.put("avn", AppInfo.getVersionCode());

            /* device params */
            params.put("ot", "android");
            params.put("ov", Build.VERSION.RELEASE);
            params.put("ovn", OsVersionUtil.getSdkVersion());
            params.put("m", Build.MODEL);
            params.put("b", Build.BRAND);
            params.put("ss", ScreenInfo.getScreenSize());
            params.put("si", ScreenInfo.getScreenInfo());
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            params.setLogcat(ExtraInfoCollector.collect().getBytes());

        } catch (Throwable e) {
        }

        return params;
    }

    /**
     * 生成反馈报告
     */
    public static FeedbackReport buildFeedbackReport() {

        LogcatReport report = buildLogReport();

        FeedbackReport feedbackReport = new FeedbackReport();
        // putAll copies through toMap, so the feedback report gets its own map. Values such as the
        // logcat byte array are shared, not copied.
        feedbackReport.putAll(report);

        // 上传反馈次序号码
        feedbackReport.put("seq", DeviceIdProvider.getSequence("f_seq"));
        return feedbackReport;

    }

    /**
     * 生成普通上报对象
     */
    public static ReportParams buildCollectedParams() {
        // Nothing here is wrapped in a try except the custom info step, so an exception from any
        // other collector reaches the caller. Compared with buildDeviceParams, the phone is
        // encoded or set to an empty string, and the huidu uid is stored under nav.
        ReportParams collectedParams = new ReportParams();

        collectedParams.put("pt", new Date().getTime());
        collectedParams.put("mi", MemoryInfo.getAppMemoryInfo());
        collectedParams.put("smi", MemoryInfo.getSystemMemoryInfo());
        collectedParams.put("nt", NetworkTypeCollector.getNetworkType());
        collectedParams.put("an", AppInfo.getAppName());
        collectedParams.put("av", AppInfo.getVersionName());
        collectedParams.put("avn", AppInfo.getVersionCode());
        /* device params */
        collectedParams.put("ot", "android");
        collectedParams.put("ov", Build.VERSION.RELEASE);
        collectedParams.put("ovn", OsVersionUtil.getSdkVersion());
        collectedParams.put("m", Build.MODEL);
        collectedParams.put("b", Build.BRAND);
        collectedParams.put("ss", ScreenInfo.getScreenSize());
        collectedParams.put("si", ScreenInfo.getScreenInfo());

        collectedParams.put("rid", UUID.randomUUID().toString());
        collectedParams.put("oid", DeviceIdProvider.getOmegaId());
        collectedParams.put("uid", FeedbackDeviceUtil.getUid());
        collectedParams.put("pn", TextUtils.isEmpty(FeedbackDeviceUtil.getPhone()) ? "" : FeedbackEncoder.encode(FeedbackDeviceUtil.getPhone().getBytes()));
        collectedParams.put("pcc", FeedbackDeviceUtil.getCountryCode());
        collectedParams.put("lang", FeedbackDeviceUtil.getLanguage());
        collectedParams.put("nav", FeedbackDeviceUtil.getHuiduUid());
        double[] geo = FeedbackDeviceUtil.getLocation();
        collectedParams.put("lng", geo[0]);
        collectedParams.put("lat", geo[1]);
        collectedParams.put("cityId", FeedbackDeviceUtil.getCityId());
        collectedParams.put("businessId", FeedbackDeviceUtil.getBusinessId());

        // The imsi key is added for any non-null value, but carrier only for a 15-character value;
        // a 14-character IMSI gets imsi and no carrier.
        String imsi = NetworkTypeCollector.getImsi(null);
        if (imsi != null) {
            collectedParams.put("imsi", imsi);
            if (imsi.length() == 15) {
                // 前五位为运营商代码（MCC+MNC）
                String carrier = imsi.substring(0, 5);
                collectedParams.put("carrier", carrier);
            }
        }

        // custom_info 通过get动态获取
        try {
            Map<String, Object> customInfo = CustomInfoHolder.getCustomInfo();
            if (customInfo != null && !customInfo.isEmpty()) {
                // The holder's live map is stored, not a copy, so a later setCustomInfo call
                // changes what this report later serializes.
                collectedParams.put("custom_info", customInfo);
            }
        } catch (Exception e) {
        }
        return collectedParams;
    }
}
