/*
 * Plain holder that pairs a validity flag with the car's NaviInfo and its RouteStats guidance, all
 * package-visible for direct field access.
 */
package com.didi.hawiinav.outer.navigation;

import com.didi.hotpatch.Hack;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.RouteStats;

public class NavCarState {
    boolean valid;
    NaviInfo carInfo;
    RouteStats guidance;

    public NavCarState() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
