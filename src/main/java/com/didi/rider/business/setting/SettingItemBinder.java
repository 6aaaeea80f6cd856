/*
 * Renders one settings row from a SettingItemModel's bundle. create inflates the row layout, and
 * bind sets the title from "setting_item_model_title" and hides the info text. For the
 * "mode_special" type, bind also recolors the title and hides the image_view_more view. Clicks are
 * forwarded to onListItemClicked, which each concrete subclass must supply.
 */
package com.didi.rider.business.setting;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.decorator.DividerDecorator;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.util.ui.ItemHolder;

public abstract class SettingItemBinder extends ItemBinder<SettingItemModel, ItemHolder<SettingItemModel>> implements ListItemClickListener<SettingItemModel> {

    public SettingItemBinder(Context context) {
        // The base binder receives a divider decorator built from the rider_color_e5 resource,
        // resolved through the given context.
        super(new DividerDecorator(ContextCompat.getColor(context, R.color.rider_color_e5), 1));
    }

    @Override
    public ItemHolder<SettingItemModel> create(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the recycler view attaches the row itself.
        return new ItemHolder<SettingItemModel>(inflater.inflate(R.layout.rider_page_setting_item,
                container, false));

    }

    @Override
    public void bind(final ItemHolder<SettingItemModel> holder, final SettingItemModel item) {
        holder.binder.setText(R.id.rider_page_setting_item_title,
                item.getBundle().getString("setting_item_model_title"));
        holder.binder.setVisible(R.id.rider_page_setting_item_text_view_info, false);

        // The constant-first equals keeps a bundle without a type key from throwing; such rows
        // keep the normal styling.
        if ("mode_special".equals(item.getBundle().getString("setting_item_model_type"))) {
            holder.binder.setTextColorRes(R.id.rider_page_setting_item_title, R.color.rider_color_FC3D38);
            holder.binder.setVisible(R.id.rider_page_setting_item_image_view_more, false);
        }

        // A new listener is set on every bind, so a recycled row reports the item it currently
        // shows, not one it held before.
        holder.itemView.setOnClickListener(new AvoidRepeatClickListener() {
            @Override
            public void onAvoidRepeatedClick(View v) {
                SettingItemBinder.this.onListItemClicked(item);
            }
        });
    }

    @Override
    public Class<SettingItemModel> bindDataType() {
        // Reports SettingItemModel as the model class this binder handles.
        return SettingItemModel.class;
    }
}
