/*
 * Models one line of a fee breakdown, read from JSON: a name, a description, an int amount, extra
 * text lines and an int isRed flag.
 */
package com.didi.rider.net.entity.triplist;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeeItemEntity {

    @SerializedName("name")
    public String name;

    @SerializedName("desc")
    public String desc;

    @SerializedName("isRed")
    public int isRed;

    @SerializedName("fee")
    public int fee;

    @SerializedName("content")
    public List<String> content;

    public FeeItemEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * True only when the flag is exactly 1, so 0, 2 or any other value gives false.
     */
    public boolean isRed() {
        return isRed == 1;
    }
}
