/*
 * Extends the wrapper request with a NaviInfo callback that travels with the parameters, and
 * inherits URL building from NavigationPlanParamWrapperJson unchanged.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.guidance.RouteParams;
import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;
import com.didi.navi.outer.navigation.NaviInfo;

import java.util.List;

/**
 * 带返回信息的规划路径请求url封装
 */
public class NavigationPlanParamWithCallbackJson extends NavigationPlanParamWrapperJson {

    public NaviInfo callback;

    public NavigationPlanParamWithCallbackJson(RouteSection start, RouteSection end, int traffic, boolean avoidHighway, boolean allowmultirouting,
                                               int strategy, String label, float direction, String carNo, String carType,
                                               int vehicleType, boolean enableSafeMode, List<RouteParams> waypoint, String requestId, NaviInfo callback) {
        // The wrapper constructor fixes needReroute to false, so requests built here never carry
        // the reroute flag. The callback is stored after the superclass has copied the other
        // arguments.
        super(start, end, traffic, avoidHighway, allowmultirouting, strategy, label, direction, carNo, carType, vehicleType, enableSafeMode, waypoint, requestId);
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ex) {}
        }
    }

}
