/*
 * Gson-mapped cabinet settings with a title, text, total count bounds and a list of per-type
 * cabinet entries. Equality and hashing use only title and text, so two configs that differ only
 * in bounds or lists compare equal.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class CabinetConfig {

    @SerializedName("title")
    public String title;

    @SerializedName("text")
    public String text;

    @SerializedName("totalMaxNum")
    public int totalMaxNum;

    @SerializedName("totalMinNum")
    public int totalMinNum;

    @SerializedName("lists")
    public List<CabinetType> lists;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CabinetConfig that = (CabinetConfig) o;
        // totalMaxNum, totalMinNum and lists are left out here, and hashCode hashes the same two
        // fields so it stays consistent with equals.
        return Objects.equals(title, that.title) &&
                Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {

        return Objects.hash(title, text);
    }
}
