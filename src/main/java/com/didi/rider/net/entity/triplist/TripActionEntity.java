/*
 * Holds one status step of a delivery as Gson reads it: a status text, an address, timeout and
 * cancel flags as ints, and an int action code. DeliveryGroupEntity keeps a list of these.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class TripActionEntity {

    @SerializedName("statusDesc")
    public String statusDesc;

    @SerializedName("address")
    public String address;

    @SerializedName("isTimeout")
    public int isTimeout;

    @SerializedName("isCancel")
    public int isCancel;

    @SerializedName("action")
    public int  action;

    public TripActionEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
