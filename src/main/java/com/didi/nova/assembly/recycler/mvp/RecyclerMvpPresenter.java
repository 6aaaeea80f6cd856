package com.didi.nova.assembly.recycler.mvp;

import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.data.DataListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of a list screen: it holds the list's adapter and fills it with sections of data
 * (data managers) that its view's binders show.
 */
public abstract class RecyclerMvpPresenter<V extends IView> extends MvpPresenter<V> {

    /**
     * Made on first use, so the view can ask for it before or after onCreate; every call gets the
     * same adapter.
     */
    private BinderAdapter adapter;

    /**
     * Fills the list's sections first thing when the presenter is created.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // After super.onCreate, so subclasses fill their sections on a presenter that is already
        // created.
        initDataManagers();
    }

    /**
     * Makes the list's sections and adds them; none by default.
     */
    protected void initDataManagers() {
    }

    public BinderAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BinderAdapter();
        }
        return adapter;
    }

    /**
     * A section holding the given items, not yet in the list.
     */
    public <T> ChildDataListManager<T> createChildDataListManager(List<T> items) {
        return new ChildDataListManager<>(items);
    }

    /**
     * A section holding one item, not yet in the list.
     */
    public <T> ChildDataListManager<T> createChildDataItemManager(T item) {
        // A null item still makes a section of one null entry.
        List<T> items = new ArrayList<>(1);
        items.add(item);
        return new ChildDataListManager<>(items);
    }

    /**
     * Adds the sections at the end of the list, in order.
     */
    public void addDataManager(DataListManager... managers) {
        // Added in argument order; passing no managers adds nothing.
        for (DataListManager manager : managers) {
            getAdapter().addDataManager(manager);
        }
    }

    public void addDataManagers(DataListManager... managers) {
        // Only another name for addDataManager.
        addDataManager(managers);
    }

    public void removeDataManager(DataListManager manager) {
        // Goes through getAdapter, so this works even before the adapter exists; it is created on
        // the spot.
        getAdapter().removeDataManager(manager);
    }

    public void clearDataManagers() {
        getAdapter().clearDataManagers();
    }
}
