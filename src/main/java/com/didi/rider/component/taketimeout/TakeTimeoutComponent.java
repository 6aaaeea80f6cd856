/*
 * Builds a new TakeTimeoutView and a new TakeTimeoutPresenter on each factory call, so one
 * component instance shares no state with another.
 */
package com.didi.rider.component.taketimeout;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.component.RiderMvpBaseComponent;

/**
 * Wires TakeTimeoutView to TakeTimeoutPresenter, the content of the waiting-timeout page.
 */
public class TakeTimeoutComponent extends RiderMvpBaseComponent {

    public TakeTimeoutComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected IView onCreateView() {
        return new TakeTimeoutView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return new TakeTimeoutPresenter();
    }
}
