/*
 * Page for one trip's detail: it registers itself with the router on construction, logs a show
 * trace each time its presenter is made, and pairs a TripDetailPresenter fed from the page
 * arguments with a TripDetailView.
 */
package com.didi.rider.business.triplist;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.business.triplist.item.TripDetailPresenter;
import com.didi.rider.business.triplist.item.TripDetailView;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class OrderDetailPage extends RiderBaseMvpScope {
    private Logger2 logger;

    public OrderDetailPage() {
        super();
        logger = Loggers.getLogger("RiderOrderDetailPage");
        Router.register("main/order_detail", this);
    }

    @Override
    protected IPresenter createPresenter() {
        TraceUtil.trackTripDetailShow();
        // The trace is logged before the presenter is built; the presenter's input is the bundle
        // stored under "key_order_detail" in the page arguments.
        return new TripDetailPresenter(getArgs().getBundle("key_order_detail"));
    }

    @Override
    protected IView createView(View container) {
        return new TripDetailView();
    }
}
