/*
 * Starts and stops the IM engine. initIM gives the engine RiderImContext for identity data and an
 * assister whose createPushChannel adds an InnerPush listener to PushManager. That listener
 * forwards push bodies to the engine's notify listener. A business config is then registered under
 * 381, the same value RiderJsBridge sends as bizId. destroyIM tears the engine down using the
 * Application held by ContextHolder.
 */
package com.didi.rider.app.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.push.PushListener;
import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.beatles.im.access.IMAssister;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.access.utils.IMBusinessConfig;
import com.didi.rider.service.push.PushManager;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

public class ImManager {
    public static void initIM(Context context) {
        // Any exception during init or registration is printed and swallowed, so the app keeps
        // running without IM.
        try {
            IMEngine.getInstance(context.getApplicationContext()).initIMEngine(new RiderImContext(), new IMAssister() {
                @Override
                public void createPushChannel(IMNotifyLister notifylistener) {
                    // Each call to createPushChannel adds a new listener; none is removed here.
                    PushManager.getInstance().addPushListener(new InnerPush(notifylistener));
                }
            });

            IMBusinessConfig businessConfig = new IMBusinessConfig();
            IMEngine.registerBusinessConfig(context, 381, businessConfig);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void destroyIM() {
        // Takes the Application from ContextHolder instead of a caller's context, so it can run
        // where no context is passed in.
        IMEngine engine = IMEngine.getInstance(ContextHolder.getService(Application.class));
        engine.destroyIMEngine();
    }

    /**
     * Push listener that hands IM pushes to the engine. getPushKey returns 4096, and each body is
     * forwarded with the value 104.
     */
    private static class InnerPush extends PushListener {
        private IMNotifyLister notify;
        private Logger2 mLogger = Loggers.getLogger(InnerPush.class);

        InnerPush(IMNotifyLister notify) {
            this.notify = notify;
        }

        @Override
        public void onReceive(PushMessage msg) {
            // Decodes the bytes with the platform default charset, UTF-8 on Android. Empty bodies
            // are dropped before the engine sees them.
            String pushBody = new String(msg.getData());
            mLogger.info("pushBody: im" + pushBody);
            if (TextUtils.isEmpty(pushBody))
                return;
            if (notify != null) {
                notify.onPushArrive(pushBody, 104);
            }
        }

        @Override
        public int getPushKey() {
            return 4096;
        }
    }

    /**
     * Behaves like InnerPush but without logging. It forwards with 102, reports push key 259 and
     * overrides getPushType to return 2.
     */
    private static class GeTuiPush extends PushListener {
        private IMNotifyLister notify;

        GeTuiPush(IMNotifyLister notify) {
            this.notify = notify;
        }

        @Override
        public void onReceive(PushMessage msg) {
            String pushBody = new String(msg.getData());
            if (TextUtils.isEmpty(pushBody))
                return;
            if (notify != null) {
                notify.onPushArrive(pushBody, 102);
            }
        }

        @Override
        public int getPushKey() {
            return 259;
        }

        @Override
        public int getPushType() {
            return 2;
        }
    }

}
