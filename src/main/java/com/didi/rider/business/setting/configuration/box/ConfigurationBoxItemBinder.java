/*
 * Abstract binder for one box-type row: it fills in the title, the subtitle and the current count
 * (in the FontProvider typeface), dims the minus and plus buttons at the model's limits, and
 * reports button taps as regions through onItemRegionClicked. Region 0 means decrease and region 1
 * means increase; a subclass maps these to actions. The binder only shows the limits and never
 * changes a count itself.
 */
package com.didi.rider.business.setting.configuration.box;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.FontProvider;
import com.didi.rider.R;
import com.didi.rider.business.triplist.ItemRegionClickListener;
import com.didi.rider.util.ui.ItemHolder;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public abstract class ConfigurationBoxItemBinder extends ItemBinder<ConfigurationBoxRvModel, ItemHolder<ConfigurationBoxRvModel>> implements ItemRegionClickListener<ConfigurationBoxRvModel, Integer> {

    @Override
    public ItemHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ItemHolder<>(layoutInflater.inflate(R.layout.rider_page_configuration_box_rv_item, viewGroup, false));
    }

    @Override
    public void bind(ItemHolder holder, final ConfigurationBoxRvModel item) {
        holder.binder.setText(R.id.rider_page_configuration_box_rv_item_tv1, item.title);
        holder.binder.setText(R.id.rider_page_configuration_box_rv_item_tv2, item.subtitle);
        holder.binder.setText(R.id.rider_page_configuration_box_rv_item_tv3, String.valueOf(item.count));
        TextView textView = (TextView) holder.binder.getView(R.id.rider_page_configuration_box_rv_item_tv3);
        textView.setTypeface(FontProvider.getTypeface(ContextHolder.getInstance(Application.class)));

        ImageButton decreaseButton = (ImageButton) holder.binder.getView(R.id.rider_page_configuration_box_rv_item_ib1);
        ImageButton increaseButton = (ImageButton) holder.binder.getView(R.id.rider_page_configuration_box_rv_item_ib2);

        // A button is dimmed to 0.4 alpha at its limit. For example, with minCount 0 and maxCount
        // 3, a count of 0 dims minus and a count of 3 dims plus. Both buttons stay clickable, so
        // whatever handles the region must enforce the limits.
        setAlpha4Button(decreaseButton, item.count <= item.minCount ? 0.4f : 1.0f);
        setAlpha4Button(increaseButton, item.count >= item.maxCount ? 0.4f : 1.0f);

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemRegionClicked(item, 0);
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemRegionClicked(item, 1);
            }
        });
    }

    /**
     * Writes the alpha only when it differs from the current value, so rebinding with an unchanged
     * state leaves the view alone.
     */
    private void setAlpha4Button(View button, float alpha) {
        if (button.getAlpha() != alpha) {
            button.setAlpha(alpha);
        }
    }

    @Override
    public Class<ConfigurationBoxRvModel> bindDataType() {
        return ConfigurationBoxRvModel.class;
    }
}
