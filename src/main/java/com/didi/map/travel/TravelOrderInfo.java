package com.didi.map.travel;

/** The order a travel belongs to, as the navigation keeps it. */
public class TravelOrderInfo {
    public String orderId;
    /**
     * The driver id is a String here but a long in DriverInfo.
     */
    public String driverId;
    public String routeId;
    public long createTime;
}
