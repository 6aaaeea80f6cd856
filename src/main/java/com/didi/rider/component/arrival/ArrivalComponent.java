/*
 * Fits the arrival card into the component framework. It creates an ArrivalView and an
 * ArrivalPresenter as its view and presenter pair, and answers TripCardHost queries by forwarding
 * them to that view.
 */
package com.didi.rider.component.arrival;

import android.view.View;
import android.view.ViewGroup;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.component.TripCardHost;

public class ArrivalComponent extends RiderMvpBaseComponent
        implements TripCardHost {
    public ArrivalComponent(ViewGroup container) {
        super(container);
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected ArrivalContract.View onCreateView() {
        return new ArrivalView();
    }

    @Override
    protected ArrivalContract.Presenter onCreatePresenter() {
        return new ArrivalPresenter();
    }

    @Override
    public int getViewStyle() {
        // Casts the base logic view back to the contract type made in onCreateView; getCardView
        // relies on the same cast.
        return ((ArrivalContract.View) getLogicView()).getViewStyle();
    }

    @Override
    public View getCardView() {
        return ((ArrivalContract.View) getLogicView()).getCardView();
    }
}
