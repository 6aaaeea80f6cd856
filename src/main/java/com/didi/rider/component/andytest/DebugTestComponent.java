/*
 * Pairs a new DebugTestView with a bare RiderMvpPresenter for the debug test panel.
 */
package com.didi.rider.component.andytest;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.base.mvp.RiderMvpPresenter;

/**
 * 应用测试: the debug page's panel of test buttons.
 */
public class DebugTestComponent extends RiderMvpBaseComponent {

    public DebugTestComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected IView onCreateView() {
        return new DebugTestView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        // The generic presenter adds no logic, so the view's own click handler is all the panel
        // does.
        return new RiderMvpPresenter<DebugTestView>();
    }
}
