/*
 * Page for a trip's income details: it registers itself with the router on construction, logs a
 * cost-detail show trace when the presenter is made, and builds OrderIncomeDetailPresenter from a
 * trip id string taken from the page arguments.
 */
package com.didi.rider.business.triplist;

import android.view.View;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.business.triplist.income.OrderIncomeDetailPresenter;
import com.didi.rider.business.triplist.income.OrderIncomeDetailView;
import com.didi.rider.util.TraceUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class OrderIncomePage extends RiderBaseMvpScope {
    private Logger2 logger;

    public OrderIncomePage() {
        super();
        logger = Loggers.getLogger("RiderOrderIncomePage");
        Router.register("main/order_income_detail", this);
    }

    @Override
    protected IPresenter createPresenter() {
        TraceUtil.trackTripDetailCostShow();
        return new OrderIncomeDetailPresenter(getArgs().getString("bundle_item_income_trip_id"));
    }

    @Override
    protected IView createView(View container) {
        // Unlike the detail and list pages, this view is given the page's title bar.
        return new OrderIncomeDetailView(getTitleBar());
    }
}
