/*
 * Serializable latitude/longitude point; the JSON keys "lat" and "lng" map onto mLat and mLng.
 */
package com.didi.rider.net.entity.fence;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FencesEntity implements Serializable {
    @SerializedName("lat")
    public double mLat;

    @SerializedName("lng")
    public double mLng;
}
