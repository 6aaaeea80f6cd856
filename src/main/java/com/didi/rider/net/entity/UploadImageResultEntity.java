/*
 * Holds the result of an image upload as Gson reads it from JSON: a resource key and a download
 * URL. Both are kept as strings, and toString prints them for logging.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class UploadImageResultEntity {

    /**
     * Copied from "resourceKey". It is null if the response leaves it out.
     */
    @SerializedName("resourceKey")
    public String resourceKey;

    /**
     * Copied from "downloadUrl". It is null when absent, so check it before loading the image.
     */
    @SerializedName("downloadUrl")
    public String downloadUrl;

    public UploadImageResultEntity() {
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
        return "UploadImageResultEntity{" +
                "resourceKey=" + resourceKey +
                ", downloadUrl=" + downloadUrl +
                '}';
    }
}
