/*
 * Three static methods send upload outcomes as tracker events. Each starts from a fresh map built
 * by base with the success flag, network type and task id, then adds its own fields: log type,
 * slice id and length for a slice, the server response text for slice and tree uploads, and a
 * failure message for the overall result.
 */
package com.didi.sdk.logging;

import com.didi.sdk.logging.file.catchlog.BamaiHttp.BamaiResponse;
import com.didichuxing.omega.sdk.init.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports each catchlog upload step to Omega; 0 means success and 1 failure.
 */
public class UploadReporter {

    public static void reportSliceUpload(boolean success, String netType, int logType, int sliceId, long length,
                                         String taskId, BamaiResponse response) {
        Map<String, Object> params = base(success, netType, taskId);
        params.put("logType", logType);
        params.put("sliceid", sliceId);
        params.put("sliceLength", length);
        // String.valueOf stores "null" when no response came back, so the key is always present.
        params.put("response", String.valueOf(response));
        OmegaTracker.trackEventWithParams("tone_p_x_catchdata_slice_upload_result", params);
    }

    public static void reportTreeUpload(boolean success, String netType, String taskId, BamaiResponse response) {
        Map<String, Object> params = base(success, netType, taskId);
        params.put("response", String.valueOf(response));
        OmegaTracker.trackEventWithParams("tone_p_x_catchdata_tree_upload_result", params);
    }

    public static void reportUploadResult(boolean success, String netType, String taskId, String failMessage) {
        Map<String, Object> params = base(success, netType, taskId);
        // The message is added only on failure, so a successful result carries no message key.
        if (!success) {
            params.put("message", failMessage);
        }
        OmegaTracker.trackEventWithParams("tone_p_x_catchdata_upload_result", params);
    }

    private static Map<String, Object> base(boolean success, String netType, String taskId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isUploadSuc", success ? 0 : 1);
        params.put("netType", netType);
        params.put("taskID", taskId);
        return params;
    }
}
