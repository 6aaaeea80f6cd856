/*
 * Groups trips for one entry of a trip page: the TripEntity list, trip and delivery counts, a date
 * as a long, and a nested OrderCountInfos with per-category order counts. Gson fills every public
 * field from JSON, and TripPageEntity holds a list of these.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListEntity {

    @SerializedName("list")
    public List<TripEntity> list;

    @SerializedName("tripCount")
    public int tripCount;

    @SerializedName("date")
    public long date;

    @SerializedName("deliveryCount")
    public int deliveryCount;

    @SerializedName("orderCountList")
    public OrderCountInfos orderCountList;

    public OrderListEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Four separate order counts read from the orderCountList JSON object. Each is kept as sent,
     * and no total is derived here.
     */
    public static class OrderCountInfos {

        @SerializedName("packageTakeOrderCount")
        public int packageTakeOrderCount;

        @SerializedName("packageSendOrderCount")
        public int packageSendOrderCount;

        @SerializedName("packageOrderCount")
        public int packageOrderCount;

        @SerializedName("commonOrderCount")
        public int commonOrderCount;

        public OrderCountInfos() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
