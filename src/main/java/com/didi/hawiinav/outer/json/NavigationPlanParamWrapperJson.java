/*
 * Builds the query string for a route-planning request from the inherited request fields. getUrl
 * first checks that both endpoints exist and that each has a point or a non-empty name. It then
 * appends sections through RouteUrlBuilder in a fixed order, followed by the device id, vehicle,
 * protocol version, route type and lite flag. Radius, ratio and a second label default to 0, 0 and
 * empty, and change only through the setters, which must be called before getUrl for their values
 * to appear.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.guidance.RouteParams;
import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;

import java.util.List;

public class NavigationPlanParamWrapperJson extends NavigationPlanParamJson {

    protected float ratio = 0;


    protected int radius = 0;

    protected String label2 = "";


    public NavigationPlanParamWrapperJson(RouteSection start, RouteSection end,
                                          int traffic,
                                          boolean avoidHighway, boolean allowmultirouting,
                                          int strategy, String label,
                                          float direction,
                                          String carNo, String carType, int vehicleType, boolean enableSafeMode,
                                          List<RouteParams> waypoint, String requestId) {
        // needReroute is always passed as false from this constructor.
        super(start, end, traffic, avoidHighway, allowmultirouting, strategy, label, direction, carNo, carType, vehicleType, enableSafeMode, waypoint, false, requestId);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ex) {}
        }
    }


    public int getRadius() {
        return radius;
    }


    @Override
    public String getUrl(boolean is, int routeType) {
        // Each failed check logs a message and returns null. The parser's error path concatenates
        // that null into its log line as the text "null".
        if (startRoute == null || endRoute == null) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }
        if (startRoute.point == null && StringUtil.isEmpty(startRoute.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }
        if (endRoute.point == null && StringUtil.isEmpty(endRoute.name)) {
            NavLog.log("NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }

        StringBuffer request = new StringBuffer();

        // The order of these appenders sets the order of parameters in the query. appendStatus
        // takes the radius and ratio set through the setters, and appendArgs takes label2 rather
        // than the inherited label used by appendCode.
        RouteUrlBuilder.appendCode(request, label);
        RouteUrlBuilder.appendStartNode(request, startRoute, routeType);
        RouteUrlBuilder.appendDestNode(request, endRoute, routeType);
        RouteUrlBuilder.appendTrafficOptions(request, routeType);
        RouteUrlBuilder.appendYawParams(request, strategy, vehicleType);
        RouteUrlBuilder.appendPassNodes(request, waypoints, routeType);
        RouteUrlBuilder.appendRouteIds(request, carNo, carType);
        RouteUrlBuilder.appendStatus(request, direction, radius, ratio);
        RouteUrlBuilder.appendArgs(request, label2);

        RouteUrlBuilder.appendImei(request, NavigationGlobal.getDeviceId());

        if (routeType == 20002) {
            request.append("&vehicle=bicycle");
        }

        // The protocol version follows the global multi-route switch: v=6 when it is enabled,
        // otherwise v=4.
        request.append(NavConfig.isMultiRouteEnabled () ? "&protocol=pb&v=6" : "&protocol=pb&v=4");
        // Negative route types are sent as their absolute value, so -5 and 5 both produce rt=5.
        request.append("&rt=" + Math.abs(routeType));
        if(NavigationGlobal.isFlagSet()){
            request.append("&onlylite=1");
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai true");
        }else{
            NavLog.log("NavigationPlanParamWrapperJson getUrl gangaotai false");
        }
        String fm = "fm=1";
        // The result starts with "?" and fixed leading parameters, then fm=1, then the built
        // parameters. Each literal part appended above starts with "&".
        return "?token=YOUR_API_TOKEN&q=test&strategy=2&" + fm + request.toString();
    }


    public void setRatio(float ratio) {
        this.ratio = ratio;
    }


    public float getRatio() {
        return this.ratio;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }


    /**
     * Sets label2, which only appendArgs reads. The inherited label set in the constructor is left
     * unchanged.
     */
    public void setLabel(String label) {
        this.label2 = label;
    }

}
