/*
 * Loads the fee breakdown of one trip and turns it into rows for OrderIncomeDetailView. onCreate
 * subscribes to TripInfoRepo.fetchInfo with the trip id given to the constructor, and results
 * reach onResourceReceived. On an error it shows the empty or retry view. On success it adds a
 * total price row, an optional list of fee rows, and a title-bar action that routes to the fee
 * rule URL. subscribeResources is package-visible so that the view's retry button can call it
 * again.
 */
package com.didi.rider.business.triplist.income;

import android.view.View;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.R;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.business.triplist.item.detail.DetailItem;
import com.didi.rider.business.triplist.item.detail.DetailListItem;
import com.didi.rider.business.triplist.item.price.PriceItem;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.order.TripInfoRepo;
import com.didi.rider.net.entity.triplist.FeeDetailEntity;
import com.didi.rider.net.entity.triplist.FeeItemEntity;
import com.didi.rider.util.TipUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.soda.router.Router;

import java.util.ArrayList;
import java.util.List;

public class OrderIncomeDetailPresenter extends ResourcePresenter<OrderIncomeDetailView, Resource<FeeDetailEntity>> {

    /**
     * Set once in the constructor; when it is null or empty, subscribeResources returns early, so
     * no request is made and nothing is rendered.
     */
    private String tripId;

    public OrderIncomeDetailPresenter(String tripId) {
        this.tripId = tripId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        subscribeResources();
    }

    @Override
    protected void onLoaded() {
        getLogicView().hiderPageLoading();
    }

    void subscribeResources() {
        if (TextUtil.isEmpty(tripId)) {
            return;
        }
        // Each call, including each retry from the view, starts a new fetchInfo observation that
        // feeds getResourceCallback().
        RepoFactory.getRepo(TripInfoRepo.class).fetchInfo(tripId).observe(getScopeContext(), getResourceCallback());
    }

    @Override
    public void initDataManagers() {
    }

    @Override
    protected void onResourceReceived(Resource<FeeDetailEntity> resource) {
        // Only the ERROR and SUCCESS statuses are handled; any other status is ignored here.
        if (resource.status == Resource.Status.ERROR) {
            handleError(resource.message);
        } else if (resource.status == Resource.Status.SUCCESS) {
            onResourceCompleted(resource.data);
        }
    }

    /**
     * Rows are added in a fixed order: first the total price, then the fee items if there are any.
     */
    private void onResourceCompleted(final FeeDetailEntity feeDetail) {
        getLogicView().showListView();
        addDataManagers(createChildDataItemManager(
                PriceItem.create(feeDetail.totalFee, "", tripId, "source_trip_income_detail")));

        List<FeeItemEntity> feeItems = feeDetail.feeList;
        if (feeItems != null && feeItems.size() > 0) {
            List<DetailItem> list = new ArrayList<>();
            for (FeeItemEntity feeItem : feeItems) {
                // The first flag is true only when the fee is below zero, so -3 gives true and 0
                // gives false; the same fee value is also passed as the amount.
                list.add(DetailItem.create(feeItem.fee < 0, feeItem.name, feeItem.fee, feeItem.desc, feeItem.content, feeItem.isRed()));
            }
            // DetailListItem wraps the list and getItems() supplies the rows for one list manager;
            // this step is skipped when feeList is null or empty.
            addDataManagers(createChildDataListManager(DetailListItem.create(list).getItems()));
        }
        // The rule link is only set on success; the listener captures this response's feeDetail,
        // so a click opens its feeRuleUrl.
        getLogicView().setPriceRule(getContext().getString(R.string.rider_trip_income_detail_price_rule), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPriceRule(feeDetail, view);
            }
        });
    }

    /**
     * Routes to feeDetail.feeRuleUrl; the view argument is not read.
     */
    static final void openPriceRule(FeeDetailEntity feeDetail, View view) {
        Router.getInstance().path(feeDetail.feeRuleUrl).open();
    }

    private void handleError(String message) {
        TipUtil.showTip(getContext(), message);
        // Only the exact message "type_size_zero" shows the empty view; any other message shows
        // the retry view, whose button calls subscribeResources again.
        if (message.equals("type_size_zero")) {
            getLogicView().showEmptyView();
        } else {
            getLogicView().showRetryView();
        }
    }
}
