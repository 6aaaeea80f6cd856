package com.didi.beatles.im.access;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM SDK's engine (the chat engine itself is not rebuilt): it keeps the app's
 * context and business settings, opens the push channel through the app's hooks, and takes the IM
 * pushes that arrive while the user is signed in. A command push, {"action": A, "extra": E} with
 * A one of the log-collect commands "bamai_upload_log" and "bamai_get_tree", goes on to the app as a
 * local broadcast A with E in "im_message_extra"; other pushes are chat messages and are logged.
 */
public class IMEngine {

    private static IMEngine instance;
    private static final Map<Integer, IMBusinessConfig> businessConfigs = new HashMap<Integer, IMBusinessConfig>();

    private final Context context;
    private IMContext imContext;
    private boolean started;

    private IMEngine(Context context) {
        this.context = context;
    }

    public static synchronized IMEngine getInstance(Context context) {
        if (instance == null) {
            instance = new IMEngine(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void registerBusinessConfig(Context context, int businessId, IMBusinessConfig config) {
        businessConfigs.put(businessId, config);
    }

    public synchronized void initIMEngine(IMContext imContext, IMAssister assister) {
        this.imContext = imContext;
        started = true;
        assister.createPushChannel(new IMNotifyLister() {
            @Override
            public void onPushArrive(String pushBody, int channel) {
                IMContext user = IMEngine.this.imContext;
                if (started && user != null && user.isLoginNow()) {
                    Log.i("IMEngine", "push on channel " + channel + " for " + user.getUid() + ": " + pushBody);
                    relayCommand(pushBody);
                }
            }
        });
    }

    private void relayCommand(String pushBody) {
        try {
            JSONObject push = new JSONObject(pushBody);
            String action = push.optString("action");
            if (context != null && ("bamai_upload_log".equals(action) || "bamai_get_tree".equals(action))) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent(action).putExtra("im_message_extra", push.optString("extra")));
            }
        } catch (Exception notACommand) {
            // a chat message, not a command
        }
    }

    public synchronized void destroyIMEngine() {
        started = false;
        imContext = null;
    }
}
