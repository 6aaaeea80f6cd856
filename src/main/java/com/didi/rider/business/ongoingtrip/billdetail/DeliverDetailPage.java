/*
 * Routable page that shows a bill's details. openBillDetail navigates to it with the bill and trip
 * ids, and the page pairs a BillDetailPresenter with a BillDetailView and records a show event on
 * creation.
 */
package com.didi.rider.business.ongoingtrip.billdetail;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.hotpatch.Hack;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class DeliverDetailPage extends RiderBaseMvpScope {

    private static final String PATH = "/main/deliver_detail";

    /**
     * Extra keys under which the bill and trip ids travel with the route.
     */
    private static final String BILLID_KEY = "billId_key";
    private static final String TRIPID_KEY = "tripId_key";


    public DeliverDetailPage() {
        Router.register("main/deliver_detail", this);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        TraceUtil.trackOrderDetailShow();

    }

    public static void openBillDetail(String billId) {
        openBillDetail(billId, null);
    }

    public static void openBillDetail(String billId, String tripId) {
        // A null bill id makes this a no-op. A null trip id, which the one-argument overload
        // passes, is still put into the extras.
        if (billId == null) {
            return;
        }
        Router.build().path(PATH)
                .putString(BILLID_KEY, billId)
                .putString(TRIPID_KEY, tripId)
                .open();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new BillDetailPresenter();
    }

    @Override
    protected MvpView createView(View view) {
        return new BillDetailView();
    }
}
