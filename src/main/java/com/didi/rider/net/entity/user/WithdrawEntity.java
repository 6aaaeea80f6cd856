/*
 * Holds the withdrawable amount as a string taken from the JSON key "withdraw". toString labels it
 * "money".
 */
package com.didi.rider.net.entity.user;

import com.google.gson.annotations.SerializedName;

public class WithdrawEntity
{
    @SerializedName("withdraw")
    public String withdrawAmount;  // 可提现金额

    public WithdrawEntity()
    {
    }

    @Override
    public String toString()
    {
        return "{money:" + withdrawAmount + "}";
    }
}
