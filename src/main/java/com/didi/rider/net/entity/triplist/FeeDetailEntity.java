/*
 * Carries a fee breakdown from JSON: an int total, a fee rule URL and a list of FeeItemEntity
 * lines. Gson fills all of them as public fields.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeeDetailEntity {

    @SerializedName("totalFee")
    public int totalFee;

    @SerializedName("feeRuleUrl")
    public String feeRuleUrl;

    @SerializedName("feeList")
    public List<FeeItemEntity> feeList;

    public FeeDetailEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
