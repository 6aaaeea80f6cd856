/*
 * Keeps at most one shown notification per category in an EnumMap and drives its view; showing a
 * new one of a category hides the old one first. Notifications without a category are shown and
 * hidden but not tracked, so they neither replace nor get replaced.
 */
package com.didi.rider.widget.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows in-app notifications, one per category: a new one of a category replaces the shown one.
 */
public class NotificationManager {

    private static final NotificationManager INSTANCE = new NotificationManager();

    private final Map<NotifyCategory, Notification<?>> showing = new EnumMap<>(NotifyCategory.class);
    /**
     * Tied to the main looper, so each auto-hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NotificationManager getInstance() {
        return INSTANCE;
    }

    void show(final Notification<?> notification) {
        RiderNotificationView view = notification.getView();
        if (view == null) {
            return;
        }
        NotifyCategory category = notification.getCategory();
        if (category != null) {
            dismiss(category);
            showing.put(category, notification);
        }
        view.show(notification);
        if (notification.isAutoHide()) {
            // hide() compares against the map entry, so a timer left over from a notification that
            // was since replaced finds a different entry and does nothing.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide(notification);
                }
            }, notification.getDuration());
        }
    }

    void hide(Notification<?> notification) {
        if (notification.getCategory() != null) {
            // Only the instance currently recorded for its category may be hidden this way; any
            // other returns without touching a view.
            if (showing.get(notification.getCategory()) != notification) {
                return;
            }
            showing.remove(notification.getCategory());
        }
        if (notification.getView() != null) {
            notification.getView().hide();
        }
    }

    public void dismiss(NotifyCategory category) {
        Notification<?> notification = showing.remove(category);
        if (notification != null && notification.getView() != null) {
            notification.getView().hide();
        }
    }

    public boolean isShowing(NotifyCategory category) {
        return showing.containsKey(category);
    }
}
