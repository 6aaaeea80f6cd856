/*
 * Joins several data sections end to end into one list of positions: the count is the sum of
 * section sizes, and a position is resolved by walking the sections in the order they were added.
 * Each item's view type is the index of the first registered binder that accepts it, and that
 * index is looked up again to make and fill the row.
 */
package com.didi.app.nova.support.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.data.DataListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of its sections in order, each row made by the binder registered for the item's
 * class.
 */
public class BinderAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final List<ItemBinder> binders = new ArrayList<>();
    private final List<DataListManager> managers = new ArrayList<>();

    public void registerBinder(ItemBinder binder) {
        // Duplicates are skipped so each binder keeps one index, and therefore one view type.
        if (binder != null && !binders.contains(binder)) {
            binders.add(binder);
        }
    }

    public List<ItemBinder> getBinders() {
        return binders;
    }

    public void addDataManager(DataListManager manager) {
        if (manager == null || managers.contains(manager)) {
            return;
        }
        managers.add(manager);
        // The section is told of this adapter, then the whole list redraws because the section's
        // rows are new positions.
        manager.attach(this);
        notifyDataSetChanged();
    }

    public void removeDataManager(DataListManager manager) {
        if (managers.remove(manager)) {
            notifyDataSetChanged();
        }
    }

    public void clearDataManagers() {
        managers.clear();
        notifyDataSetChanged();
    }

    public List<DataListManager> getDataManagers() {
        return managers;
    }

    /**
     * The item at a list position, across the sections.
     */
    public Object getItem(int position) {
        // Example: sections of sizes 3 and 2, position 4: 4 is not below 3, so offset becomes 1,
        // which falls in the second section. Position 5 or more throws.
        int offset = position;
        for (DataListManager m : managers) {
            if (offset < m.size()) {
                return m.get(offset);
            }
            offset -= m.size();
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    /**
     * The binder that shows the item at a position, or null.
     */
    public ItemBinder getBinder(int position) {
        Object item = getItem(position);
        // The first binder that accepts wins, so one registered earlier for a wider type hides a
        // later, more specific one.
        for (ItemBinder b : binders) {
            if (b.canBindData(item)) {
                return b;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataListManager m : managers) {
            count += m.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ItemBinder binder = getBinder(position);
        if (binder == null) {
            throw new IllegalStateException("no binder for " + getItem(position));
        }
        // The binder's index is the view type; e.g. the second registered binder gives type 1.
        return binders.indexOf(binder);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The binder comes from the holder's view type rather than a fresh search; bindRow stores
        // item and binder on the holder before calling bind.
        ItemBinder.bindRow(binders.get(holder.getItemViewType()), holder, getItem(position));
    }
}
