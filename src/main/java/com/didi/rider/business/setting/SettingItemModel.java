/*
 * Holds the Bundle of string fields that the presenter fills and the binder reads for one row.
 */
package com.didi.rider.business.setting;

import android.os.Bundle;

public class SettingItemModel {
    private Bundle bundle;

    public SettingItemModel(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
