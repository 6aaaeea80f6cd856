/*
 * Plugs the delivery timeout screen into the component base by creating a DeliverTimeoutView and a
 * DeliverTimeoutPresenter when the base asks for them.
 */
package com.didi.rider.component.delivertimeout;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;

public class DeliverTimeoutComponent extends RiderMvpBaseComponent {

    public DeliverTimeoutComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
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
     * Protected factory hooks: a subclass can override either one to substitute its own Contract
     * implementation while onCreateView and onCreatePresenter stay fixed.
     */
    protected Contract.View createView() {
        return new DeliverTimeoutView();
    }

    protected Contract.Presenter createPresenter() {
        return new DeliverTimeoutPresenter();
    }

}
