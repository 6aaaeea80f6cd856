package com.didi.map.google.model;

/**
 * The order a passenger's route is for: its id, business type and stage.
 */
public class OrderInfo {
    public String orderId;
    public String bizType;
    public int orderStage;

    /**
     * Stores the values as given, with no checks for null or empty ids.
     */
    public OrderInfo(String orderId, String bizType, int orderStage) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.orderStage = orderStage;
    }
}
