/*
 * Holds one delivery group as Gson maps it from JSON. It carries an id, a delivery count, an int
 * fee total, a start and end time as longs and a type. It also holds the status entries in
 * deliveryList and the orders in orderList.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryGroupEntity {

    @SerializedName("id")
    public String groupId;

    @SerializedName("deliveryCount")
    public int deliveryCount;

    @SerializedName("totalFee")
    public int totalFee;

    @SerializedName("startTime")
    public long startTime;
    
    @SerializedName("endTime")
    public long endTime;
    
    @SerializedName("deliveryType")
    public int deliveryType;

    /**
     * 寄送业务状态
     */
    @SerializedName("deliveryList")
    public List<TripActionEntity> deliveryList;

    @SerializedName("orderList")
    public List<DeliveryOrderEntity> orderList;

    public DeliveryGroupEntity() {
        // This block never runs because Boolean.FALSE unboxes to false. It only names Hack.class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
