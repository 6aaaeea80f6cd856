/*
 * Abstract recycler binder for SettingItem rows. It inflates the row layout, fills the title and
 * info texts, and colours the info text by the row type. Each tap, filtered through
 * AvoidRepeatClickListener, goes to onListItemClicked, which subclasses implement. bindDataType
 * makes the list use this binder for SettingItem data.
 */
package com.didi.rider.business.setting.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.util.ui.ItemHolder;

public abstract class SettingItemBinder extends ItemBinder<SettingItem, ItemHolder<SettingItem>> implements ListItemClickListener<SettingItem> {

    public SettingItemBinder() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public ItemHolder create(LayoutInflater inflater, ViewGroup layout) {
        View itemView = inflater.inflate(R.layout.rider_page_setting_item, layout, false);
        return new ItemHolder<SettingItem>(itemView);
    }

    @Override
    public void bind(ItemHolder holder, final SettingItem item) {
        // Texts are set on every bind, so a row updated in the data manager shows its new info
        // when it is redrawn.
        holder.binder.setText(R.id.rider_page_setting_item_title, item.getTitle());
        holder.binder.setText(R.id.rider_page_setting_item_text_view_info, item.getInfo());
        // URL and NO_UPGRADE rows share the same grey. Any other type sets no colour, so a reused
        // holder keeps the colour from its last bind.
        if (item.getType().equals(SettingItem.TYPE_URL)) {
            holder.binder.setTextColorRes(R.id.rider_page_setting_item_text_view_info, R.color.rider_color_font_99);
        } else if (item.getType().equals(SettingItem.TYPE_UPGRADE)) {
            holder.binder.setTextColorRes(R.id.rider_page_setting_item_text_view_info, R.color.rider_ff6325);
        } else if (item.getType().equals(SettingItem.TYPE_CALL)) {
            holder.binder.setTextColorRes(R.id.rider_page_setting_item_text_view_info, R.color.rider_color_2a);
        } else if (item.getType().equals(SettingItem.TYPE_NO_UPGRADE)) {
            holder.binder.setTextColorRes(R.id.rider_page_setting_item_text_view_info, R.color.rider_color_font_99);
        }
        // A new listener replaces the old one on every bind. It captures the item, so a recycled
        // holder reports the row it now shows.
        holder.itemView.setOnClickListener(new AvoidRepeatClickListener() {
            {
                // Never runs; only keeps a reference to Hack
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAvoidRepeatedClick(View v) {
                // Qualified call that reaches the binder's own method from inside the anonymous
                // listener.
                SettingItemBinder.this.onListItemClicked(item);
            }
        });
    }

    @Override
    public Class<SettingItem> bindDataType() {
        // The data type used to match SettingItem entries to this binder.
        return SettingItem.class;
    }

}
