/*
 * Loads trip history page by page from TripPageRepo and turns each page into RecyclerView data
 * managers. Each distinct date gets one header manager and one TripItem list manager, and later
 * pages keep appending to that list. Loading starts at page 1 in onCreate and loadMore requests
 * the next page. onResourceReceived sends SUCCESS and CHANGE results to rendering, and ERROR
 * results to the no-data, no-more or retry states of TripListView. orderIds and childDataMap are
 * never cleared, so a date seen on an earlier page never gets a second header.
 */
package com.didi.rider.business.triplist.list;

import android.os.Bundle;
import android.support.v4.util.LongSparseArray;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.app.nova.support.view.recyclerview.data.DataListManager;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.order.TripPageRepo;
import com.didi.rider.net.entity.triplist.OrderListEntity;
import com.didi.rider.net.entity.triplist.TripEntity;
import com.didi.rider.net.entity.triplist.TripPageEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.SodaRouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TripListPresenter extends ResourcePresenter<TripListView, Resource<TripPageEntity>> {

    /**
     * Last requested page, 1-based: subscribeResources resets it to 1 and postOnLoaded
     * pre-increments it.
     */
    private int pageIndex = 0;
    /**
     * Dates that already have a header, so a date spanning two pages is given one header.
     */
    private Set<Long> orderIds = new HashSet<>();
    /**
     * Trip list manager per date. Trips for a date that continues on the next page are appended
     * under the existing header instead of starting a new section.
     */
    private LongSparseArray<DataListManager<TripItem>> childDataMap = new LongSparseArray<>();

    public TripListPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        postOnLoading();
    }

    @Override
    public void initDataManagers() {

    }

    void loadPage(int pageIndex) {
        // Observed with the presenter's scope context and the resource callback from
        // ResourcePresenter.
        RepoFactory.getRepo(TripPageRepo.class)
                .fetchPage(pageIndex)
                .observe(getScopeContext(), getResourceCallback());
    }

    /**
     * CHANGE and SUCCESS results render the same way.
     */
    private void handleChange(TripPageEntity result) {
        renderOrders(result);
    }

    private void handleSuccess(TripPageEntity result) {
        renderOrders(result);
    }

    private void renderOrders(TripPageEntity result) {
        getLogicView().showList();
        for (OrderListEntity dataItem : result.tripList) {
            // The header manager is added before the date's list manager, which puts the header
            // above its trips. The label formats rider_order_detail_info with the day's trip and
            // delivery counts.
            if (!orderIds.contains(dataItem.date)) {
                orderIds.add(dataItem.date);
                addDataManagers(createChildDataItemManager(OrderDateItem
                        .create(dataItem.date, getContext().getString(R.string.rider_order_detail_info, dataItem.tripCount, dataItem.deliveryCount),
                                dataItem.orderCountList)));
            }

            // An unseen date returns null, so that date's list manager is created, stored and
            // registered only once.
            DataListManager<TripItem> dataListManager = childDataMap.get(dataItem.date);
            if (dataListManager == null) {
                dataListManager = createChildDataListManager(new ArrayList<>());
                childDataMap.put(dataItem.date, dataListManager);
                addDataManagers(dataListManager);
            }

            for (TripEntity dataSubItem : dataItem.list) {
                dataListManager.add(TripItem
                        .create(dataSubItem.tripId, dataSubItem.startTime, dataSubItem.endTime, dataSubItem.startAddress,
                                dataSubItem.endAddress, dataSubItem.amount, dataSubItem.deliveryNumber, dataSubItem.status, dataSubItem.deliveryType));
            }
        }
        // isLastPage is an int flag, where 1 means this was the last page.
        getLogicView().updateLoadMore(result.isLastPage == 1);
    }

    private void handleEmpty(String message) {
        // Only "type_size_zero" means an empty page. On page 1 it shows the no-data view, and on a
        // later page it ends load-more as the last page. Any other message shows retry.
        if (message.equals("type_size_zero")) {
            // 没有数据了，
            if (pageIndex <= 1) {
                getLogicView().showNoData();
            } else {
                getLogicView().updateLoadMore(true);
            }
        } else {
            getLogicView().showRetry();
        }
    }

    @Override
    protected void onResourceReceived(Resource<TripPageEntity> r) {
        // Statuses other than these three are ignored.
        if (r.status == Resource.Status.ERROR) {
            handleEmpty(r.message);
        } else if (r.status == Resource.Status.SUCCESS) {
            handleSuccess(r.data);
        } else if (r.status == Resource.Status.CHANGE) {
            handleChange(r.data);
        }
    }

    void subscribeResources() {
        // Restarts at page 1. The retry button in TripListView also calls this.
        pageIndex = 1;
        loadPage(pageIndex);
    }

    void postOnLoaded() {
        loadPage(++pageIndex);
    }

    void postOnLoading() {
        subscribeResources();
    }

    void onItemClicked(TripItem item) {
        // The trip id goes into a bundle, which openOrderDetail places under key_order_detail on
        // the /main/order_detail route after tracing the click.
        openOrderDetail(new BundleBuilder(new Bundle())
                .putString("bundle_item_trip_id", item.getOrderId())
                .build());
    }

    private void openOrderDetail(Bundle bundle) {
        TraceUtil.trackTripDetailClick();
        SodaRouter.getInstance().path("/main/order_detail").putBundle("key_order_detail", bundle).open();
    }

    void onRefresh() {
    }

    void loadMore() {
        postOnLoaded();
    }

    @Override
    protected void onLoaded() {
        getLogicView().hiderPageLoading();
    }
}
