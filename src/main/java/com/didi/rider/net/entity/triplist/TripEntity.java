/*
 * Summarizes one trip from JSON: its id, an int status, start and end times as longs, start and
 * end addresses, an int amount, a delivery type and a delivery number. Instances live in
 * OrderListEntity.list, and no logic here reads or derives any field.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class TripEntity {

    @SerializedName("tripId")
    public String tripId;

    @SerializedName("status")
    public int status;

    @SerializedName("startTime")
    public long startTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("startAddress")
    public String startAddress;

    @SerializedName("endAddress")
    public String endAddress;

    @SerializedName("amount")
    public int amount;

    @SerializedName("deliveryType")
    public int deliveryType;

    @SerializedName("deliveryNumber")
    public int deliveryNumber;

    public TripEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
