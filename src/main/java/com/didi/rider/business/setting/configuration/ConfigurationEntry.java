/*
 * A mutable message made of a title, a subtitle and a bundle.
 * ConfigurationRiderPresenter.acceptMsg treats title as the page key ("page_box", "page_car" or
 * "page_area"). It treats subtitle as the item's new description, and a null subtitle means
 * "re-copy the models" instead.
 */
package com.didi.rider.business.setting.configuration;

import android.os.Bundle;

import com.didi.hotpatch.Hack;

public class ConfigurationEntry {
    public String title;
    public String subtitle;
    public Bundle bundle;

    public ConfigurationEntry(String title, String subtitle, Bundle bundle) {
        this.title = title;
        this.subtitle = subtitle;
        this.bundle = bundle;
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static ConfigurationEntry of(String title, String subtitle) {
        // The two-argument form always supplies a fresh empty Bundle, so bundle is non-null here.
        return new ConfigurationEntry(title, subtitle, new Bundle());
    }

    public static ConfigurationEntry of(String title, String subtitle, Bundle bundle) {
        return new ConfigurationEntry(title, subtitle, bundle);
    }
}
