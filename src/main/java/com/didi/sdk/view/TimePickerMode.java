package com.didi.sdk.view;

/**
 * Layout of the time and tree pickers: Local keeps the title bar with its cancel and confirm
 * buttons, Global shows a bottom confirm button on a rounded card.
 */
public enum TimePickerMode {
    /**
     * The mode DialogThemeManager.Config starts with.
     */
    Local,
    Global
}
