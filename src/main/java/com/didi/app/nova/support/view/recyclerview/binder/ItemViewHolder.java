/*
 * Row holder that remembers the item and binder last bound to it; the binder base class sets both
 * just before its bind runs, so getItem returns the current row's item during and after binding.
 */
package com.didi.app.nova.support.view.recyclerview.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The view holder of one list row, with the item it shows now.
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    private T item;
    private ItemBinder binder;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public T getItem() {
        return item;
    }

    public ItemBinder getItemBinder() {
        return binder;
    }

    /**
     * Package-private so only the binder code sets it, keeping item and binder in step.
     */
    void setItem(T item, ItemBinder binder) {
        this.item = item;
        this.binder = binder;
    }
}
