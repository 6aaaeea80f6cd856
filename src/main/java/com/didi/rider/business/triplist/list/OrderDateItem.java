/*
 * Model for one date header: a timestamp in seconds, a label and that day's order count breakdown.
 * TripListPresenter creates it and OrderDateBinder renders it.
 */
package com.didi.rider.business.triplist.list;

import com.didi.app.nova.support.view.recyclerview.model.ItemModel;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.triplist.OrderListEntity;

public class OrderDateItem implements ItemModel {

    private long timestamp; // 秒为单位
    private String label;
    /**
     * Public and possibly null. OrderDateBinder reads it directly, but only after hasOrders has
     * returned true, which requires a non-null value.
     */
    public OrderListEntity.OrderCountInfos orderCounts; // 包裹信息

    public OrderDateItem(long timestamp, String label, OrderListEntity.OrderCountInfos infos) {
        this.timestamp = timestamp;
        this.label = label;
        this.orderCounts = infos;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static OrderDateItem create(long timestamp, String label, OrderListEntity.OrderCountInfos infos) {
        return new OrderDateItem(timestamp, label, infos);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    /**
     * True when any of the four counts is non-zero. A null breakdown counts as no orders.
     */
    public boolean hasOrders() {
        if (orderCounts == null) return false;
        return !(orderCounts.commonOrderCount == 0 && orderCounts.packageOrderCount == 0
                && orderCounts.packageTakeOrderCount == 0 && orderCounts.packageSendOrderCount == 0);
    }
}
