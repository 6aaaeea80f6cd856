package com.didi.rider.widget.notification;

/**
 * The kinds of in-app notification; one of each kind shows at a time.
 */
public enum NotifyCategory {
    /**
     * Each constant keys one slot in the manager's map.
     */
    APP_STATUS,
    CARD_MESSAGE
}
