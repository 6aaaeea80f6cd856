/*
 * Gson-mapped vehicle group with a title, text, a url and a list of choice items.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class VehicleGroup {

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("url")
    public String url;

    @SerializedName("lists")
    public List<ChoiceItem> lists;

    /**
     * Only title, text and url are compared, and lists is left out, so a change in the choices or
     * their checked values does not make two groups unequal; hashCode uses the same three fields
     * to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VehicleGroup that = (VehicleGroup) o;
        return Objects.equals(title, that.title) &&
                Objects.equals(text, that.text) &&
                Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {

        return Objects.hash(title, text, url);
    }
}
