/*
 * Connects the trip overview entrance to the component framework. The base class asks for a
 * presenter and a view through the two hooks, and each call builds a fresh instance.
 */
package com.didi.rider.component.tripoverview;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.rider.base.component.RiderMvpBaseComponent;

public class TripOverviewEntranceComponent extends RiderMvpBaseComponent {

    public TripOverviewEntranceComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected MvpPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected MvpView onCreateView() {
        return createView();
    }

    /**
     * A subclass can override createView or createPresenter to supply its own implementation, and
     * the framework hooks above will use it.
     */
    protected TripOverviewEntranceContract.View createView() {
        return new TripOverviewEntranceView();
    }

    protected TripOverviewEntranceContract.Presenter createPresenter() {
        return new TripOverviewEntrancePresenter();
    }
}
