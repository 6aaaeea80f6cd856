/*
 * Gson-mapped list of fence clusters read from the "areaList" key.
 */
package com.didi.rider.net.entity.fence;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FenceAreas {

    @SerializedName("areaList")
    public List<FenceCluster> areaList;

}
