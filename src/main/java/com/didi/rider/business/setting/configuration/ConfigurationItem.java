/*
 * Holds one settings row: an int id, a title, a description, detail text and a Bundle of extras,
 * set once through the constructor or the create factory. Only the description can change
 * afterwards, through setDescription, so a row can show an updated value while its id and title
 * stay fixed.
 */
package com.didi.rider.business.setting.configuration;

import android.os.Bundle;

public class ConfigurationItem {
    private int id;

    private String title;

    private String description;

    private String detail;

    private Bundle extras;

    public ConfigurationItem(int id, String title, String description, String detail, Bundle extras) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.detail = detail;
        this.extras = extras;
    }

    public static ConfigurationItem create(int id, String title, String description, String detail, Bundle extras) {
        return new ConfigurationItem(id, title, description, detail, extras);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
