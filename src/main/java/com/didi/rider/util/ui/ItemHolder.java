/*
 * A RecyclerView item holder that wraps its item view in a DetailViewHolder, exposed as binder.
 */
package com.didi.rider.util.ui;

import android.view.View;

import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;

public class ItemHolder<T> extends ItemViewHolder<T> {

    public DetailViewHolder binder;

    public ItemHolder(View item) {
        super(item);
        binder = new DetailViewHolder(item);
    }
}
