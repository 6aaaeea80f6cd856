/*
 * Registers itself with the router as main/whole_trip when constructed, and navigateToWholeTrip
 * opens /main/whole_trip. After the base onCreate it records a trip-overview show trace. It
 * supplies the OnGoingTripNodeListView and OnGoingTripNodeListPresenter that the MVP scope
 * connects.
 */
package com.didi.rider.business.ongoingtrip.nodelist;

import android.view.View;

import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

/**
 * 行程总览页
 *
 */
@Route
public class OnGoingTripNodeListPage extends RiderBaseMvpScope {


    public OnGoingTripNodeListPage() {
        Router.register("main/whole_trip", this);
    }

    public static void navigateToWholeTrip() {
        Router.request()
                .path("/main/whole_trip")
                .open();
    }

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        TraceUtil.trackTripOverviewShow();
    }

    @Override
    protected com.didi.app.nova.skeleton.mvp.IView createView(View view) {
        return new OnGoingTripNodeListView();
    }


    @Override
    protected com.didi.app.nova.skeleton.mvp.IPresenter createPresenter() {
        return new OnGoingTripNodeListPresenter();
    }


}
