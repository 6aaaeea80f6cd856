/*
 * Describes one order inside a delivery group as Gson reads it: an order index, a delivery id, a
 * shop name and a customer address, plus three int flags. The flags stay raw ints, and no helper
 * here turns them into booleans.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class DeliveryOrderEntity {

    @SerializedName("orderIndex")
    public String orderIndex;

    @SerializedName("deliveryID")
    public String deliveryId;

    @SerializedName("shopName")
    public String shopName;

    @SerializedName("customerAddress")
    public String customerAddress;

    @SerializedName("hideCustomerAddress")
    public int hideCustomerAddress;

    @SerializedName("isCustomerCancel")
    public int isCustomerCancel;

    @SerializedName("isRiderCancel")
    public int isRiderCancel;

    public DeliveryOrderEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
