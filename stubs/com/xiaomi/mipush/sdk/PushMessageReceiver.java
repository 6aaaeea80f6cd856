/*
 * Every callback body is empty, so a subclass hears only the kinds it overrides. A missing or
 * unknown kind is ignored, and a message of the wrong type throws ClassCastException.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK's receiver base: the app's subclass (declared in its manifest)
 * gets the SDK's broadcasts, whose "mipush_kind" extra names the callback and whose
 * "mipush_message" extra carries the message.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_KIND = "mipush_kind";
    public static final String EXTRA_MESSAGE = "mipush_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent == null ? null : intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (kind) {
            case "pass_through":
                onReceivePassThroughMessage(context, (MiPushMessage) message);
                break;
            case "notification_clicked":
                onNotificationMessageClicked(context, (MiPushMessage) message);
                break;
            case "notification_arrived":
                onNotificationMessageArrived(context, (MiPushMessage) message);
                break;
            case "command":
                onCommandResult(context, (MiPushCommandMessage) message);
                break;
            case "register":
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
