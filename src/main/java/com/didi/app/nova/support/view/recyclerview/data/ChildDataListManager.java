package com.didi.app.nova.support.view.recyclerview.data;

import com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter;

import java.util.List;

/**
 * A section made with its first items, joined to an adapter when the list adds it.
 */
public class ChildDataListManager<T> extends DataListManager<T> {
    /**
     * Shown by no adapter until it is attached or passed to addDataManager.
     */
    public ChildDataListManager(List<T> items) {
        super(null, items);
    }

    public ChildDataListManager(BinderAdapter adapter, List<T> items) {
        super(adapter, items);
    }
}
