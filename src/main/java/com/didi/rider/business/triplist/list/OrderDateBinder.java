/*
 * Renders the date header that groups trips in the trip list. bind casts the raw holder and item
 * and hands them to bindDateItem, which writes the date text and the label. Only when the item has
 * orders does it also build a summary of common and package order counts from string resources.
 * formatDate turns the second-based timestamp into a date string and swaps in the today or
 * yesterday resource on a match.
 */
package com.didi.rider.business.triplist.list;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.util.DateUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.sofa.utils.DateUtils;
import com.didichuxing.swarm.launcher.util.ContextHolder;

/**
 * Uses the raw ItemBinder type, so the casts in bind are unchecked and depend on bindDataType
 * routing only OrderDateItem here. Any other item type would throw ClassCastException.
 */
public class OrderDateBinder extends ItemBinder {

    public OrderDateBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void bind(ItemViewHolder itemHolder, Object item) {
        bindDateItem((ItemHolder) itemHolder, (OrderDateItem) item);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public ItemHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so adding the view to the parent is left to the RecyclerView.
        return new ItemHolder<>(inflater.inflate(R.layout.rider_page_order_list_date, parent, false));
    }

    public void bindDateItem(ItemHolder itemHolder, OrderDateItem item) {
        itemHolder.binder.setText(R.id.rider_page_order_date_t1, formatDate(item.getTimestamp()));
        itemHolder.binder.setText(R.id.rider_page_order_date_t2, item.getLabel());
        // hasOrders is false for a null orderCounts, so the orderCounts reads below never see
        // null. In that case the whole container is hidden.
        if (item.hasOrders()) {
            itemHolder.binder.setVisibility(R.id.rider_page_order_data_container, View.VISIBLE);
            Context context = itemHolder.binder.getRootView().getContext();
            // The first summary view shows the total from t3, then the common count from t4. For
            // example, common 3 and package 2 formats t3 with 5 and t4 with 3.
            if (item.orderCounts.commonOrderCount > 0) {
                itemHolder.binder.setVisibility(R.id.rider_page_order_data_t4, View.VISIBLE);
                itemHolder.binder.setText(R.id.rider_page_order_data_t4,
                        context.getString(R.string.rider_page_order_data_t3,
                                item.orderCounts.commonOrderCount + item.orderCounts.packageOrderCount)
                                + context.getString(R.string.rider_page_order_data_t4,
                                item.orderCounts.commonOrderCount));
            } else {
                itemHolder.binder.setVisibility(R.id.rider_page_order_data_t4, View.GONE);
            }

            // Package details go in a second view. The divider shows only when the common view is
            // also shown, so it separates the two.
            if (item.orderCounts.packageOrderCount > 0) {
                // 拼接
                if (item.orderCounts.commonOrderCount > 0) {
                    itemHolder.binder.setVisibility(R.id.rider_page_order_data_divider, View.VISIBLE);
                } else {
                    itemHolder.binder.setVisibility(R.id.rider_page_order_data_divider, View.GONE);
                }
                // The total prefix goes here only when the common view is hidden, so the total
                // appears exactly once. With common 0 and package 2 the buffer starts with t3
                // formatted with 2; with common 3 it starts empty.
                StringBuffer packageText = new StringBuffer(item.orderCounts.commonOrderCount > 0 ? "" :
                        context.getString(R.string.rider_page_order_data_t3, item.orderCounts.commonOrderCount + item.orderCounts.packageOrderCount));
                packageText.append(context.getString(R.string.rider_page_order_data_t5, item.orderCounts.packageOrderCount));
                // Take and send counts follow the package count. Take 1 and send 2 gives t6(1),
                // t7, t8(2), while take 0 and send 2 gives t8(2) alone.
                if (item.orderCounts.packageTakeOrderCount > 0) {
                    packageText.append(context.getString(R.string.rider_page_order_data_t6, item.orderCounts.packageTakeOrderCount));
                    if (item.orderCounts.packageSendOrderCount > 0) {
                        packageText.append(context.getString(R.string.rider_page_order_data_t7)); // 接取件分开值才有"、"
                    }
                }
                if (item.orderCounts.packageSendOrderCount > 0) {
                    packageText.append(context.getString(R.string.rider_page_order_data_t8, item.orderCounts.packageSendOrderCount));
                }
                // t9 closes the package text whatever the take and send counts are.
                packageText.append(context.getString(R.string.rider_page_order_data_t9));

                itemHolder.binder.setText(R.id.rider_page_order_data_t5, packageText);
                itemHolder.binder.setVisibility(R.id.rider_page_order_data_t5, View.VISIBLE);
            } else {
                // Both views are set GONE so a recycled header that last showed package counts
                // does not keep them.
                itemHolder.binder.setVisibility(R.id.rider_page_order_data_divider, View.GONE);
                itemHolder.binder.setVisibility(R.id.rider_page_order_data_t5, View.GONE);
            }
        } else {
            itemHolder.binder.setVisibility(R.id.rider_page_order_data_container, View.GONE);
        }
    }

    private String formatDate(long timestamp) {
        // The timestamp is in seconds, so it is scaled to milliseconds first. The equality checks
        // below work only if DateUtil.formatDate yields the same format as the DateUtils today and
        // yesterday strings.
        String dateString = DateUtil.formatDate(timestamp * 1000L);
        String todayDate = DateUtils.getTodayDate();
        String yesterdayDate = DateUtils.getYesterdayDate();
        // Strings here come from the application context held by ContextHolder, not from the
        // view's context.
        Context context = ContextHolder.getService(Application.class);
        if (dateString.equals(todayDate)) {
            return context.getString(R.string.rider_base_today);
        } else if (dateString.equals(yesterdayDate)) {
            return context.getString(R.string.rider_base_yesterday);
        } else {
            return dateString;
        }
    }

    @Override
    public Class<OrderDateItem> bindDataType() {
        return OrderDateItem.class;
    }
}
