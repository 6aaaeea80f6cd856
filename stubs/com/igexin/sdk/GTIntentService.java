/*
 * Each intent names its callback in the gt_kind extra and carries its value in gt_value, and one
 * with no kind or an unknown kind is dropped. A missing value arrives as 0 for the pid, false for
 * the online state and null for the client id and messages. IntentService handles these one at a
 * time on its worker thread.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui SDK's callback service: the app declares a subclass in its manifest, and
 * the SDK ({@link GTServiceManager}) starts it with each event, which it hands to the matching
 * callback on the service's worker thread.
 */
public abstract class GTIntentService extends IntentService {

    static final String EXTRA_KIND = "gt_kind";
    static final String EXTRA_VALUE = "gt_value";

    static final String KIND_PID = "pid";
    static final String KIND_CLIENT_ID = "cid";
    static final String KIND_ONLINE = "online";
    static final String KIND_TRANSMIT = "transmit";
    static final String KIND_COMMAND = "command";
    static final String KIND_NOTIFICATION_ARRIVED = "arrived";
    static final String KIND_NOTIFICATION_CLICKED = "clicked";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_KIND) == null) {
            return;
        }
        switch (intent.getStringExtra(EXTRA_KIND)) {
            case KIND_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_VALUE, 0));
                break;
            case KIND_CLIENT_ID:
                onReceiveClientId(this, intent.getStringExtra(EXTRA_VALUE));
                break;
            case KIND_ONLINE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_VALUE, false));
                break;
            case KIND_TRANSMIT:
                onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case KIND_COMMAND:
                onReceiveCommandResult(this, (GTCmdMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case KIND_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(this, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case KIND_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(this, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
