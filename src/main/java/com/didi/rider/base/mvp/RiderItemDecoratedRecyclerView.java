/*
 * List view base with pull-to-refresh and load-more turned off, and an optional item decoration
 * supplied by subclasses through provideItemDecoration.
 */
package com.didi.rider.base.mvp;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.nova.assembly.recycler.mvp.RecyclerMvpView;

public abstract class RiderItemDecoratedRecyclerView<P extends com.didi.nova.assembly.recycler.mvp.RecyclerMvpPresenter> extends RecyclerMvpView<P> {

    public RiderItemDecoratedRecyclerView() {

    }

    @Override
    public void onCreate() {
        ButterKnife.bind(this, getView());
        super.onCreate();
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        mSodaRecyclerView.setPullToRefreshEnable(false);
        mSodaRecyclerView.setFootLoadMoreEnable(false);
        // provideItemDecoration is called twice, so a subclass that builds a new decoration on
        // each call has the second instance added.
        if (provideItemDecoration() != null) {
            mSodaRecyclerView.addItemDecoration(provideItemDecoration());
        }
    }

    /**
     * Returning null, the default, adds no decoration.
     */
    protected RecyclerView.ItemDecoration provideItemDecoration() {
        return null;
    }
}
