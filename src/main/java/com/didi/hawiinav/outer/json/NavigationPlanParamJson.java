/*
 * Holds the values of a route-planning request. The constructor copies its arguments into fields,
 * some of which are inherited from RouteDataBase, and sets nothing else. getUrl returns null here,
 * so a usable query string comes only from a subclass override such as
 * NavigationPlanParamWrapperJson.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawiinav.guidance.RouteDataBase;
import com.didi.hawiinav.guidance.RouteParams;
import com.didi.hawiinav.route.data.RouteSection;
import com.didi.hotpatch.Hack;
import com.didi.map.core.point.GeoPoint;
import com.didi.navi.outer.navigation.GpsPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 规划路径请求url封装类
 */
public class NavigationPlanParamJson extends RouteDataBase {

    public boolean needReroute = false;

    /**
     * Neither points nor sections is filled by the constructor; they keep an empty list and null
     * until code outside this class sets them.
     */
    public List<GeoPoint> points = new ArrayList<>();

    public List<GpsPoint> sections = null;

    public NavigationPlanParamJson(RouteSection start, RouteSection end, int traffic,
                                   boolean avoidHighway,
                                   boolean allowmultirouting, int strategy, String label,
                                   float direction, String carNo, String carType, int vehicleType, boolean enableSafeMode,
                                   List<RouteParams> waypoint, boolean need, String routeRequestId) {
        startRoute = start;
        endRoute = end;
        index = traffic;
        this.avoidHighway = avoidHighway;
        multiRoute = allowmultirouting;
        this.strategy = strategy;
        this.label = label;
        this.direction = direction;
        this.carNo = carNo;
        this.carType = carType;
        this.vehicleType = vehicleType;
        this.enableSafeMode = enableSafeMode;
        // waypoints already exists at this point, because field initializers run before the
        // constructor body. A null or empty argument leaves the list empty.
        if (waypoint != null && waypoint.size() > 0) {
            this.waypoints.addAll(waypoint);
        }
        needReroute = need;
        this.requestId = routeRequestId;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ex) {}
        }
    }

    // 子类负责拼接实际的请求参数
    public String getUrl(boolean is, int routeType) {
        // The base version builds nothing. NavigationPlanParamWrapperJson overrides it to assemble
        // the actual query string.
        return null;
    }


    public List<RouteParams> waypoints = new ArrayList<>();
    public String carType;
    public String carNo;
    public int strategy;
    public int vehicleType;

    public String requestId;
    public boolean avoidHighway;
    public boolean multiRoute;
    public float direction;
    public boolean enableSafeMode;

}
