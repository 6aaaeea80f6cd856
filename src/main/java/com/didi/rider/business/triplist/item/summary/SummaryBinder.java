/*
 * Shows one line of plain text as a list row, building a TextView in code instead of inflating a
 * layout. That TextView is the holder's item view itself, so bindText writes to it directly once
 * its type is confirmed.
 */
package com.didi.rider.business.triplist.item.summary;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.support.util.ViewUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.util.ui.ItemHolder;

public class SummaryBinder extends ItemBinder<SummaryItem, ItemHolder<SummaryItem>> {

    @Override
    public ItemHolder<SummaryItem> create(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    public ItemHolder<SummaryItem> createView(LayoutInflater inflater, ViewGroup container) {
        TextView textView = new TextView(container.getContext());
        ViewUtils.setTextColorRes(textView, R.color.provider_color_33);
        ViewUtils.setTextSizeRes(textView, R.dimen.nova_assembly_font_16sp);
        // One dimension is used for the left, top and right padding, and the bottom padding is
        // zero; e.g. if rider_10dp resolves to 30px the padding is (30, 30, 30, 0).
        int paddingBottomLR = (int) ViewUtils.getDimension(container.getContext(), R.dimen.rider_10dp);
        textView.setPadding(paddingBottomLR, paddingBottomLR, paddingBottomLR, 0);
        // Full parent width and height wrapped to the text.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ItemHolder<>(textView);
    }

    @Override
    public void bind(ItemHolder<SummaryItem> holder, SummaryItem model) {
        bindText(holder, model);
    }

    public void bindText(ItemHolder<SummaryItem> holder, SummaryItem model) {
        // A holder whose item view is not a TextView is left unchanged.
        if (holder.binder.getItemView() instanceof TextView) {
            ((TextView) holder.binder.getItemView()).setText(model.getText());
        }
    }

    @Override
    public Class<SummaryItem> bindDataType() {
        return SummaryItem.class;
    }
}
