/*
 * Reports the current language and notifies registered listeners with the old and new values on
 * each change.
 */
package com.didichuxing.swarm.toolkit;

public interface LanguageService {
    String getLanguage();

    void addLanguageChangedListener(OnLanguageChangedListener listener);

    interface OnLanguageChangedListener {
        void onLanguageChanged(String oldLanguage, String newLanguage);
    }
}
