package com.didi.common.navigation.data;

/**
 * The passenger's side of a route request: the order the route is for, its business type and
 * its stage. A new one carries an empty order.
 */
public class PassengerReqParam {
    private String orderId = "";
    private int bizType;
    private int orderStage;

    public PassengerReqParam() {
    }

    /**
     * The order id is stored as given, so it can be null here even though a new object starts with
     * an empty one.
     */
    public PassengerReqParam(String orderId, int bizType, int orderStage) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.orderStage = orderStage;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getBizType() {
        return bizType;
    }

    public int getOrderStage() {
        return orderStage;
    }
}
