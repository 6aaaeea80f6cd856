/*
 * Lists the map vendors the code can choose from, each paired with a short code that toString
 * returns.
 */
package com.didi.common.map;

import com.didi.hotpatch.Hack;

/**
 * 地图供应商
 */
public enum MapVendor {
    // 腾讯地图
    TENCENT("tmap"),
    // 高德地图
    AMAP("amap"),
    // 谷歌地图
    GOOGLE("gmap"),
    DIDI("dmap"),
    NUTITEQ("ntmap"),
    // 只使用 dmap，选择供应商时按 DIDI 处理
    DMAP_ONLY("dmap");

    private final String name;

    private MapVendor(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * DIDI and DMAP_ONLY share one code, so the string alone cannot tell them apart.
     */
    @Override
    public String toString() {
        return name;
    }
}
