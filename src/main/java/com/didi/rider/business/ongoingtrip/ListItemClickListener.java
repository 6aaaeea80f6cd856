/*
 * An item-click callback that must also implement both phone-call callbacks from
 * PhoneCallListener.
 */
package com.didi.rider.business.ongoingtrip;

public interface ListItemClickListener<T> extends PhoneCallListener {
    void onListItemClicked(T item);
}
