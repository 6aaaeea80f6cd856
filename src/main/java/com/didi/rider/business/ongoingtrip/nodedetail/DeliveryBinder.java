/*
 * Abstract list binder that renders one DeliveryEntity as a row in the node detail list. The row
 * shows the order count title, shop name, customer name, address, remark and a details link.
 * Clicks on the customer phone icon and the details link go to the ListItemClickListener
 * callbacks, which subclasses supply.
 */
package com.didi.rider.business.ongoingtrip.nodedetail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.rider.R;
import com.didi.rider.business.ongoingtrip.ListItemClickListener;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.ItemHolder;

public abstract class DeliveryBinder extends
        ItemBinder<DeliveryEntity, ItemHolder<DeliveryEntity>>
        implements ListItemClickListener<DeliveryEntity> {

  @Override
  public ItemHolder create(LayoutInflater inflater, ViewGroup container) {
    return new ItemHolder(inflater.inflate(R.layout.rider_layout_node_detail_list_item, container, false));
  }

  @Override
  public void bind(ItemHolder<DeliveryEntity> holder, final DeliveryEntity item) {
    // The unit string is looked up again to find where it starts, and from there to the end is
    // sized at 18dp, with the true flag meaning dip units. For a title "3 X", only "X" is enlarged
    // and the number keeps the layout's size.
    String textTitle = item.deliveryNumber + " " + getContext(holder).getString(R.string.rider_trip_delivery_unit);
    SpannableString spanTitle = new SpannableString(textTitle);
    spanTitle.setSpan(new AbsoluteSizeSpan(18, true), textTitle.indexOf(getContext(holder).getString(R.string.rider_trip_delivery_unit)), textTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.binder.setText(R.id.tv_number_title, spanTitle);

    // 订单已完成或状态为140时展示门店名称和顾客电话，否则隐藏
    if (item.isFinished() || item.status == 140) {
      holder.binder.setVisibleText(R.id.tv_shop_name, item.shopName);
      holder.binder.setVisibility(R.id.img_customer_phone, View.VISIBLE);
      // The listener captures this row's item, so rebinding a recycled holder replaces it with the
      // new item's phone and session values.
      holder.binder.setOnClickListener(R.id.img_customer_phone, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TraceUtil.trackNodePhoneClick(2, item.deliveryId);
          onCustomerPhoneCall(item.customerPhone, item.riderCustomerSessionData, item.riderCustomerSessionStatus, item.deliveryId);
        }
      });
    } else {
      holder.binder.setVisibility(R.id.tv_shop_name, View.GONE);
      holder.binder.setVisibility(R.id.img_customer_phone, View.GONE);
    }

    holder.binder.setVisibleText(R.id.tv_customer_name, item.customerName);
    // The address is hidden when hideCustomerAddress is any non-zero value or the address is null
    // or empty; otherwise it fills a formatted prefix string.
    if (item.hideCustomerAddress != 0 || TextUtils.isEmpty(item.customerAddress)) {
      holder.binder.setVisibility(R.id.tv_customer_addressdes, View.GONE);
    } else {
      holder.binder.setVisibleText(R.id.tv_customer_addressdes, getContext(holder).getString(R.string.rider_trip_customer_address_prefix, item.customerAddress));
    }

    if (TextUtils.isEmpty(item.customerRemark)) {
      holder.binder.setVisibility(R.id.tv_remark, View.GONE);
    } else {
      // The remark prefix and text are concatenated, not passed as a format argument.
      holder.binder.setVisibleText(R.id.tv_remark, getContext(holder).getString(R.string.rider_trip_customer_remark_prefix) + item.customerRemark);
    }
    // Every row's details link forwards its item to onListItemClicked, whatever its status.
    holder.binder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onListItemClicked(item);
      }
    });
  }

  private Context getContext(ItemHolder<DeliveryEntity> holder) {
    return holder.itemView.getContext();
  }

  @Override
  public Class bindDataType() {
    return DeliveryEntity.class;
  }
}
