/*
 * Gson-mapped cluster whose clusterPoi holds a list of point lists.
 */
package com.didi.rider.net.entity.fence;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FenceCluster {

    @SerializedName("clusterPoi")
    public List<List<FencesEntity>> clusterPoi;

}
