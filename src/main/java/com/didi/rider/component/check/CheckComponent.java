/*
 * Hosts the station check card as an MVP component. The base gets a CheckView and a CheckPresenter
 * through overridable factory methods. The component answers trip card host queries by forwarding
 * them to that view.
 */
package com.didi.rider.component.check;

import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.component.TripCardHost;

public class CheckComponent extends RiderMvpBaseComponent implements TripCardHost{

    public CheckComponent(ViewGroup parentView) {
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

    protected CheckContract.View createView() {
        return new CheckView();
    }

    protected CheckContract.Presenter createPresenter() {
        return new CheckPresenter();
    }

    @Override
    public int getViewStyle() {
        // Both host methods cast the logic view to CheckContract.View on every call instead of
        // caching it. The cast holds while the logic view is the object from createView.
        return ((CheckContract.View) getLogicView()).getViewStyle();
    }

    @Override
    public View getCardView() {
        return ((CheckContract.View) getLogicView()).getCardView();
    }

}
