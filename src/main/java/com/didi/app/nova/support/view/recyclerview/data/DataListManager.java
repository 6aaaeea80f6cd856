/*
 * Ties a list of items to at most one BinderAdapter at a time. It registers with the adapter on
 * attach and asks it to redraw everything when the items change.
 */
package com.didi.app.nova.support.view.recyclerview.data;

import com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter;

import java.util.List;

/**
 * A section of the items of a {@link BinderAdapter}; the adapter shows its sections one after
 * another.
 */
public class DataListManager<T> extends ListDataManager<T> {
    private BinderAdapter adapter;

    public DataListManager() {
    }

    public DataListManager(BinderAdapter adapter) {
        attach(adapter);
    }

    public DataListManager(BinderAdapter adapter, List<T> items) {
        // Items go in before attaching, so they are already there when the adapter adds the
        // section.
        if (items != null) {
            this.items.addAll(items);
        }
        attach(adapter);
    }

    public final void attach(BinderAdapter adapter) {
        // Attaching the same adapter again returns early, so the section is never added to it
        // twice. Passing null only detaches.
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.removeDataManager(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.addDataManager(this);
        }
    }

    public BinderAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onChanged(int start, int count) {
        // start and count are ignored: any change redraws the whole adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
