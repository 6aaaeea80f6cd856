/*
 * Holds the display values for one order unit row, built through create or the constructor, with
 * orderId fixed after construction. OrderUnitBinder reads index, status, business and customer,
 * and uses isCustomerHidden to choose whether the customer line is shown.
 */
package com.didi.rider.business.triplist.item.unit;

import com.didi.hotpatch.Hack;

public class OrderUnitRvModel {

    private String title;
    private final String orderId;
    private String index;
    private String business;
    private String customer;
    /**
     * Integer flag: zero shows the customer and any other value hides it.
     */
    private int hideCustomer;
    private String status;

    public OrderUnitRvModel(String orderId, String title, String index, String business, String customer, int hideCustomer, String status) {
        this.title = title;
        this.orderId = orderId;
        this.index = index;
        this.business = business;
        this.customer = customer;
        this.hideCustomer = hideCustomer;
        this.status = status;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Same argument order as the constructor, with orderId before title.
     */
    public static OrderUnitRvModel create(String orderId, String title, String index, String business, String customer,
                                          int hideCustomer, String status) {
        return new OrderUnitRvModel(orderId, title, index, business, customer, hideCustomer, status);
    }

    public String getTitle() {
        return title;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIndex() {
        return index;
    }

    public String getBusiness() {
        return business;
    }

    public String getCustomer() {
        return customer;
    }

    /**
     * Any non-zero flag reports true, so 1 and -1 both hide the customer.
     */
    public boolean isCustomerHidden() {
        return hideCustomer != 0;
    }

    public String getStatus() {
        return status;
    }
}
