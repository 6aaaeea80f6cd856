/*
 * Renders one fee row of a trip detail list. It inflates a row layout, then fills in a title, a
 * signed yuan amount, an optional multi-line description, and title and amount colors chosen by
 * the highlighted flag. create and bind only delegate to the public createView and bindDetail,
 * which do the actual work. Each bind sets the text, visibility or color of every view it touches,
 * so a recycled row does not keep values from the item it showed before.
 */
package com.didi.rider.business.triplist.item.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.PriceFormatter;

import java.util.List;

public class DetailBinder extends ItemBinder<DetailItem, ItemHolder<DetailItem>> {

    @Override
    public ItemHolder<DetailItem> create(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    public ItemHolder<DetailItem> createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated row is returned unattached and the list container
        // adds it itself.
        ItemHolder<DetailItem> itemHolder = new ItemHolder<>(inflater.inflate(R.layout.rider_page_order_feature_details_info, container, false));
        return itemHolder;
    }

    @Override
    public void bind(ItemHolder<DetailItem> holder, DetailItem model) {
        bindDetail(holder, model);
    }

    public void bindDetail(ItemHolder<DetailItem> holder, DetailItem model) {
        holder.binder.setText(R.id.rider_page_order_feature_details_info_tv_title, model.getTitle());
        double amount = model.getAmount();
        // The sign is taken off the amount, so formatCents always gets a value of zero or more;
        // e.g. -150 goes to the else branch and prints "-¥" before formatCents(150). Zero takes
        // the first branch and shows no minus sign.
        if (amount >= 0) {
            holder.binder.setText(R.id.rider_page_order_feature_details_info_tv_money, PriceFormatter.concat("\u00a5", PriceFormatter.formatCents(amount)));
        } else {
            holder.binder.setText(R.id.rider_page_order_feature_details_info_tv_money, PriceFormatter.concat("-\u00a5", PriceFormatter.formatCents(-amount)));
        }
        List<String> descriptions = model.getDescriptions();
        // A null or empty list hides the description; otherwise the view is explicitly made
        // visible again, because a recycled holder may have hidden it earlier.
        if (descriptions == null || descriptions.size() == 0) {
            holder.binder.setVisible(R.id.rider_page_order_feature_details_info_tv_description, false);
        } else {
            holder.binder.setText(R.id.rider_page_order_feature_details_info_tv_description, joinLines(descriptions));
            holder.binder.setVisible(R.id.rider_page_order_feature_details_info_tv_description, true);
        }


        // Title and amount always get the same color resource in each branch, so the two change
        // color together.
        if (model.isHighlighted()) {
            holder.binder.setTextColorRes(R.id.rider_page_order_feature_details_info_tv_title, R.color.rider_color_F93F3F);
            holder.binder.setTextColorRes(R.id.rider_page_order_feature_details_info_tv_money, R.color.rider_color_F93F3F);
        } else {
            holder.binder.setTextColorRes(R.id.rider_page_order_feature_details_info_tv_title, R.color.rider_color_font_33);
            holder.binder.setTextColorRes(R.id.rider_page_order_feature_details_info_tv_money, R.color.rider_color_font_33);
        }

        model.isEnabled();
    }

    /**
     * Appends "#" after every item, drops the final character, then turns each remaining "#" into
     * a newline; e.g. ["a", "b"] builds "a#b#", trims to "a#b" and returns "a\nb". bindDetail
     * calls it only with a non-empty list; an empty one would reach substring(0, -1).
     */
    private String joinLines(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            sb.append(item);
            sb.append("#");
        }
        String description = sb.toString();
        return description.substring(0, description.length() - 1).replace("#", "\n");
    }

    /**
     * Reports DetailItem as the model class this binder handles.
     */
    @Override
    public Class<DetailItem> bindDataType() {
        return DetailItem.class;
    }
}
