package com.didi.beatles.im.access;

import android.content.Context;
import android.util.Log;

import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM SDK's engine (the chat engine itself is not rebuilt): it keeps the app's
 * context and business settings, opens the push channel through the app's hooks, and logs the IM
 * pushes that arrive while the user is signed in.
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
                }
            }
        });
    }

    public synchronized void destroyIMEngine() {
        started = false;
        imContext = null;
    }
}
