/*
 * Push-message MVP component that wires a PushViewImpl and a PushPresenterImpl to the given view
 * group.
 */
package com.didi.rider.component.push;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;

/**
 * 消息推送
 */
public class PushComponent extends MvpComponent<PushContract.Presenter, PushContract.View> {

    public PushComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected PushContract.View onCreateView() {
        return createView();
    }

    /**
     * Protected factory hooks that the framework callbacks delegate to, so a subclass can supply
     * another view or presenter.
     */
    protected PushContract.View createView() {
        return new PushViewImpl();
    }

    @Override
    protected PushContract.Presenter onCreatePresenter() {
        return createPresenter();
    }

    protected PushContract.Presenter createPresenter() {
        return new PushPresenterImpl();
    }
}
