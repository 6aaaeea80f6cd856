/*
 * Holds the rider level data that Gson reads from a JSON object with "card" and "banner" parts.
 * CardEntity carries level, days, ranking, icon, completed order count, URL and category. The
 * nested BannerEntity carries URL, status and duration. Both nested types are inner, not static,
 * classes.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class RiderLevelEntity {

    /**
     * As a non-static inner class, every CardEntity belongs to an enclosing RiderLevelEntity, so
     * code outside must create one through an existing instance.
     */
    public class CardEntity {
        @SerializedName("level")
        public String level;

        //配送天数
        @SerializedName("duration")
        public String duration;

        //排名
        @SerializedName("ranking")
        public int ranking;

        //骑士等级卡片icon
        @SerializedName("icon")
        public String icon;

        //配送完成单量
        @SerializedName("deliveryCnt")
        public int orderFinish;

        @SerializedName("url")
        public String url;

        @SerializedName("category")
        public String category;

        public CardEntity() {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Inside RiderLevelEntity this name refers to the inner class, not to the top-level
     * BannerEntity in the same package. Code outside must qualify it as
     * RiderLevelEntity.BannerEntity.
     */
    public class BannerEntity {
        @SerializedName("url")
        public String url;

        @SerializedName("status")
        public String status;

        //积累天数
        @SerializedName("duration")
        public String duration;

        public BannerEntity() {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Null when the "card" key is absent.
     */
    @SerializedName("card")
    public CardEntity card;

    @SerializedName("banner")
    public BannerEntity banner;

    public RiderLevelEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
