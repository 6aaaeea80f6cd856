/*
 * MVP view that binds annotated views only after super.onCreate returns, so they are unset during
 * it.
 */
package com.didi.rider.base.mvp;

import butterknife.ButterKnife;

public class RiderMvpView<P extends RiderMvpPresenter> extends com.didi.app.nova.skeleton.mvp.MvpView<P> {
    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getView());
    }
}
