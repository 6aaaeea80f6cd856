/*
 * Binds a trip's price row. The row shows the yuan symbol and the formatted amount in a typeface
 * from FontProvider, plus an optional description. Only when the item's source is
 * "source_trip_detail" does it also get a tap handler on the row container and a visible indicator
 * image. Subclasses supply onListItemClicked from ListItemClickListener; it receives the item's
 * target string when the row is tapped.
 */
package com.didi.rider.business.triplist.item.price;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.FontProvider;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.PriceFormatter;
import com.didichuxing.swarm.launcher.service.ContextHolder;

public abstract class PriceBinder extends ItemBinder<PriceItem, ItemHolder<PriceItem>> implements ListItemClickListener<String> {

    @Override
    public ItemHolder<PriceItem> create(LayoutInflater inflater, ViewGroup container) {
        ItemHolder<PriceItem> itemHolder = new ItemHolder<>(inflater.inflate(R.layout.rider_page_order_feature_price_info, container, false));
        return itemHolder;
    }

    @Override
    public void bind(final ItemHolder<PriceItem> holder, final PriceItem item) {
        // Symbol and amount are separate views, and each is given the same typeface fetched
        // through the Application service.
        holder.binder.setText(R.id.rider_page_order_feature_price_info_tv_symbol, "\u00a5");
        ((TextView) holder.binder.findView(R.id.rider_page_order_feature_price_info_tv_symbol)).setTypeface(FontProvider.getTypeface(ContextHolder.getService(Application.class)));
        holder.binder.setText(R.id.rider_page_order_feature_price_info_tv_money, PriceFormatter.formatCents(item.getAmount()));
        ((TextView) holder.binder.findView(R.id.rider_page_order_feature_price_info_tv_money)).setTypeface(FontProvider.getTypeface(ContextHolder.getService(Application.class)));
        // TextUtils.isEmpty treats null and "" alike, so either one hides the description view.
        if (TextUtils.isEmpty(item.getDescription())) {
            holder.binder.setVisible(R.id.rider_page_order_feature_price_info_tv_description, false);
         } else {
            holder.binder.setText(R.id.rider_page_order_feature_price_info_tv_description, item.getDescription());
            holder.binder.setVisible(R.id.rider_page_order_feature_price_info_tv_description, true);
        }
        // Only this exact source value makes the row tappable. The indicator image is shown
        // together with the listener and hidden in every other case.
        if (item.getSource().equals("source_trip_detail")) {
            // The click goes through AvoidRepeatClickListener's onAvoidRepeatedClick. The final
            // item captured here supplies the target when the tap happens.
            holder.binder.setOnClickListener(R.id.rider_page_order_feature_price_info_container, new AvoidRepeatClickListener() {
                @Override
                public void onAvoidRepeatedClick(final View view) {
                    onListItemClicked(item.getTarget());
                }
            });
            holder.binder.setVisible(R.id.rider_page_order_feature_price_info_iv, true);
        } else {
            holder.binder.setVisible(R.id.rider_page_order_feature_price_info_iv, false);
        }
    }

    @Override
    public Class<PriceItem> bindDataType() {
        return PriceItem.class;
    }
}
