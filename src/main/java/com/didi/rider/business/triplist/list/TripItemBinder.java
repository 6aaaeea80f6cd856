/*
 * Renders one trip row. bind formats the start-to-end time range and shows the start and end
 * addresses with their icons. It then fills the state view with either an ongoing label or a
 * signed currency amount, and sets the order count. Finally it wires a repeat-guarded click to
 * onListItemClicked, which the anonymous subclass in TripListView supplies.
 */
package com.didi.rider.business.triplist.list;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.hotpatch.Hack;
import com.didi.rider.FontProvider;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.util.DateUtil;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.PriceFormatter;
import com.didi.rider.util.ui.RainbowSample;
import com.didi.rider.util.ui.RainbowText;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public abstract class TripItemBinder extends ItemBinder<TripItem, ItemHolder<TripItem>>
        implements ListItemClickListener<TripItem> {

    public TripItemBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public ItemHolder<TripItem> create(LayoutInflater inflater, ViewGroup parent) {
        return new ItemHolder<>(inflater.inflate(R.layout.rider_page_order_list_item, parent, false));
    }

    @Override
    public void bind(ItemHolder itemHolder, final TripItem item) {
        // Both times are in seconds and are scaled to milliseconds before formatting.
        // PriceFormatter.concat joins them around a dash.
        String showTime = PriceFormatter.concat(DateUtil.formatTime(item.getStartTime() * 1000L), "-",
                DateUtil.formatTime(item.getEndTime() * 1000L));
        // dpToPx of 1 gives the pixel size of one dp, and dp * 14 is used as the text size. If one
        // dp is 3px, the size is 42.
        int dp = SizeUtils.dpToPx(ContextHolder.getService(Application.class), 1.0F);
        // When isStatusTwo accepts the trip type, the styled text goes through
        // RainbowSample.decorateText and is padded with two spaces. Otherwise it gets one space
        // and no decoration. RainbowText is built with a null TextView and only its getText result
        // is used.
        if (TripStatusChecks.isStatusTwo(item.tripType)) {
            itemHolder.binder.setText(R.id.rider_page_order_item_tv_time,
                    RainbowSample.decorateText(RainbowText.with((TextView) null).text(showTime).color(-6710887)
                            .size(dp * 14).insert().text("  ").insert()).getText());
        } else {
            itemHolder.binder.setText(R.id.rider_page_order_item_tv_time,
                    RainbowText.with((TextView) null).text(showTime).color(-6710887).size(dp * 14).insert().text(" ")
                            .insert().getText());
        }

        String startAddress = item.getStartAddress();
        String endAddress = item.getEndAddress();

        itemHolder.binder.setText(R.id.rider_page_order_item_tv_start, startAddress);
        // Empty or null addresses make the text and icon INVISIBLE, not GONE, so the row keeps its
        // height; a non-empty address sets both the text and the icon visible again.
        if (TextUtils.isEmpty(startAddress)) {
            itemHolder.binder.setVisibility(R.id.rider_page_order_item_tv_start, View.INVISIBLE);
            itemHolder.binder.setVisibility(R.id.rider_page_order_item_iv_start, View.INVISIBLE);
        } else {
            itemHolder.binder.setVisible(R.id.rider_page_order_item_tv_start, true);
            itemHolder.binder.setVisible(R.id.rider_page_order_item_iv_start, true);
        }

        itemHolder.binder.setText(R.id.rider_page_order_item_tv_end, endAddress);
        if (TextUtils.isEmpty(endAddress)) {
            itemHolder.binder.setVisibility(R.id.rider_page_order_item_tv_end, View.INVISIBLE);
            itemHolder.binder.setVisibility(R.id.rider_page_order_item_iv_end, View.INVISIBLE);
        } else {
            itemHolder.binder.setVisible(R.id.rider_page_order_item_tv_end, true);
            itemHolder.binder.setVisible(R.id.rider_page_order_item_iv_end, true);
        }

        // The row's own context supplies strings here, while the typeface and dp size come from
        // the application context.
        Context context = itemHolder.itemView.getContext();

        // Status 0 shows the ongoing label in rider_ff6325 at 16sp. Any other status shows the
        // amount in rider_color_font_33 at 24sp with the FontProvider typeface.
        if (item.getStatus() == 0) {
            itemHolder.binder.setText(R.id.rider_page_order_item_tv_state, context.getString(R.string.rider_trip_ongoing));
            itemHolder.binder.setTextColorRes(R.id.rider_page_order_item_tv_state, R.color.rider_ff6325);
            ((TextView) itemHolder.binder.getView(R.id.rider_page_order_item_tv_state)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        } else {
            ((TextView) itemHolder.binder.getView(R.id.rider_page_order_item_tv_state)).setTypeface(FontProvider.getTypeface(ContextHolder.getService(Application.class)));
            double income = item.getAmount();
            CharSequence incomeString;
            // The sign goes before the currency symbol. An amount of -12.5 becomes "-¥" followed
            // by formatCents(12.5), and zero takes the non-negative branch.
            if (income >= 0) {
                incomeString = PriceFormatter.concat(new Object[]{"¥", PriceFormatter.formatCents(income)});
            } else {
                incomeString = PriceFormatter.concat(new Object[]{"-¥", PriceFormatter.formatCents(-income)});
            }
            itemHolder.binder.setText(R.id.rider_page_order_item_tv_state, incomeString);
            itemHolder.binder.setTextColorRes(R.id.rider_page_order_item_tv_state, R.color.rider_color_font_33);
            ((TextView) itemHolder.binder.getView(R.id.rider_page_order_item_tv_state)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
        }

        // The order count is set and made visible for every status.
        itemHolder.binder.setText(R.id.rider_page_order_item_tv_delivery_number, context.getString(R.string.rider_trip_detail_total_order_count, item.getOrderCount()));
        itemHolder.binder.setVisible(R.id.rider_page_order_item_tv_delivery_number, true);

        // The listener is replaced on each bind so it captures this row's item. Whether a click
        // does anything is decided by the subclass's onListItemClicked.
        itemHolder.itemView.setOnClickListener(new AvoidRepeatClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAvoidRepeatedClick(View view) {
                onListItemClicked(item);
            }
        });
    }

    @Override
    public Class<TripItem> bindDataType() {
        return TripItem.class;
    }
}
