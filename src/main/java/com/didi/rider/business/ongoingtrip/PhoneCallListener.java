/*
 * Package-private callbacks for calling a shop or a customer about an order.
 */
package com.didi.rider.business.ongoingtrip;

interface PhoneCallListener {
    void onShopPhoneCall(String phone, String orderId, int hideDehua, String listId);
    void onCustomerPhoneCall(String phone, String orderId, int hideDehua, String listId);
}
