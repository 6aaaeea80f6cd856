/*
 * Trip list page: building it registers it with the router under "main/order", and each presenter
 * creation logs a trip show trace and returns a new TripListPresenter paired with a TripListView.
 */
package com.didi.rider.business.triplist;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.business.triplist.list.TripListPresenter;
import com.didi.rider.business.triplist.list.TripListView;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class OrderListPage extends RiderBaseMvpScope {
    private Logger2 logger;

    public OrderListPage() {
        super();
        logger = Loggers.getLogger("RiderOrderListPage");
        Router.register("main/order", this);
    }

    @Override
    protected IPresenter createPresenter() {
        TraceUtil.trackTripShow();
        // The list presenter takes no arguments, unlike the detail and income pages, which read
        // theirs from getArgs().
        return new TripListPresenter();
    }

    @Override
    protected IView createView(View container) {
        return new TripListView();
    }
}
