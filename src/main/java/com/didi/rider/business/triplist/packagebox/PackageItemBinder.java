/*
 * Renders one package row of the list: shop and item names, the package number coloured by status,
 * an optional status tag and, for overdue packages only, a confirm button. The framework calls
 * create to inflate a row and bind to fill it. bind casts the raw item to a package entity, and
 * bindDataType names that entity as the type this binder handles. A confirm tap goes through
 * onConfirmClick to the Update listener given to the constructor, which does the dialog and
 * network work.
 */
package com.didi.rider.business.triplist.packagebox;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.rider.R;
import com.didi.rider.net.entity.tripoverview.PackageListEntity;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.rider.util.ui.RainbowText;
import com.didichuxing.swarm.launcher.context.ContextHolder;

public class PackageItemBinder extends ItemBinder {

    // 1dp 对应的像素值
    private static int unit = SizeUtils.dip2px(ContextHolder.getService(Application.class), 1.0F);

    /**
     * May be null; in that case confirm taps do nothing.
     */
    private final PackageListPresenter.Update updateListener;

    @Override
    public void bind(ItemViewHolder holder, Object data) {
        bindItem((ItemHolder) holder, (PackageListEntity.PackageEntity) data);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public PackageItemBinder(PackageListPresenter.Update updateListener) {
        this.updateListener = updateListener;
    }

    public ItemHolder<PackageListEntity.PackageEntity> createHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ItemHolder<>(inflater.inflate(R.layout.rider_page_package_list_item, parent, false));
    }

    // 绑定包裹item
    public void bindItem(ItemHolder<PackageListEntity.PackageEntity> holder, PackageListEntity.PackageEntity data) {
        holder.binder.setText(R.id.rider_page_package_shopName, data.shopName);   // 商家名
        holder.binder.setText(R.id.rider_page_package_itemName, data.itemName);   // 商品名
        // Only delivering and outdated packages get a tag; every other status hides the tag and
        // the confirm button.
        switch (data.status) {
            case PackageListEntity.PackageEntity.STATUS_DELIVERING: //配送中
                // Delivering numbers are green, and the tag's background call below uses the same
                // green value.
                holder.binder.setText(R.id.rider_page_package_num, RainbowText.with((TextView) null).text(data.number).color(0xFF31B77E).size(28 * unit).insert().getText());
                holder.binder.setText(R.id.rider_page_package_tag, "配送中");
                // The extra single-space segment leaves a space after the tag text within the same
                // string.
                holder.binder.setText(R.id.rider_page_package_tag, RainbowText.with((TextView) null).text("配送中").size(12 * unit)
                        .bgWithStrock(0xFF31B77E, 0, 0, 2 * unit, 0xFF31B77E, 2).insert().text(" ").insert().getText());
                holder.binder.setVisibility(R.id.rider_page_package_tag, View.VISIBLE);
                holder.binder.setVisibility(R.id.rider_page_package_confirm_recycled_container, View.GONE);
                break;
            case PackageListEntity.PackageEntity.STATUS_OUTDATED: // 逾期待领取
                // Overdue numbers are grey, and the tag text comes from a string resource rather
                // than a literal.
                holder.binder.setText(R.id.rider_page_package_num, RainbowText.with((TextView) null).text(data.number).color(0xFF999999).size(28 * unit).insert().getText());
                holder.binder.setText(R.id.rider_page_package_tag, RainbowText.with((TextView) null)
                        .text(holder.binder.getItemView().getContext().getString(R.string.rider_package_outdated))
                        .size(12 * unit).bgWithStrock(0xFFF93F3F, 0, 0, 2 * unit, 0xFFF93F3F, 2).insert().text(" ").insert().getText());
                holder.binder.setVisibility(R.id.rider_page_package_tag, View.VISIBLE);
                // Only this branch shows the confirm container; the other branches hide it. A
                // click listener left on a recycled row from an earlier overdue binding therefore
                // stays out of sight.
                holder.binder.setVisibility(R.id.rider_page_package_confirm_recycled_container, View.VISIBLE);
                // The lambda captures this row's entity and holder, so the listener receives the
                // package that was bound to the row.
                holder.binder.setOnClickListener(R.id.rider_page_package_confirm_recycled, v -> onConfirmClick(data, holder, v));
                break;
            default:
                // Every other status shows a dark number with neither tag nor button.
                holder.binder.setText(R.id.rider_page_package_num, RainbowText.with((TextView) null).text(data.number).color(0xFF333333).size(28 * unit).insert().getText());
                // Status 4 and 6 set the tag text and make it visible again, so a recycled
                // row hidden here shows the tag once it is rebound to one of those statuses.
                holder.binder.setVisibility(R.id.rider_page_package_tag, View.GONE);
                holder.binder.setVisibility(R.id.rider_page_package_confirm_recycled_container, View.GONE);
                break;
        }
    }

    /**
     * Only forwards the tap; disabling the button and sending the request are left to the
     * listener.
     */
    final void onConfirmClick(PackageListEntity.PackageEntity packageEntity, ItemHolder<PackageListEntity.PackageEntity> holder, View v) {
        if (updateListener != null) {
            updateListener.report(packageEntity, holder);
        }
    }

    @Override
    public Class<PackageListEntity.PackageEntity> bindDataType() {
        return PackageListEntity.PackageEntity.class;
    }
}
