/*
 * Gson-mapped group of options with a title and text. equals and hashCode compare only title and
 * text and ignore lists, so groups with the same header but different options or checked values
 * are equal.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class OptionGroup {

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("lists")
    public List<Option> lists;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OptionGroup that = (OptionGroup) o;
        return Objects.equals(title, that.title) &&
                Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {

        return Objects.hash(title, text);
    }
}
