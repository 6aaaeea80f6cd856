/*
 * Abstract list binder that turns each ConfigurationItem into a settings row inflated from
 * rider_page_setting_item. It fills the title and description and forwards row taps to
 * onListItemClicked, which a subclass supplies. The data type it reports ties this binder to
 * ConfigurationItem data.
 */
package com.didi.rider.business.setting.configuration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.util.ui.ItemHolder;

public abstract class ConfigurationItemBinder extends ItemBinder<ConfigurationItem, ItemHolder<ConfigurationItem>> implements ListItemClickListener<ConfigurationItem> {

    @Override
    public ItemHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ItemHolder<>(layoutInflater.inflate(R.layout.rider_page_setting_item, viewGroup, false));
    }

    @Override
    public void bind(ItemHolder holder, final ConfigurationItem item) {
        // 填入基础数据
        holder.binder.setText(R.id.rider_page_setting_item_title, item.getTitle());
        // Visibility and both text colours are set on every bind, so a recycled holder never keeps
        // state from the row it showed before.
        holder.binder.setVisible(R.id.rider_page_setting_item_text_view_info, true);
        holder.binder.setTextColorRes(R.id.rider_page_setting_item_title, R.color.rider_color_font_33);
        holder.binder.setTextColorRes(R.id.rider_page_setting_item_text_view_info, R.color.rider_color_font_66);
        holder.binder.setText(R.id.rider_page_setting_item_text_view_info, item.getDescription());

        // A new listener is made on each bind and captures the current item, so a tap always
        // reports the row now shown; the tap arrives through AvoidRepeatClickListener's
        // onAvoidRepeatedClick hook.
        holder.itemView.setOnClickListener(new AvoidRepeatClickListener() {

            @Override
            public void onAvoidRepeatedClick(View view) {
                onListItemClicked(item);
            }
        });

    }

    @Override
    public Class<ConfigurationItem> bindDataType() {
        return ConfigurationItem.class;
    }
}
