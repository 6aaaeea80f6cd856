/*
 * Gson-mapped entry for one cabinet type, with the JSON key "typeID" read into typeId, plus its
 * name, capacity, count bounds and typeNum.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

public class CabinetType {

    @SerializedName("typeID")
    public long typeId;

    @SerializedName("typeName")
    public String typeName;

    @SerializedName("typeCapacity")
    public int typeCapacity;

    @SerializedName("typeMaxNum")
    public int typeMaxNum;

    @SerializedName("typeMinNum")
    public int typeMinNum;

    @SerializedName("typeNum")
    public int typeNum;
}
