/*
 * Draws a trip's route card: a time range, the first and last stops styled by
 * StationSpanFormatter, and, for routes with more than two stops, a toggle button. Each tap on the
 * toggle hands the middle stops and a container layout to onItemRegionClicked, which a subclass
 * implements. The toggle's state lives in the button's tag, either "detail_close" or
 * "detail_open"; each tap flips the tag and swaps the image before the callback runs.
 * performClick4Detail drives the same toggle from code through mViewHolder, posting the click to
 * the main thread.
 */
package com.didi.rider.business.triplist.item.station;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.ItemRegionClickListener;
import com.didi.rider.business.triplist.item.stop.StopInfo;
import com.didi.rider.util.DateUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.PriceFormatter;

import java.util.List;

public abstract class StationBinder extends ItemBinder<StationItem, ItemHolder<StationItem>>
        implements ItemRegionClickListener<List<StopInfo>, ViewGroup> {

    /**
     * Set on every create call, so it holds only the most recently created holder.
     * performClick4Detail acts on this holder, not on whichever holder bind was last given.
     */
    private ItemHolder<StationItem> mViewHolder;

    @Override
    public ItemHolder<StationItem> create(LayoutInflater inflater, ViewGroup container) {
        mViewHolder = new ItemHolder<>(inflater.inflate(R.layout.rider_page_order_feature_station_info, container, false));
        return mViewHolder;
    }

    @Override
    public void bind(final ItemHolder<StationItem> holder, StationItem model) {
        // Both times are multiplied by 1000 before DateUtil.formatTime and joined with "-"; e.g. a
        // start of 90 is passed as 90000.
        holder.binder.setText(R.id.rider_page_order_detail_station_info_tv_time, PriceFormatter.concat(DateUtil.formatTime(model.getStartTime() * 1000)
                , "-", DateUtil.formatTime(model.getEndTime() * 1000)));
        final List<StopInfo> stops = model.getStops();
        // A null list and an empty list are handled the same way.
        if (stops == null || stops.size() == 0) {
            holder.binder.setVisibility(R.id.rider_page_order_detail_station_info_iv_start, View.INVISIBLE);
            holder.binder.setVisibility(R.id.rider_page_order_detail_station_info_iv_end, View.INVISIBLE);
            holder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).setVisibility(View.GONE);
            holder.binder.findView(R.id.rider_page_order_detail_station_info_linearLayout).setVisibility(View.GONE);
            holder.binder.setText(R.id.rider_page_order_detail_station_info_tv_start, "");
            holder.binder.setText(R.id.rider_page_order_detail_station_info_tv_end, "");
            // With no stops, the end-point icons are hidden and the method returns early. The
            // start and end text views are cleared.
            return;
        }
        // The first stop always fills the start line, even when it is also the only stop.
        holder.binder.setText(R.id.rider_page_order_detail_station_info_tv_start, StationSpanFormatter.formatStop(stops.get(0)));
        holder.binder.setVisible(R.id.rider_page_order_detail_station_info_iv_start, true);
        int len = stops.size();
        // With a single stop, the end line and its icon become INVISIBLE rather than GONE, so they
        // keep their space in the layout.
        if (len != 1) {
            holder.binder.setText(R.id.rider_page_order_detail_station_info_tv_end, StationSpanFormatter.formatStop(stops.get(len - 1)));
            holder.binder.setVisible(R.id.rider_page_order_detail_station_info_tv_end, true);
            holder.binder.setVisible(R.id.rider_page_order_detail_station_info_iv_end, true);
        } else {
            holder.binder.setVisibility(R.id.rider_page_order_detail_station_info_tv_end, View.INVISIBLE);
            holder.binder.setVisibility(R.id.rider_page_order_detail_station_info_iv_end, View.INVISIBLE);
        }
        //默认隐藏更多站点布局
        holder.binder.findView(R.id.rider_page_order_detail_station_info_linearLayout).setVisibility(View.GONE);
        // Two stops leave no middle stops, so the toggle is removed and binding stops here. For
        // e.g. five stops, binding continues with the middle stops at indexes 1 to 3.
        if (len <= 2) {
            holder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).setVisibility(View.GONE);
            return;
        }
        // A subList view over stops that leaves out the first and last entries; it is not a copy.
        // The click listener below captures it.
        final List<StopInfo> subStations = stops.subList(1, len - 1);

        //默认关闭状态
        holder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).setVisibility(View.VISIBLE);
        // The tag is reset to the closed value on every bind, because a recycled holder may still
        // carry "detail_open" from the item it showed before.
        holder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).setTag("detail_close");
        holder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).setOnClickListener(new AvoidRepeatClickListener() {
            @Override
            public void onAvoidRepeatedClick(final View view) {
                // Each click switches the tag between the two values and sets the matching
                // drawable. The callback then gets the same subStations and container on every
                // click, with no open or closed flag passed.
                if (view.getTag().equals("detail_close")) {
                    ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.rider_sidebar_order_close));
                    view.setTag("detail_open");
                } else {
                    ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.rider_sidebar_order_open));
                    view.setTag("detail_close");
                }
                onItemRegionClicked(subStations, (LinearLayout) holder.binder.findView(R.id.rider_page_order_detail_station_info_linearLayout));
            }
        });
    }

    /**
     * model is the tag value the caller wants the button to have. If the button is hidden (two or
     * fewer stops) the call returns at once. Otherwise, when the posted task finds a different
     * tag, it performs one click, which flips it; e.g. asking for "detail_open" while the tag is
     * "detail_close" expands the card once.
     */
    public void performClick4Detail(final String model) {
        if (mViewHolder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).getVisibility() != View.VISIBLE) {
            return;
        }
        // Posting runs the check and the click in a later main-thread message, so the tag is
        // compared then, not when this method is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mViewHolder != null && !mViewHolder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).getTag().equals(model)) {
                    mViewHolder.binder.findView(R.id.rider_page_order_detail_station_info_iv_button).performClick();
                }
            }
        });
    }

    @Override
    public Class<StationItem> bindDataType() {
        return StationItem.class;
    }
}
