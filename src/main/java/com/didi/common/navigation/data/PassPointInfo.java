/*
 * Write-only record of a pass point for an order: setters fill the order id, od type, point type
 * and coordinates, and toString is the only way the values come back out.
 */
package com.didi.common.navigation.data;

public class PassPointInfo {
    private long orderId;
    private int odType;
    private int pointType;
    private double lat;
    private double lng;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    /**
     * Prints all five fields, for example PassPointInfo{orderId=7, odType=1, pointType=2,
     * lat=39.9, lng=116.4}; unset numbers show as 0 or 0.0.
     */
    @Override
    public String toString() {
        return "PassPointInfo{" +
                "orderId=" + orderId +
                ", odType=" + odType +
                ", pointType=" + pointType +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
