package com.didi.map.travel;

/** Who drives the order: the driver's id, phone number and sign-in ticket, sent with each route request. */
public class DriverInfo {
    /**
     * The driver id is a long here but a String in TravelOrderInfo. Any conversion is the
     * caller's.
     */
    public long driverId;
    public String phoneNum;
    public String ticket;
}
