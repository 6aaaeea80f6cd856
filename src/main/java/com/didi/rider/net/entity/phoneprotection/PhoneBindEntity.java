/*
 * Gson-mapped phone binding record with phone, subId, a cc value and an int status.
 */
package com.didi.rider.net.entity.phoneprotection;

import com.google.gson.annotations.SerializedName;

public class PhoneBindEntity {
    @SerializedName("phone")
    public String phone;

    @SerializedName("subId")
    public String subId;

    @SerializedName("cc")
    public String cc;

    @SerializedName("status")
    public int status;
}
