/*
 * Renders one order unit row in a RecyclerView. create inflates the unit layout, and bind copies
 * an OrderUnitRvModel's index, status, business and customer into it. A click on the detail view
 * is forwarded to onListItemClicked, which the concrete subclass must supply.
 */
package com.didi.rider.business.triplist.item.unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.util.ui.ItemHolder;

/**
 * Abstract because the click handling in onListItemClicked is left to whoever instantiates the
 * binder.
 */
public abstract class OrderUnitBinder extends ItemBinder<OrderUnitRvModel, ItemHolder<OrderUnitRvModel>>
        implements ListItemClickListener<OrderUnitRvModel> {

    public OrderUnitBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public ItemHolder<OrderUnitRvModel> create(LayoutInflater inflater, ViewGroup parent) {
        return new ItemHolder<>(inflater.inflate(R.layout.rider_page_order_feature_order_unit, parent, false));
    }

    @Override
    public void bind(ItemHolder<OrderUnitRvModel> itemHolder, final OrderUnitRvModel model) {
        itemHolder.binder.setText(R.id.rider_page_order_feature_order_unit_index, model.getIndex());
        itemHolder.binder.setText(R.id.rider_page_order_feature_order_unit_status, model.getStatus());
        itemHolder.binder.showText(R.id.rider_page_order_feature_order_unit_business, model.getBusiness());
        // A hidden customer collapses its view to GONE. Otherwise the customer goes through
        // showText, the same way the business line does.
        if (model.isCustomerHidden()) {
            itemHolder.binder.setVisibility(R.id.rider_page_order_feature_order_unit_customer, View.GONE);
        } else {
            itemHolder.binder.showText(R.id.rider_page_order_feature_order_unit_customer, model.getCustomer());
        }
        // A new listener is built on each bind so the closure captures this row's model, not the
        // one from an earlier bind of a recycled holder. The click arrives through
        // onAvoidRepeatedClick.
        itemHolder.binder.setOnClickListener(R.id.rider_page_order_feature_order_unit_detail, new AvoidRepeatClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAvoidRepeatedClick(View view) {
                onListItemClicked(model);
            }
        });
    }

    @Override
    public Class<OrderUnitRvModel> bindDataType() {
        return OrderUnitRvModel.class;
    }
}
