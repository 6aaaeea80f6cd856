/*
 * Gson-mapped option keyed by a string id, with a name and an int checked value.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("checked")
    public int checked;
}
