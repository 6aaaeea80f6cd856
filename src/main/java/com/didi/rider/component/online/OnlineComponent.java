/*
 * Puts the online card into the rider screen by creating an OnlineView and an OnlinePresenter
 * through overridable factory methods. It also passes two view queries through to the host.
 * Subclasses can swap either half by overriding createOnlineView or createOnlinePresenter.
 */
package com.didi.rider.component.online;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.statemachine.RiderStateMachine;

import java.util.List;

public class OnlineComponent extends RiderMvpBaseComponent {

    @Override
    protected MvpPresenter onCreatePresenter() {
        return createOnlinePresenter();
    }

    @Override
    protected MvpView onCreateView() {
        return createOnlineView();
    }

    public OnlineComponent(ViewGroup container) {
        super(container);
    }

    protected OnlineContract.View createOnlineView() {
        return new OnlineView();
    }

    protected OnlineContract.Presenter createOnlinePresenter() {
        return new OnlinePresenter();
    }

    /**
     * While the rider is online, only the part down to the title counts, since getViewStyle
     * returns a pixel offset despite its name; offline, the whole card height is used.
     */
    public int getStickyHeight() {
        return RiderStateMachine.getInstance().isOnline()
                ? ((OnlineContract.View) getLogicView()).getViewStyle()
                : ((OnlineContract.View) getLogicView()).getCardView().getHeight();
    }

    public void setTextBannerList2(List<BannerEntity.BannerItem> data) {
        ((OnlineContract.View) getLogicView()).setTextBannerList(data);
    }

}
