/*
 * Turns a JSON push payload into an OutsideMessage and shows it as a high-importance notification
 * with id 101, replacing whatever that id currently shows. Tapping the notification sends a
 * broadcast to NotificationBroadcastReceiver with the message as a serializable extra, and the
 * receiver calls openMessage. openMessage cold-starts through SplashActivity with the message
 * attached, or routes straight to androidPushLink when RiderMainActivity is already on the
 * activity stack. MessagePushListener reuses showNotification for message-centre pushes of the
 * outside type.
 */
package com.didi.rider.service.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.push.PushListener;
import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.rider.R;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.main.SplashActivity;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*

  @description 个推Push消息处理
 */
public class GeTuiPushListener extends PushListener {

    private Logger2 logger = Loggers.getLogger("GeTuiPushListener");

    @Override
    public void onReceive(PushMessage message) {
        // A null or zero-length payload is dropped before any decoding.
        if (message.getData() == null || message.getData().length == 0) {
            return;
        }
        String pushBody = new String(message.getData());

        if (TextUtils.isEmpty(pushBody)) {
            return;
        }
        logger.info("pushBody: " + pushBody);
        OutsideMessage outsideMessage = null;
        try {
            // A JSON null body parses to null, and showNotification's null check then stops it.
            outsideMessage = new Gson().fromJson(pushBody, OutsideMessage.class);
            logger.info("接收的消息数据内容: " + outsideMessage);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("数据解析出错－－－－－－" + outsideMessage);
            return;
        }
        showNotification(outsideMessage);
    }

    @Override
    public int getPushKey() {
        return 0;
    }

    @Override
    public int getPushType() {
        return 2;
    }

    public static void openMessage(OutsideMessage message) {
        if (message == null) {
            return;
        }
        // Without the main activity, the app is started from the splash screen with the message
        // attached, and routing is left to that path; otherwise the app is already running and the
        // link is opened directly.
        if (!ActivityStack.getInstance().contains(RiderMainActivity.class)) {
            Intent intent = new Intent(ContextHolder.get(Application.class), SplashActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OutsideMessage", message);
            intent.putExtras(bundle);
            // Note: 此处注意，需要加在flag属性。
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting an activity from the application context, outside any activity, needs the
            // new-task flag set above; Android rejects such a start without it.
            ContextHolder.get(Application.class).startActivity(intent);

        } else {
            Router.request().path(message.mAndroidPushLink).open();
        }
    }

    static void showNotification(OutsideMessage message) {
        if (message == null) {
            return;
        }
        // A message with empty content never produces a notification, even if it has a title or
        // link.
        if (TextUtils.isEmpty(message.mContent)) {
            return;
        }
        Intent intent = new Intent(ContextHolder.get(Application.class), NotificationBroadcastReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OutsideMessage", message);
        intent.putExtras(bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, which matches the single notification id 101: only the latest message can be
        // tapped.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ContextHolder.get(Application.class), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotifyMgr = (NotificationManager) ContextHolder.get(Application.class).getSystemService(Context.NOTIFICATION_SERVICE);
        Context context = ContextHolder.get(Application.class);
        if (mNotifyMgr != null && context != null) {

            String channelId = "RIDER_PUSH_CHANNEL_ID";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when it is absent, so its high importance and
                // description are fixed by the first call.
                if (mNotifyMgr.getNotificationChannel(channelId) == null) {
                    NotificationChannel channel = new NotificationChannel(channelId, "Channel Notifications", NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription(context.getString(R.string.rider_notification_description));
                    mNotifyMgr.createNotificationChannel(channel);
                }
            }

            // An empty title falls back to the app's notification name string; the content is
            // known to be non-empty here.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ContextHolder.get(Application.class), channelId)
                    .setContentTitle(TextUtils.isEmpty(message.mTitle) ? context.getString(R.string.rider_notification_name) : message.mTitle)
                    .setContentText(message.mContent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);

            // Before Android O, sound is set on each notification; from O on, the channel's
            // importance governs sound instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }

            // Id 101 is separate from the connection notification's 100, so the two never replace
            // each other.
            mNotifyMgr.notify(101, mBuilder.build());
        }
    }

    /**
     * Static, so that it serializes on its own into the notification's intent.
     */
    public static class OutsideMessage implements Serializable {

        static final int OUTSIDE_TYPE = 1;

        /**
         * JSON keys map to these fields through SerializedName; absent keys leave strings null and
         * ints 0, so a missing type never equals OUTSIDE_TYPE.
         */
        @SerializedName("mid")
        public String mMid;
        @SerializedName("title")
        public String mTitle;
        @SerializedName("content")
        public String mContent;
        @SerializedName("type")
        public int mType;
        @SerializedName("linkType")
        public int mLinkType;
        @SerializedName("version")
        public String mVersion;
        @SerializedName("androidPushLink")
        public String mAndroidPushLink;

        @Override
        public String toString() {
            // Used in log lines; it leaves out mid, linkType and version.
            return "title = " + mTitle + " content = " + mContent + " androidPushLink = " + mAndroidPushLink + " type = " + mType;
        }
    }
}
