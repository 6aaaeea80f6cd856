/*
 * Renders the single text row that warns about outdated packages. The presenter supplies the
 * message as a plain String, and bindDataType declares String as the item type this binder
 * handles.
 */
package com.didi.rider.business.triplist.packagebox;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.rider.R;
import com.didi.rider.util.ui.ItemHolder;

public class PackageWarningBinder extends ItemBinder {

    @Override
    public void bind(ItemViewHolder holder, Object data) {
        bindItem((ItemHolder) holder, (String) data);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup container) {
        return createHolder(inflater, container);
    }

    public ItemHolder<String> createHolder(LayoutInflater inflater, ViewGroup container) {
        return new ItemHolder<>(inflater.inflate(R.layout.rider_page_package_warning_item, container, false));
    }

    public void bindItem(ItemHolder<String> holder, String data) {
        // The string is shown as given, with no formatting added here.
        holder.binder.setText(R.id.rider_page_package_warning, data);
    }

    @Override
    public Class<String> bindDataType() {
        return String.class;
    }
}
