/*
 * Holds one static map of custom key-value data, which ReportBuilder.buildCollectedParams attaches
 * as custom_info; setCustomInfo replaces its entire content.
 */
package com.didichuxing.afanty.common;

import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.Map;

public class CustomInfoHolder {

    private static Map<String, Object> customInfo = new HashMap<>();

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 设置Omega自定义数据
     * key 指定信息的名称
     * value key对应的信息
     * map为空，或者为null，SDK清空自定义数据
     */
    public static void setCustomInfo(Map<String, Object> map) {
        customInfo.clear();
        if (map == null || map.isEmpty()) {
            return;
        }
        customInfo.putAll(map);
    }


    /**
     * Returns the live map rather than a copy, so changes made through it or by a later
     * setCustomInfo are seen by every holder of the reference.
     */
    public static Map<String, Object> getCustomInfo() {
        return customInfo;
    }
}
