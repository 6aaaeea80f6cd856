/*
 * Gson-mapped selectable item with a numeric type, a name and an int checked value.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

public class ChoiceItem {

    @SerializedName("type")
    public long type;

    @SerializedName("name")
    public String name;

    @SerializedName("checked")
    public int checked;

}
