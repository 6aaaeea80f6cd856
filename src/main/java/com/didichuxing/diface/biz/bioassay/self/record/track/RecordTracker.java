/*
 * Sends tracking events for the video recording flow through DiFaceCore's reportEvent, with one
 * event code per stage: recording start, whether video is collected, recording end, the chosen
 * recording action, recording errors and the upload outcome. Every method is static and keeps no
 * state. Each one builds its parameters and sends them right away. All methods except
 * reportRecordAction add the common fields from TrackParams.
 */
package com.didichuxing.diface.biz.bioassay.self.record.track;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceCore;
import com.didichuxing.diface.track.TrackParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 录制埋点
 */
public class RecordTracker {

    public static void reportRecordStart() {
        // withCommonParams receives null here, and the map it returns is sent, so the event
        // carries only the common fields.
        Map<String, Object> map = TrackParams.withCommonParams(null, true);
        DiFaceCore.getInstance().reportEvent("69", map);
    }

    /**
     * 本地检测是否需要录制 录制或通知后台不录制
     */
    public static void reportCollectVideo(boolean isHaveFaces, GuideResult.Result.CaptureInfo captureInfo) {
        // Whether faces are present picks both the key and the code. With faces, the event uses
        // the withFaces key and code 71 and reports captureAttackEnable. Without faces, it uses
        // code 70 and captureDetectEnable. With a null captureInfo the value stays false and "0"
        // is sent.
        String eventKey = isHaveFaces ? "video_collect_on_withFaces" : "video_collect_on_withoutFaces";
        String eventCode = isHaveFaces ? "71" : "70";
        boolean eventValue = false;
        if (captureInfo != null) {
            eventValue = isHaveFaces ? captureInfo.captureAttackEnable : captureInfo.captureDetectEnable;
        }
        Map<String, Object> map = new HashMap<>(2);
        map.put(eventKey, eventValue ? "1" : "0");
        // The return value is ignored, and the event sends map itself.
        TrackParams.withCommonParams(map, true);
        DiFaceCore.getInstance().reportEvent(eventCode, map);
    }

    public static void reportRecordEnd() {
        Map<String, Object> map = TrackParams.withCommonParams(null, true);
        DiFaceCore.getInstance().reportEvent("72", map);
    }

    public static void reportRecordAction(RecordAction recordAction) {
        // Any action other than HAVE_FACE_RECORD, including null, gives code 74. This event
        // carries no parameter map.
        String eventCode = recordAction == RecordAction.HAVE_FACE_RECORD ? "73" : "74";
        DiFaceCore.getInstance().reportEvent(eventCode);
    }

    public static void reportRecordError(String message, RecordAction recordAction) {
        Map<String, Object> map = new HashMap<>(3);
        // Common fields are added first, so error and recordType below take the values put
        // afterwards.
        TrackParams.withCommonParams(map, true);
        map.put("error", message);
        // This fallback applies only to a null action. Any other non-face action is reported as
        // detect.
        String recordType = "unkown";
        if (recordAction != null) {
            recordType = recordAction == RecordAction.HAVE_FACE_RECORD ? "attack" : "detect";
        }
        map.put("recordType", recordType);
        DiFaceCore.getInstance().reportEvent("79", map);
    }

    public static void reportUploadResult(Context context, RecordAction recordAction, boolean isSuccess) {
        Map<String, Object> map = new HashMap<>(2);
        TrackParams.withCommonParams(map, true);
        Map<String, Object> v = new HashMap<>(3);
        v.put("code", isSuccess ? "success" : "fail");
        // An exception while reading the network state is caught, so the event is still sent, just
        // without netCondition.
        try {
            v.put("netCondition", NetworkUtils.getNetworkState(context).type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSuccess) {
            v.put("errorMsg", "文件太大或者无网络");
        }
        // The result map is nested under one key chosen by action. Any action other than
        // HAVE_FACE_RECORD, including null, lands under uploadDetectVideo.
        map.put(recordAction == RecordAction.HAVE_FACE_RECORD ? "uploadCollectVideo" : "uploadDetectVideo", v);
        DiFaceCore.getInstance().reportEvent("75", map);
    }
}
