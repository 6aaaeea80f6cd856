package com.didi.rider.base.mvp;

import com.didi.nova.assembly.recycler.mvp.RecyclerMvpPresenter;
import com.didi.nova.assembly.recycler.mvp.RecyclerMvpView;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;

import butterknife.ButterKnife;

/**
 * A list view that inflates its own layout: its @BindView fields are bound before the list is set up.
 */
public abstract class RecyclerLogicView<P extends RecyclerMvpPresenter> extends RecyclerMvpView<P> {

    @Override
    public void onCreate() {
        // Bound before super.onCreate sets up the list, so the @BindView fields are already set
        // when setupSodaRecyclerView and subclass setup run.
        ButterKnife.bind(this, getView());
        super.onCreate();
    }

    /** Nothing more to set up by default. */
    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
    }
}
