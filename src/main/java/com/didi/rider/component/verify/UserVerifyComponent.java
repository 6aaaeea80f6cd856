/*
 * Builds the verification card by giving the base component its presenter and view. The two create
 * methods are protected hooks, so a subclass can swap either half while onCreatePresenter and
 * onCreateView keep delegating to them.
 */
package com.didi.rider.component.verify;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;

/**
 * 认证组件
 */
public class UserVerifyComponent extends RiderMvpBaseComponent {

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public UserVerifyComponent(final ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The value returned here is what onCreateView hands to the base component.
     */
    protected Contract.View createView() {
        return new UserVerifyView();
    }

    protected Contract.Presenter createPresenter() {
        return new UserVerifyPresenter();
    }
}
