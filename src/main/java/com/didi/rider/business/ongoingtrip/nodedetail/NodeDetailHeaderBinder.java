/*
 * Abstract binder for the node detail list header. It shows a title with pickup or deliver wording
 * and the order count, the place name, and the address behind a location icon. Pickup nodes also
 * get a phone button that forwards to onShopPhoneCall, using the first phone and the first
 * delivery's shop session values.
 */
package com.didi.rider.business.ongoingtrip.nodedetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.business.ongoingtrip.ListItemClickListener;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.tripoverview.NodeDetailEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.RainbowText;

public abstract class NodeDetailHeaderBinder extends ItemBinder<NodeDetailEntity, ItemHolder<NodeDetailEntity>> implements ListItemClickListener<NodeDetailEntity> {

  @Override
  public ItemHolder create(LayoutInflater inflater, ViewGroup container) {
    return new ItemHolder(inflater.inflate(R.layout.rider_layout_node_detail_list_header, container, false));
  }

  @Override
  public void bind(ItemHolder<NodeDetailEntity> holder, final NodeDetailEntity item) {
    // The chosen string is a format that receives the delivery count; with three deliveries, 3 is
    // substituted.
    holder.binder.setText(R.id.tv_main_title,
        String.format(item.isPickup() ? holder.itemView.getContext().
                getString(R.string.rider_trip_node_detail_head_binder_take) : holder.itemView.getContext().
                getString(R.string.rider_trip_node_detail_head_binder_deliver),
            item.deliveryList.size()));
    holder.binder.setVisibleText(R.id.tv_node_detail_address_name, item.name);
    // RainbowText writes the location icon followed by the address into the TextView. An empty
    // address skips this entirely.
    if (!TextUtils.isEmpty(item.address)) {
      RainbowText.of((TextView) holder.binder.getView(R.id.tv_node_detail_addressdesc))
          .image(R.drawable.rider_icon_trip_poi_location_normal).insert().text(item.address).insert()
          .build();
    }
    if (item.isPickup()) {
      holder.binder.setVisibility(R.id.img_station_address_phone, View.VISIBLE);
      holder.binder.setOnClickListener(R.id.img_station_address_phone, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // With deliveries, the first one supplies the order id and shop session values, and the
          // phone is the first entry of phones, or "" when there is none. Without deliveries,
          // every string is empty and a fixed status of 3 is passed.
          if (item.deliveryList != null && item.deliveryList.size() > 0) {
            DeliveryEntity deliveryEntity = item.deliveryList.get(0);
            String orderId = deliveryEntity.deliveryId;
            TraceUtil.trackNodePhoneClick(1, orderId);
            onShopPhoneCall(item.phones != null && !item.phones.isEmpty() ? item.phones.get(0) : "",
                    deliveryEntity.riderShopSessionData,
                    deliveryEntity.riderShopSessionStatus, orderId);
          } else {
            onShopPhoneCall("", "", 3, "");
          }
        }
      });
    } else {
      // Non-pickup nodes hide the phone button, so no call can start from the header.
      holder.binder.setVisibility(R.id.img_station_address_phone, View.GONE);
    }
  }

  @Override
  public Class bindDataType() {
    return NodeDetailEntity.class;
  }
}
