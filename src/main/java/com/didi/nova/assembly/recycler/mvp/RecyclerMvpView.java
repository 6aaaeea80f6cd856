package com.didi.nova.assembly.recycler.mvp;

import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaLinearLayoutManager;
import com.didi.nova.assembly.ui.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a list screen: it names its recycler view, sets it up, and lists with the
 * presenter's adapter through the binders it registers.
 */
public abstract class RecyclerMvpView<P extends RecyclerMvpPresenter> extends MvpView<P> implements BaseView<P> {

    protected SodaRecyclerView mSodaRecyclerView;
    /**
     * Binders registered while there is no presenter wait here until onCreate.
     */
    private final List<ItemBinder> pendingBinders = new ArrayList<>();

    /**
     * The recycler view of the inflated layout.
     */
    public abstract SodaRecyclerView generateSodaRecyclerView();

    public abstract void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView);

    /**
     * Adds a binder for one kind of item; it works before or after the list is set up.
     */
    public void registerBinder(ItemBinder binder) {
        // The presenter may not be attached yet when a subclass registers binders.
        if (getPresenter() != null) {
            getPresenter().getAdapter().registerBinder(binder);
        } else {
            pendingBinders.add(binder);
        }
    }

    /**
     * Registers the binders of the list's kinds of item; none by default.
     */
    protected void initItemBinders() {
    }

    /**
     * Whether the list gets a vertical linear layout when it has none.
     */
    protected boolean useLinearLayout() {
        return true;
    }

    public SodaRecyclerView getSodaRecyclerView() {
        return mSodaRecyclerView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mSodaRecyclerView = generateSodaRecyclerView();
        initItemBinders();
        // Registered after initItemBinders; onCreate relies on the presenter being attached by
        // now.
        for (ItemBinder binder : pendingBinders) {
            getPresenter().getAdapter().registerBinder(binder);
        }
        // Cleared so that no binder is registered twice.
        pendingBinders.clear();
        // With no recycler view the binders are still registered, but nothing is set up or shown.
        if (mSodaRecyclerView != null) {
            // A layout manager that is already set, from the layout or from
            // generateSodaRecyclerView, is kept.
            if (mSodaRecyclerView.getLayoutManager() == null && useLinearLayout()) {
                mSodaRecyclerView.setLayoutManager(new SodaLinearLayoutManager(getContext()));
            }
            // Runs before the adapter is attached.
            setupSodaRecyclerView(mSodaRecyclerView);
            mSodaRecyclerView.setAdapter(getPresenter().getAdapter());
        }
    }
}
