/*
 * MVP component base that binds the view and presenter types to the rider RiderMvpView and
 * RiderMvpPresenter bases and passes the container to MvpComponent.
 */
package com.didi.rider.base.component;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;

public class RiderMvpBaseComponent<V extends RiderMvpView,
        P extends RiderMvpPresenter> extends MvpComponent<V, P> {

    public RiderMvpBaseComponent(ViewGroup container) {
        super(container);
    }

}
