/*
 * Renders one NodeDetailEntity per row of the trip node list. bindNodeDetail first runs
 * bindStatus, which uses the arrived, departed and status fields to decide whether the distance
 * views and the status label are shown. It then fills the title, place name and address with
 * RainbowText spans, coloured by arrival and drop-off state. Finally it sets a row click that
 * records a trace event and opens the node's delivery list page.
 */
package com.didi.rider.business.ongoingtrip.nodelist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.rider.R;
import com.didi.rider.business.ongoingtrip.nodedetail.StationDeliverListPage;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didi.rider.util.DateUtil;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.RainbowText;

public class OnGoingNodeDetailBinder extends ItemBinder {

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    public void bind(ItemViewHolder holder, Object data) {
        bindNodeDetail((ItemHolder<NodeDetailEntity>) holder, (NodeDetailEntity) data);
    }

    @Override
    public Class bindDataType() {
        return NodeDetailEntity.class;
    }

    public ItemHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.rider_layout_ongoing_node_list_item, parent, false);
        return new ItemHolder<>(view);
    }

    public void bindNodeDetail(ItemHolder<NodeDetailEntity> holder, final NodeDetailEntity data) {
        bindStatus(holder, data);

        // isPickup chooses the format string. The first argument is the formatted arrival time
        // plus a trailing space, used only for arrived nodes and otherwise empty. The 1000L factor
        // keeps the scaled arrivalTime in long arithmetic, so it cannot overflow int. The second
        // argument is the delivery count, so deliveryList must be non-null.
        String title = String.format(getContext(holder).getString(data.isPickup() ? R.string.rider_ongoing_trip_take : R.string.rider_ongoing_trip_deliver),
                data.isArrived ? DateUtil.formatTime(data.arrivalTime * 1000L) + " " : "",
                data.deliveryList.size());

        if (!TextUtils.isEmpty(title)) {
            // Arrived rows are grey with normal weight. All other rows are bold, green for
            // drop-off and orange otherwise. bindArriveTime repeats the same colour rule for the
            // status label.
            RainbowText.with((TextView) holder.binder.getView(R.id.tv_number_title))
                    .text(title)
                    .color(data.isArrived ? 0xFF999999 : data.isDropoff() ? 0xFF31B77E : 0xFFFF6325)
                    .style(data.isArrived ? Typeface.NORMAL : Typeface.BOLD)
                    .insert()
                    .build();
        }

        // Name and address are written only when they are non-empty. An empty value skips the
        // update and leaves the view's existing text.
        if (!TextUtils.isEmpty(data.name)) {
            RainbowText.with((TextView) holder.binder.getView(R.id.tv_address_name))
                    .text(data.name)
                    .color(data.isArrived ? 0xFF666666 : 0xFF333333)
                    .insert()
                    .build();
        }

        if (!TextUtils.isEmpty(data.address)) {
            // The address line is two spans: a location icon first, done or normal by arrival
            // state, then the address text.
            RainbowText.with((TextView) holder.binder.getView(R.id.tv_poi_address))
                    .image(data.isArrived ? R.drawable.rider_icon_trip_poi_location_done :
                            R.drawable.rider_icon_trip_poi_location_normal)
                    .insert()
                    .text(data.address)
                    .color(data.isArrived ? 0xFF999999 : 0xFF63676E)
                    .insert()
                    .build();
        }

        // The listener captures the current entity, so each rebind of a reused holder replaces it
        // with one tied to the new row.
        holder.binder.setOnClickListener(R.id.ongoingNodeListItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first trace argument is 1 for rows not yet arrived and 0 for arrived rows,
                // sent with the node's orderIndex.
                TraceUtil.trackTripOverviewItemClick(!data.isArrived ? 1 : 0, data.orderIndex);
                StationDeliverListPage.openPage(data);
            }
        });
    }

    /**
     * There are three cases. Arrived rows hide the distance views and show no status. Departed
     * rows switch on status: 130 and 150 hide distance and show the take or deliver text, while
     * 120 and 140 show distance with the on-the-way text. Rows neither arrived nor departed show
     * distance with no status. For example, a departed row with status 140 calls bindDistance and
     * passes the on-the-way string on. A departed row with another code leaves the distance views
     * as they were, and its null status hides the label.
     */
    private void bindStatus(ItemHolder<NodeDetailEntity> holder, NodeDetailEntity data) {

        String status = null;
        if (data.isArrived) {
            hideDistanceViews(holder);
            status = null;
        } else if (data.isDeparted) {
            switch (data.status) {
                case 130:
                    hideDistanceViews(holder);
                    status = getContext(holder).getString(R.string.rider_ongoing_trip_status_take);
                    break;
                case 150:
                    hideDistanceViews(holder);
                    status = getContext(holder).getString(R.string.rider_ongoing_trip_status_deliver);
                    break;
                case 120:
                    bindDistance(holder, data);
                    status = getContext(holder).getString(R.string.rider_ongoing_trip_on_the_way);
                    break;
                case 140:
                    bindDistance(holder, data);
                    status = getContext(holder).getString(R.string.rider_ongoing_trip_on_the_way);
                    break;
            }
        } else {
            bindDistance(holder, data);
            status = null;
        }

        bindArriveTime(holder, data, status);
    }

    private Context getContext(ItemHolder<NodeDetailEntity> holder) {
        return holder.itemView.getContext();
    }

    /**
     * The divider and status label are shown or hidden together, so the divider never appears
     * without the label. A null or empty status hides both.
     */
    private void bindArriveTime(ItemHolder<NodeDetailEntity> holder, NodeDetailEntity data, String status) {
        if (!TextUtils.isEmpty(status)) {
            holder.binder.setVisibility(R.id.tv_divider, View.VISIBLE);
            holder.binder.setVisibility(R.id.tv_arrivetime_title, View.VISIBLE);
            RainbowText.with((TextView)holder.binder.getView(R.id.tv_arrivetime_title))
                    .text(status)
                    .color(data.isArrived ? 0xFF999999 : data.isDropoff() ? 0xFF31B77E : 0xFFFF6325)
                    .style(data.isArrived ? Typeface.NORMAL : Typeface.BOLD)
                    .insert()
                    .build();
        } else {
            holder.binder.setVisibility(R.id.tv_divider, View.GONE);
            holder.binder.setVisibility(R.id.tv_arrivetime_title, View.GONE);
        }
    }

    private void hideDistanceViews(ItemHolder<NodeDetailEntity> holder) {
        holder.binder.setVisibility(R.id.tv_first_address, View.GONE);
        holder.binder.setVisibility(R.id.div_distance, View.GONE);
        holder.binder.setVisibility(R.id.tv_distance, View.GONE);
    }

    /**
     * Distance appears only when eta exists and both dist and time are non-empty; otherwise all
     * three views are hidden. The first-address view is visible only for departed rows. The shown
     * text comes from eta.toString().
     */
    private void bindDistance(ItemHolder<NodeDetailEntity> holder, NodeDetailEntity data) {
        if (data.eta != null && !TextUtils.isEmpty(data.eta.dist) && !TextUtils.isEmpty(data.eta.time)) {
            if (data.isDeparted) {
                holder.binder.setVisibility(R.id.tv_first_address, View.VISIBLE);
            } else {
                holder.binder.setVisibility(R.id.tv_first_address, View.GONE);
            }
            holder.binder.setVisibility(R.id.div_distance, View.VISIBLE);
            holder.binder.setVisibility(R.id.tv_distance, View.VISIBLE);
            holder.binder.setText(R.id.tv_distance, data.eta.toString());
        } else {
            hideDistanceViews(holder);
        }
    }
}
