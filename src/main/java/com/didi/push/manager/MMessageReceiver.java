/*
 * Receives Xiaomi push callbacks as a PushMessageReceiver. Non-empty pass-through content is
 * dispatched as bytes through PushCenter under the "xiao_mi" channel name, and a successful
 * register result hands the registration id to PushCenter. A clicked notification whose extras
 * carry an intent_uri is parsed and started as an activity when it targets this app's package.
 */
package com.didi.push.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.push.DPushType;
import com.didi.push.PushMessage;
import com.didi.push.logging.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URISyntaxException;
import java.util.List;

public class MMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the last successful registration id, set only in onReceiveRegisterResult.
     */
    private String mRegId;

    public MMessageReceiver() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logger.log("MMessageReceiver  onReceivePassThroughMessage " + miPushMessage);
        // A null message or empty content is dropped without dispatching, and getBytes encodes
        // with the platform default charset.
        if (null != miPushMessage && !TextUtils.isEmpty(miPushMessage.getContent())) {
            dispatcherMsg(miPushMessage.getContent().getBytes());
        }
    }

    private void dispatcherMsg(byte[] data) {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setPayload(data);
        PushCenter.getInstance().dispatchMessage(DPushType.XIAO_MI_PUSH.getName(), pushMessage, "xiaomi");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.log("MMessageReceiver  onNotificationMessageClicked() called with: context = [" + context + "], message = [" + miPushMessage + "]" + miPushMessage.getExtra());
        // A click needs an intent_uri entry in the extras, and without one it only logs.
        if (miPushMessage != null && miPushMessage.getExtra() != null && miPushMessage.getExtra().get("intent_uri") != null) {
            String intentUri = miPushMessage.getExtra().get("intent_uri");

            if (!TextUtils.isEmpty(intentUri)) {
                try {
                    // A malformed URI throws URISyntaxException, which is printed, and no activity
                    // starts.
                    Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                    // Clearing the selector and pinning the package to this app make the parsed
                    // intent resolve only to this app's activities, while an explicit component in
                    // another package is only logged.
                    intent.setSelector(null);
                    String packageName = context.getPackageName();
                    ComponentName component = intent.getComponent();
                    if (component == null || packageName.equals(component.getPackageName())) {
                        intent.setPackage(packageName);
                        // A receiver's Context is not an Activity, so startActivity needs
                        // NEW_TASK, and setFlags replaces any flags parsed from the URI.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Logger.log("MMessageReceiver  intent_uri target outside package: " + component);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.log("MMessageReceiver  onNotificationMessageArrived() called with: context = [" + context + "], message = [" + miPushMessage + "]");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // The first command argument carries the id, so with null or empty arguments a successful
        // register stores null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        Logger.log("MMessageReceiver  onReceiveRegisterResult() called with: context = [" + context + "], message = [" + miPushCommandMessage + "]");
        if ("register".equals(command)) {
            // Result code 0 marks success, and any other code logs failure and leaves the previous
            // id in place.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Logger.log("MMessageReceiver  register success " + mRegId);
                PushCenter.getInstance().setRegId(mRegId);
            } else {
                Logger.log("MMessageReceiver  register fail");
            }
        } else {
            Logger.log("MMessageReceiver  register fail" + miPushCommandMessage.getReason());
        }
    }
}
