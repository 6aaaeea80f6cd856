/*
 * Receives in-process broadcasts that carry a JSON command in the im_message_extra extra and
 * dispatches it to CatchlogManager. An upload-log action becomes a CatchTask that either starts
 * collection (operate 0) or deletes files (operate 1). A get-tree action becomes a GetTreeTask
 * that runs only if its timestamp is recent. Empty payloads and payloads Gson cannot parse are
 * dropped.
 */
package com.didi.sdk.logging.file.catchlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.LogUtil;
import com.didichuxing.omega.sdk.init.OmegaTracker;
import com.google.gson.Gson;

/**
 * 接收 Catchlog 上传日志、获取日志树请求.
 */
public class UploadLogReceiver extends BroadcastReceiver {

    public UploadLogReceiver() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("receiver push, action = " + intent.getAction());
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("bamai_upload_log".equals(action)) {
            String json = intent.getStringExtra("im_message_extra");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            OmegaTracker.trackEvent("tone_p_x_catchdata_file_receive_socket");

            CatchTask task = parseCatchTask(json);
            if (task == null) {
                return;
            }
            // Any operate value other than 0 or 1 is ignored.
            if (task.getOperate() == 0) {
                CatchlogManager.instance.submitCatchTask(task);
            } else if (task.getOperate() == 1) {
                CatchlogManager.instance.deleteCatchFiles(task);
            }
        } else if ("bamai_get_tree".equals(action)) {
            String json = intent.getStringExtra("im_message_extra");
            if (TextUtils.isEmpty(json)) {
                return;
            }
            OmegaTracker.trackEvent("tone_p_x_catchdata_tree_receive_socket");

            GetTreeTask task = parseGetTreeTask(json);
            if (task == null) {
                return;
            }
            // Age of the request in milliseconds: a request stamped 25 seconds ago gives 25000 and
            // is rejected. A timestamp ahead of the device clock gives a negative value and is
            // accepted.
            long dTime = System.currentTimeMillis() - task.getTimestampMillis();
            LogUtil.log("getTree timeDif = " + dTime);
            // Requests 20 seconds old or older are only counted as timeouts and are not processed.
            if (dTime < 20 * 1000) {
                CatchlogManager.instance.submitGetTreeTask(task);
            } else {
                OmegaTracker.trackEvent("tone_p_x_catchdata_tree_timeout_sw");
            }
        }
    }

    private CatchTask parseCatchTask(String json) {
        CatchTask task = null;
        try {
            Gson gson = new Gson();
            // Parse errors are caught and printed, yielding null, which onReceive treats as a
            // request to ignore.
            task = gson.fromJson(json, CatchTask.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    private GetTreeTask parseGetTreeTask(String json) {
        GetTreeTask task = null;
        try {
            Gson gson = new Gson();
            task = gson.fromJson(json, GetTreeTask.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }
}
