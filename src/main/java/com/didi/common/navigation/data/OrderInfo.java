/*
 * Order identifiers plus a creation time; routeId here is a String.
 */
package com.didi.common.navigation.data;

public class OrderInfo {
    public String orderId;
    public String driverId;
    public String routeId;
    public long createTime;
}
