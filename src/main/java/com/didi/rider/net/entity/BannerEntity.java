/*
 * Holds the banner data that Gson fills from a JSON object with "text" and "image" arrays. Each
 * array becomes a list of BannerItem records, each with a name, a text description, an image URL
 * and a redirect URL. The outer toString prints both lists and relies on each item's own toString
 * for the item contents.
 */
package com.didi.rider.net.entity;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerEntity {

    /**
     * Filled from the "text" JSON array. It stays null when the key is absent, so callers must
     * check it before iterating.
     */
    @SerializedName("text")
    public List<BannerItem> textBanners;

    /**
     * Filled from the "image" JSON array. Like textBanners, it is null when the key is missing
     * rather than an empty list.
     */
    @SerializedName("image")
    public List<BannerItem> imageBanners;

    public BannerEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Static nested class, so Gson can create items without an enclosing BannerEntity instance.
     */
    public static class BannerItem {
        @SerializedName("name")
        public String name;

        @SerializedName("textDescription")
        public String textContent;

        @SerializedName("imageUrl")
        public String imageUrl;

        @SerializedName("redirectUrl")
        public String redirectUrl;

        public BannerItem() {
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
            return "{name: " + name
                    + " textContent: " + textContent
                    + " textContent: " + textContent
                    + " imageUrl: " + imageUrl
                    + " redirectUrl: " + redirectUrl
                    + "}";
        }
    }

    @Override
    public String toString() {
        // List.toString calls BannerItem.toString for each element, and a null list prints as the
        // word null, so the output shows whether a key was absent or empty.
        return "{\n"
                + "\ttextBanners: " + textBanners + "\n"
                + "\timageBanners: " + imageBanners + "\n"
                + "}";
    }
}
