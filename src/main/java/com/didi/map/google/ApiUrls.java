/*
 * Builds the driver and passenger route URLs once, at class load, from one base host, and caches
 * the system info string from ScreenUtil.
 */
package com.didi.map.google;

public class ApiUrls {
    public static final String sysInfo;
    private static String baseHost = "https://staging.navservice.example";
    public static final String driverRouteUrl;
    public static final String passengerRouteUrl;


    static {
        sysInfo = ScreenUtil.getSysInfo();
        driverRouteUrl = baseHost + "/navi/v1/driver/orderroute/global/";
        passengerRouteUrl = baseHost + "/navi/v1/passenger/orderroute/global/";
    }
}
