/*
 * A plain Gson target for the rider's statistics: an amount, a delivery count and an online-time
 * string. The amount and time come as preformatted strings, and the count is an int that stays 0
 * when the key is absent. toString prints all three for logging.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

//骑手收入、配送总数和在线时长
public class OnlineStatEntity {

    /**
     * Kept as the server's string, so no numeric parsing or rounding happens here.
     */
    @SerializedName("amount")
    public String amount;

    //订单总数
    @SerializedName("deliveryCount")
    public int deliveryCount;

    //在线时长
    @SerializedName("onlineTimeStr")
    public String onlineTimeStr;

    public OnlineStatEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        return "{amount: " + amount
                + " deliveryCount: " + deliveryCount
                + " onlineTimeStr: " + onlineTimeStr + "}";
    }
}
