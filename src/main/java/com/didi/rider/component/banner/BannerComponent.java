/*
 * Wires a banner card into the rider MVP component base. The base asks onCreateView and
 * onCreatePresenter for its view and presenter, and both hand off to factory methods that
 * subclasses can override. setBannerList2 passes a banner list straight to the logic view.
 */
package com.didi.rider.component.banner;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.net.entity.BannerEntity;

import java.util.List;

public class BannerComponent extends RiderMvpBaseComponent {

    public BannerComponent(ViewGroup parentView) {
        super(parentView);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Subclasses override this to swap the view, and onCreateView returns whatever it builds.
     */
    protected BannerContract.View createView() {
        return new BannerView();
    }

    protected BannerContract.Presenter createPresenter() {
        return new BannerPresenter();
    }

    /**
     * The cast holds as long as the logic view is the object built by createView, whose return
     * type is already BannerContract.View.
     */
    public void setBannerList2(List<BannerEntity.BannerItem> bannerList) {
        ((BannerContract.View) getLogicView()).setBannerList(bannerList);
    }
}
