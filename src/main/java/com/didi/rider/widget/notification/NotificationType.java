package com.didi.rider.widget.notification;

/**
 * The older name of the notification kinds: the same values as {@link NotifyCategory}.
 */
public final class NotificationType {

    /**
     * These alias the enum constants, so the old and new names compare equal.
     */
    public static final NotifyCategory APP_STATUS = NotifyCategory.APP_STATUS;
    public static final NotifyCategory CARD_MESSAGE = NotifyCategory.CARD_MESSAGE;

    private NotificationType() {
    }
}
