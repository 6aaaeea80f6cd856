/*
 * Receives the broadcast fired when a notification from GeTuiPushListener.showNotification is
 * tapped and passes its OutsideMessage extra to openMessage. An intent with no extras is ignored;
 * a missing extra passes null, which openMessage also ignores.
 */
package com.didi.rider.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.sdk.logging.Logger2;

/**
 *
 * @Description 接收Push通知广播
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private Logger2 logger = Loggers.getLogger("GeTuiPushListener");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        logger.info("NotificationBroadcastReceiver: ");
        GeTuiPushListener.openMessage((GeTuiPushListener.OutsideMessage) intent.getExtras().getSerializable("OutsideMessage"));
    }
}
