package com.didi.sdk.view.dialog;

import com.didi.sdk.view.TimePickerMode;

/**
 * Holds the dialog theme that the pickers read when they bind their views.
 */
public class DialogThemeManager {

    private static final DialogThemeManager INSTANCE = new DialogThemeManager();

    /**
     * One Config for the whole process, so every picker reads the same instance.
     */
    private final Config config = new Config();

    public static DialogThemeManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** The theme settings; pickers use the local layout unless told otherwise. */
    public static class Config {

        /**
         * Pickers get the title-bar layout unless this is changed.
         */
        private TimePickerMode timePickerMode = TimePickerMode.Local;

        public TimePickerMode getTimePickerMode() {
            return timePickerMode;
        }
    }
}
