package com.didi.map.hawaii;

/** A pass point of a shared trip that the route server sends: whose order it is, where, and of which kind. */
public class RoutePassPointInfo {
    /**
     * A field that was never set reads 0, which cannot be told apart from a real 0. The setters
     * are named setLatitude and setLongitude, while the getters are getLat and getLng.
     */
    private long orderId;
    private int odType;
    private double lat;
    private double lng;
    private int pointType;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOdType() {
        return odType;
    }

    public void setOdType(int odType) {
        this.odType = odType;
    }

    public double getLat() {
        return lat;
    }

    public void setLatitude(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLongitude(double lng) {
        this.lng = lng;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }
}
