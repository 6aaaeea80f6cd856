package com.didi.rider.service.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didichuxing.swarm.launcher.toolkit.ContextHolder;

/**
 * 长连接 notificaiton
 */
public class ConnectionNotificationListener implements ConnectionListener {
    private NotificationManager notificationManager;

    ConnectionNotificationListener() {
        this.notificationManager = (NotificationManager) ContextHolder.get(Application.class).getSystemService("notification");

    }

    /**
     * Posts the connected-state text only when the connection is currently up.
     */
    public static void showConnectionNotification() {
        if (PushManager.getInstance().isConnected()) {
            NotificationManager nm = (NotificationManager) ContextHolder.get(Application.class).getSystemService(Context.NOTIFICATION_SERVICE);
            postNotification(nm, "长连接连接通知",
                    getConnectionStatusText(0));
        }
    }

    public static void cancelConnectionNotification() {
        NotificationManager nm = (NotificationManager) ContextHolder.get(Application.class).getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Id 100 is reserved for the connection notification, separate from 101 used for push
            // messages.
            nm.cancel(100);
        }
    }

    /**
     * Every connection status change is passed through to postNotification with its status text.
     */
    @Override
    public void onConnection(int connectionStatus, int status) {
        NotificationManager nm = this.notificationManager;

        postNotification(nm, "长连接连接通知",
                getConnectionStatusText(connectionStatus));
    }

    /**
     * -17 means kicked offline, 2 paused, 0 or -16 connected; every other code is shown as
     * disconnected and retrying.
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
    }
}
