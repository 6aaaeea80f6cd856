/*
 * The splash-screen payload that Gson reads from JSON. A "list" array becomes SplashElementEntity
 * items, each with an image URL, an expiry value and a redirect link. The types only hold data:
 * any filtering of expired entries happens in the code that reads them.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 闪屏实体
 */
public class SplashEntity {
    /**
     * Null when "list" is absent, so readers must check it before iterating.
     */
    @SerializedName("list")
    public List<SplashElementEntity> elements;

    public SplashEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Static nested class, so Gson can create list elements directly.
     */
    public static class SplashElementEntity {
        @SerializedName("imageUrl")
        public String imageUrl;

        /**
         * The JSON key "effectiveTimeTo" is stored under the name expireAt as a long, and is 0
         * when the key is absent.
         */
        @SerializedName("effectiveTimeTo")
        public long expireAt;

        /**
         * 点击跳转链接地址
         */
        @SerializedName("redirectUrl")
        public String redirectUrl;

        public SplashElementEntity() {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
