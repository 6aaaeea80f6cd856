/*
 * Renders String items of the recycler list as group header rows. create inflates the group-item
 * layout into an ItemHolder, and bind puts the string into its title text view. Because
 * bindDataType returns String.class, data of that type is matched to this binder.
 */
package com.didi.rider.business.ongoingtrip.nodelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.rider.R;
import com.didi.rider.util.ui.ItemHolder;

public class NodeGroupTitleBinder extends ItemBinder {


    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    public void bind(ItemViewHolder holder, Object data) {
        // Both casts are unchecked, so a holder or data object of any other type throws
        // ClassCastException here.
        bindGroupTitle((ItemHolder<String>) holder, (String) data);
    }


    @Override
    public Class bindDataType() {
        return String.class;
    }

    public ItemHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.rider_layout_ongoing_node_list_group_item, parent, false);
        return new ItemHolder<>(view);
    }

    public void bindGroupTitle(ItemHolder<String> holder, String title) {
        holder.binder.setText(R.id.tv_group_title, title);
    }
}
