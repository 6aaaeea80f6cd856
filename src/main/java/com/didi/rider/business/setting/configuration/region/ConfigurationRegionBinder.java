/*
 * Renders one selectable region row: the name, a check icon and an accent text color for the
 * selected row, and no icon with a plain text color otherwise. Each bind installs a click listener
 * that passes the row's model to onListItemClicked, left abstract here and implemented by the
 * region view to call the presenter.
 */
package com.didi.rider.business.setting.configuration.region;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ListItemClickListener;
import com.didi.rider.util.ui.ItemHolder;

public abstract class ConfigurationRegionBinder extends ItemBinder<ConfigurationRegionRvModel, ItemHolder<ConfigurationRegionRvModel>> implements ListItemClickListener<ConfigurationRegionRvModel> {

    /**
     * Needed in bind to resolve the drawable and color resource ids.
     */
    private Context mContext;

    public ConfigurationRegionBinder(Context context) {
        this.mContext = context;
        // Hotpatch class reference; the branch never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public ItemHolder create(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.rider_page_configuration_rv_item, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void bind(ItemHolder holder, final ConfigurationRegionRvModel item) {
        holder.binder.setText(R.id.rider_page_configuration_car_rv_item_tv, item.name);
        // Both values are resource ids picked from the selected flag; an imageId of 0 means no
        // icon.
        int textColor;
        int imageId;
        if (item.selected) {
            imageId = R.drawable.rider_common_icon_selected;
            textColor = R.color.rider_ff6325;
        } else {
            textColor = R.color.rider_color_15;
            imageId = 0;
        }
        // getDrawable is only called with a real id; an unselected row's icon is just hidden, and
        // since both branches set visibility, a reused holder loses an earlier check mark.
        if (imageId != 0) {
            holder.binder.setImageDrawable(R.id.rider_page_configuration_car_rv_item_ib, mContext.getResources().getDrawable(imageId));
            holder.binder.setVisible(R.id.rider_page_configuration_car_rv_item_ib,true);
        } else {
            holder.binder.setVisible(R.id.rider_page_configuration_car_rv_item_ib, false);
        }
        // Color is set on every bind, so a row that was selected earlier returns to the plain
        // color.
        holder.binder.setTextColor(R.id.rider_page_configuration_car_rv_item_tv, mContext.getResources().getColor(textColor));
        // The listener captures this bind's item and replaces any listener set by an earlier bind.
        holder.itemView.setOnClickListener(new AvoidRepeatClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAvoidRepeatedClick(View v) {
                onListItemClicked(item);
            }
        });
    }

    @Override
    public Class<ConfigurationRegionRvModel> bindDataType() {
        return ConfigurationRegionRvModel.class;
    }
}
