/*
 * Renders one selectable car row: the model's name, a check icon shown only for the selected
 * model, and a fixed text color. Each bind installs a click listener that hands that row's model
 * to onListItemClicked, which this abstract class leaves to a subclass; the car view's anonymous
 * subclass passes it on to the presenter.
 */
package com.didi.rider.business.setting.configuration.car;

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

/**
 * Abstract because onListItemClicked from ListItemClickListener is not implemented here, so
 * whoever registers the binder must supply it.
 */
@Deprecated
public abstract class ConfigurationCarBinder extends ItemBinder<ConfigurationCarRvModel, ItemHolder<ConfigurationCarRvModel>> implements ListItemClickListener<ConfigurationCarRvModel> {

    /**
     * Context used only to look up the text color resource on every bind.
     */
    private Context mContext;

    public ConfigurationCarBinder(Context context) {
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
    public void bind(ItemHolder holder, final ConfigurationCarRvModel item) {
        holder.binder.setText(R.id.rider_page_configuration_car_rv_item_tv, item.name);
        // Visibility is set in both branches so a holder reused for another row does not keep a
        // previous row's icon.
        if (item.selected) {
            holder.binder.setImageResource(R.id.rider_page_configuration_car_rv_item_ib, R.drawable.rider_common_icon_selected);
            holder.binder.setVisible(R.id.rider_page_configuration_car_rv_item_ib, true);
        } else {
            holder.binder.setVisible(R.id.rider_page_configuration_car_rv_item_ib, false);
        }
        // Text color is the same for selected and unselected rows; only the icon marks the
        // selection.
        holder.binder.setTextColor(R.id.rider_page_configuration_car_rv_item_tv, mContext.getResources().getColor(R.color.rider_color_font_33));
        // The listener captures this bind's item and replaces any listener from an earlier bind,
        // so a click reports the model currently shown.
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
    public Class<ConfigurationCarRvModel> bindDataType() {
        return ConfigurationCarRvModel.class;
    }
}
