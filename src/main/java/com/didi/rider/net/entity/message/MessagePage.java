/*
 * Gson-mapped page of message records, together with a stopTime value from the same response.
 */
package com.didi.rider.net.entity.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagePage {

    @SerializedName("data")
    public List<MessageItemEntity> data;

    @SerializedName("stopTime")
    public long stopTime;

}
