/*
 * Adapts banner items to the CollapseList that shows the online card's text banners, keeping its
 * own list of at most two items. setData replaces that list and notifies the widget. getItemView
 * inflates a row showing only the item's text, with the subtitle hidden. onItemClick forwards the
 * tapped item to the OnItemClickListener. The collapsed and expanded counts are both two, the same
 * cap that setData applies.
 */
package com.didi.rider.component.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.widget.CollapseList;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

class TextBannerAdapter extends CollapseList.Adapter {
    private Logger2 logger = Loggers.getLogger("OnlineCardAdapter");

    interface OnItemClickListener {
        void onBannerItemClick(BannerEntity.BannerItem data);
    }

    private final int collapseCount = 2;
    private final int expandCount = 2;

    private LayoutInflater inflater;
    /**
     * The adapter's own list of the first two items from the last setData call; later changes to
     * the caller's list do not show up here.
     */
    private List<BannerEntity.BannerItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    TextBannerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getItemView(int position, ViewGroup parent) {
        // A new row is inflated on every call; no view is reused.
        View view = inflater.inflate(R.layout.rider_banner_text_list_item, parent, false);
        bindItemView(view, position);
        return view;
    }

    private void bindItemView(View view, int position) {
        BannerEntity.BannerItem item = items.get(position);
        TextView titleView = (TextView) view.findViewById(R.id.rider_banner_text_item_tv_title);
        TextView subtitleView = (TextView) view.findViewById(R.id.rider_banner_text_item_tv_subtitle);
        titleView.setText(item.textContent);
        subtitleView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(ViewGroup parent, int position) {
        // position must lie within the current items, or get throws.
        BannerEntity.BannerItem item = items.get(position);
        logger.info("onItemClick position: " + position + " data: " + item);
        if (listener != null) listener.onBannerItemClick(item);
    }

    void setData(List<BannerEntity.BannerItem> data) {
        // data must not be null, since its size is read here before any check.
        logger.info("setData MAX_ITEM_COUNT: 2 data.size(): " + data.size() + "\ndata: " + data);
        items.clear();
        // For example, five items keep items 0 and 1, one item keeps just that one, and an empty
        // list clears the adapter.
        for (int i = 0; i < Math.min(2, data.size()); i++) {
            items.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCollapseCount() {
        // Both counts are 2, matching the two-item cap in setData.
        return 2;
    }

    @Override
    public int getExpandCount() {
        return 2;
    }
}
