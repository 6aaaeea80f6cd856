package com.didi.navi.outer.navigation;

/**
 * The order a navigation runs for: its id, business type and stage.
 */
public class DidiOrder {
    public String orderId;
    public String bizType;
    public int orderStage;

    /**
     * Stored as given. Null values are kept, and toString prints them as null.
     */
    public DidiOrder(String orderId, String bizType, int orderStage) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.orderStage = orderStage;
    }

    @Override
    public String toString() {
        return "DidiOrder{orderId=" + orderId + ", bizType=" + bizType + ", orderStage=" + orderStage + "}";
    }
}
