package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.message.FeedbackCmdMessage;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Getui SDK's client API: message feedback is reported to the push server
 * ("getui.server.url") as a frame of type "getui_feedback", and its result comes back to the app's
 * {@link GTIntentService} as a feedback command result.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        String base = System.getProperty("getui.server.url");
        if (base == null || taskId == null || messageId == null) {
            return false;
        }
        String body = "taskid=" + taskId + "&messageid=" + messageId + "&actionid=" + actionId;
        boolean sent;
        try {
            GTServiceManager.http(base + "push/send?type=getui_feedback", body.getBytes(StandardCharsets.UTF_8));
            sent = true;
        } catch (Exception e) {
            Log.w("GetuiPushManager", "feedback failed: " + e);
            sent = false;
        }
        GTServiceManager manager = GTServiceManager.getInstance();
        manager.deliverCommand(new FeedbackCmdMessage("", taskId, String.valueOf(actionId), sent ? "ok" : "failed",
                System.currentTimeMillis(), manager.getClientId()));
        return sent;
    }
}
