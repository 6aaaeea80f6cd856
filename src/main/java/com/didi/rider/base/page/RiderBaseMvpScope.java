/*
 * MVP scope that reports page resume and pause to TraceUtil, each after the superclass has handled
 * the event.
 */
package com.didi.rider.base.page;

import com.didi.app.nova.skeleton.mvp.MvpScope;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.util.TraceUtil;

/**
 * description: 基类Scope
 */
public class RiderBaseMvpScope<V extends RiderMvpView,
        P extends RiderMvpPresenter> extends MvpScope<V, P> {
    @Override
    public void onResume() {
        super.onResume();
        TraceUtil.trackPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TraceUtil.trackPagePause(this);
    }
}
