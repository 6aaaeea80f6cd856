/*
 * A route way point: a position with an int type and an index that is -1 until set, listed by
 * RouteProvider and TrafficInfo.
 */
package com.didi.navi.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

/**
 *  途径经纬度点
 *
 */
public class WayPoint {
    public LatLng position = null; // 坐标
    public int type = 0; // 类型
    public int index = -1; // 偏移

    public WayPoint() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
