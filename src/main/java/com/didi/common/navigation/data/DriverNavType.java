/*
 * Names each driver navigation source with a fixed tag that toString returns instead of the
 * constant name; for example, AMAP_THIRD prints amap-third, while the Google tags use underscores
 * instead of hyphens.
 */
package com.didi.common.navigation.data;

/**
 * 司机端导航类型
 *
 *
 */
public enum DriverNavType {
    AMAP_THIRD("amap-third"),
    SOSO_THIRD("soso-third"),
    BAIDU_THIRD("baidu-third"),
    SOSO_NATIVE("soso-native"),
    AMAP_NATIVE("amap-native"),
    DIDI_NATIVE("didi-native"),
    GOOGLE_NATIVE("google_native"),
    GOOGLE_THIRD("google_third");

    DriverNavType(String str) {
        type = str;
    }

    private final String type;

    @Override
    public String toString() {
        return type;
    }
}
