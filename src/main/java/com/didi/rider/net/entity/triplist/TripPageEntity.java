/*
 * One page of trip history: a list of OrderListEntity groups and an int isLastPage flag, both
 * filled by Gson from JSON.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripPageEntity {
    @SerializedName("tripList")
    public List<OrderListEntity> tripList;

    @SerializedName("isLastPage")
    public int isLastPage;

    public TripPageEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
