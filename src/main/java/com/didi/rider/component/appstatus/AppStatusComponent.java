/*
 * Puts the app-status MVP pair into a container. The base component asks for a presenter and a
 * view through onCreatePresenter and onCreateView, and both forward to protected factories that
 * return AppStatusPresenter and AppStatusView.
 */
package com.didi.rider.component.appstatus;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;

public class AppStatusComponent extends RiderMvpBaseComponent<
        AppStatusContract.View, AppStatusContract.Presenter> {

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public AppStatusComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    /**
     * Override createView or createPresenter to supply a different contract implementation. The
     * create hooks always go through these factories.
     */
    protected AppStatusContract.View createView() {
        return new AppStatusView();
    }

    protected AppStatusContract.Presenter createPresenter() {
        return new AppStatusPresenter();
    }

}
