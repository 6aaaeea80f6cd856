/*
 * Row model for a single trip. TripListPresenter fills it from a TripEntity, and TripItemBinder
 * formats its times, addresses, amount and order count. Every field is read through a getter
 * except tripType, which is public.
 */
package com.didi.rider.business.triplist.list;

import com.didi.hotpatch.Hack;

public class TripItem {

    /**
     * Filled from TripEntity.tripId, and later passed as the trip id when the detail page is
     * opened.
     */
    private String orderId;
    /**
     * Start and end times are in seconds; TripItemBinder multiplies them by 1000 before
     * formatting.
     */
    private long startTime;
    private long endTime;
    private String startAddress;
    private String endAddress;
    private double amount;
    /**
     * Filled from TripEntity.deliveryNumber and shown as the total order count.
     */
    private int orderCount;
    /**
     * Status 0 is rendered as ongoing without an amount. TripListView opens the detail page only
     * for status 1.
     */
    private int status;
    /**
     * Filled from TripEntity.deliveryType. TripItemBinder passes it to
     * TripStatusChecks.isStatusTwo to choose how the time text is decorated.
     */
    public int tripType;

    public TripItem(String orderId, long startTime, long endTime, String startAddress, String endAddress, double amount,
                    int orderCount, int status, int tripType) {
        this.orderId = orderId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.amount = amount;
        this.orderCount = orderCount;
        this.status = status;
        this.tripType = tripType;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static TripItem create(String orderId, long startTime, long endTime, String startAddress, String endAddress,
                                  double amount, int orderCount, int status, int tripType) {
        return new TripItem(orderId, startTime, endTime, startAddress, endAddress, amount, orderCount, status, tripType);
    }

    public String getOrderId() {
        return orderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getAmount() {
        return amount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getStatus() {
        return status;
    }
}
