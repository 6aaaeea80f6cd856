/*
 * Holds a notification's settings and data through chained setters, each returning this, and hands
 * itself to the NotificationManager singleton to be shown or hidden. Nothing is drawn without a
 * view: the manager returns at once when the view is null.
 */
package com.didi.rider.widget.notification;

/**
 * An in-app notification: a view at the top of the screen showing its data, of one category.
 * With auto-hide it goes away after its duration; a cancelable one goes away when tapped.
 */
public class Notification<T> {

    private NotifyCategory category;
    private boolean autoHide = true;
    private boolean clickable;
    private boolean cancelable;
    /**
     * Milliseconds: the manager posts the auto-hide this long after show, 3 s by default.
     */
    private long duration = 3000;
    private RiderNotificationView view;
    /**
     * Any type; the bar binds it only when it is a RiderNotificationView.Data, so other data
     * leaves the bar's earlier content in place.
     */
    private T data;

    public Notification<T> setCategory(NotifyCategory category) {
        this.category = category;
        return this;
    }

    /**
     * Another name for setCategory; both set the same field.
     */
    public Notification<T> setType(NotifyCategory type) {
        return setCategory(type);
    }

    public Notification<T> setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public Notification<T> setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public Notification<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Notification<T> setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Notification<T> setNotificationView(RiderNotificationView view) {
        this.view = view;
        return this;
    }

    public Notification<T> setView(RiderNotificationView view) {
        return setNotificationView(view);
    }

    public Notification<T> setData(T data) {
        this.data = data;
        return this;
    }

    public NotifyCategory getCategory() {
        return category;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public long getDuration() {
        return duration;
    }

    public RiderNotificationView getView() {
        return view;
    }

    public T getData() {
        return data;
    }

    /**
     * Must be called on the UI thread, since the manager attaches the bar to the activity
     * synchronously.
     */
    public void show() {
        NotificationManager.getInstance().show(this);
    }

    public void hide() {
        NotificationManager.getInstance().hide(this);
    }
}
