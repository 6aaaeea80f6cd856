/*
 * Mutable set of driver, car, contact and dispatch details; the String fields start null and the
 * int fields start at 0.
 */
package com.didi.common.navigation.data;

public class NaviDetailInfo {
    public String driverId;
    public String driverName;
    public int carType;
    public String carNo;
    public String color;
    public String phone;
    public int status = 0;
    public int source;
    public int bizType;
    public String phoneNum;
    public String ticket;
    public String dispatchId;
    public String dispatchType;
}
