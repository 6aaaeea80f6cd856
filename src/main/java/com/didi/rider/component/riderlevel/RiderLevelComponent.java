package com.didi.rider.component.riderlevel;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.component.RiderMvpBaseComponent;

/**
 * Card of the receive-order page that shows the rider's level; it follows AccountRepo's rider
 * level, which the page fetches on resume.
 */
public class RiderLevelComponent extends RiderMvpBaseComponent {

    public RiderLevelComponent(ViewGroup parentView) {
        super(parentView);
    }

    @Override
    protected IView onCreateView() {
        // Each component gets its own view and presenter.
        return new RiderLevelView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        // The presenter subscribes to the rider level in its onCreate.
        return new RiderLevelPresenter();
    }
}
