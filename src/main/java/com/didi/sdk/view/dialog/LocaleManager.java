package com.didi.sdk.view.dialog;

import java.util.Locale;

/**
 * Gives the dialogs the locale they format dates and labels in: the device's current one.
 */
public class LocaleManager {

    private static final LocaleManager INSTANCE = new LocaleManager();

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public LocaleInfo getCurrentLocaleInfo() {
        // Reads the default locale on each call, so a language change shows on the next call.
        return new LocaleInfo(Locale.getDefault());
    }

    /** One locale as the dialogs see it. */
    public static class LocaleInfo {

        private final Locale locale;

        public LocaleInfo(Locale locale) {
            this.locale = locale;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
