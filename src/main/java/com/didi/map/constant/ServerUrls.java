package com.didi.map.constant;

/** Paths of the route server's calls, under {@link HostConstant#getROUTE_SERVER()}. */
public final class ServerUrls {
    /**
     * These are mutable statics, so changing one changes the path of every later request.
     */
    public static String routeUrl = "/v1/route";
    public static String researchRouteUrl = "/v1/research";
    public static String orderRoutePath = "/v1/orderroute";
    public static String trafficStatusPath = "/v1/trafficstatus";

    private ServerUrls() {
    }
}
