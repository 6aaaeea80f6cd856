/*
 * Keeps one ongoing, low-importance notification (id 100) that shows the state of the push long
 * connection. The instance registered as a connection listener re-posts it with a status text on
 * every connection callback. The static methods either post it with the connected text, only while
 * PushManager reports a connection, or cancel it. Every post goes through postNotification, which
 * creates the channel on Android O and later before notifying, so each post replaces the previous
 * notification instead of adding a new one.
 */
package com.didi.rider.service.push;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didi.rider.R;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

/**
 * 长连接 notificaiton
 */
public class ConnectionNotificationListener implements ConnectionListener {
    private NotificationManager notificationManager;

    ConnectionNotificationListener() {
        // The manager is fetched once at construction and reused by onConnection; if it is null,
        // postNotification returns without posting anything.
        this.notificationManager = (NotificationManager) ContextHolder.get(Application.class).getSystemService("notification");

    }

    public static void showConnectionNotification() {
        if (PushManager.getInstance().isConnected()) {
            NotificationManager nm = (NotificationManager) ContextHolder.get(Application.class).getSystemService(Context.NOTIFICATION_SERVICE);
            // Status 0 maps to the connected text, so this shows the same text a successful
            // onConnection would.
            postNotification(nm, "长连接连接通知",
                    getConnectionStatusText(0));
        }
    }

    public static void cancelConnectionNotification() {
        NotificationManager nm = (NotificationManager) ContextHolder.get(Application.class).getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Cancels the same id 100 that postNotification uses, which removes the ongoing
            // notification.
            nm.cancel(100);
        }
    }

    @Override
    public void onConnection(int connectionStatus, int status) {
        NotificationManager nm = this.notificationManager;

        postNotification(nm, "长连接连接通知",
                getConnectionStatusText(connectionStatus));
    }

    /**
     * Maps a status to the text shown: -17 gives kicked offline and retrying, 2 gives paused, 0 or
     * -16 gives connected, and any other value, such as 5, gives disconnected and retrying.
     */
    private static String getConnectionStatusText(int ConnectionStatus) {
        if (ConnectionStatus == -17) {
            return "被踢下线,重试中..";
        } else if (ConnectionStatus == 2) {
            return "连接暂时暂停";
        } else if (ConnectionStatus == 0 || ConnectionStatus == -16) {
            return "连接成功";
        }

        return "长连接断开,重试中...";
    }

    private static void postNotification(NotificationManager nm, String contentTitle, String contentText) {
        Context context = ContextHolder.get(Application.class);
        if (nm == null || context == null) {
            return;
        }
        String channelId = "RIDER_CONNECTION_CHANNEL_ID";
        // The channel is created only once, so its name stays the first title passed in; later
        // titles do not rename it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(channelId) == null) {
            nm.createNotificationChannel(new NotificationChannel(channelId, contentTitle, NotificationManager.IMPORTANCE_LOW));
        }
        // Ongoing means the user cannot swipe it away, so it stays until
        // cancelConnectionNotification cancels id 100.
        nm.notify(100, new NotificationCompat.Builder(context, channelId)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .build());
    }
}
