/*
 * Loads one delivery group by trip id and builds the trip detail list from it: a station row
 * holding all stops, a total price row, a summary row with the delivery count, and one row per
 * order. The trip id comes from the "bundle_item_trip_id" bundle entry. onCreate subscribes to
 * TripDetailRepo.fetchDetail, and onResourceReceived either renders the data or shows the empty or
 * retry view. subscribeResources stays package-visible so that TripDetailView's retry button can
 * call it.
 */
package com.didi.rider.business.triplist.item;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.rider.R;
import com.didi.rider.business.triplist.ResourcePresenter;
import com.didi.rider.business.triplist.item.summary.SummaryItem;
import com.didi.rider.business.triplist.item.stop.StopInfo;
import com.didi.rider.business.triplist.item.price.PriceItem;
import com.didi.rider.business.triplist.item.station.StationItem;
import com.didi.rider.business.triplist.item.unit.OrderUnitRvModel;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.order.TripDetailRepo;
import com.didi.rider.net.entity.trip.TripStatusChecks;
import com.didi.rider.net.entity.triplist.DeliveryGroupEntity;
import com.didi.rider.net.entity.triplist.DeliveryOrderEntity;
import com.didi.rider.net.entity.triplist.TripActionEntity;
import com.didi.rider.util.TipUtil;
import com.didi.sdk.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TripDetailPresenter extends ResourcePresenter<TripDetailView, Resource<DeliveryGroupEntity>> {

    /**
     * Stays null when args is null or lacks the key, and then subscribeResources makes no request.
     */
    private String tripId;

    public TripDetailPresenter(Bundle args) {
        if (args != null) {
            tripId = args.getString("bundle_item_trip_id");
        }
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
        RepoFactory.getRepo(TripDetailRepo.class).fetchDetail(tripId).observe(getScopeContext(), getResourceCallback());
    }

    @Override
    public void initDataManagers() {
    }

    @Override
    protected void onResourceReceived(Resource<DeliveryGroupEntity> resource) {
        if (resource.status == Resource.Status.ERROR) {
            handleError(resource.message);
        } else if (resource.status == Resource.Status.SUCCESS) {
            renderDetail(resource.data);
        }
    }

    /**
     * The list is shown before any check, so a group with no stops leaves a visible but empty list
     * rather than the empty view. Station, price and summary rows are added whenever stops exist,
     * and order rows only when orderList is also non-empty.
     */
    private void renderDetail(DeliveryGroupEntity data) {
        getLogicView().showListView();
        List<TripActionEntity> stops = data.deliveryList;
        if (stops == null || stops.size() == 0) {
            return;
        }

        // Uses the package title when TripStatusChecks.isStatusTwo(deliveryType) holds; otherwise
        // it uses the same default title that TripDetailView.setupView set.
        getLogicView().updateTitle(getLogicView().getString(TripStatusChecks.isStatusTwo(data.deliveryType) ? R.string.rider_trip_detail_title_package : R.string.rider_trip_detail_title));


        List<StopInfo> stopInfos = new ArrayList<>();
        // Stops keep their deliveryList order, so StationItem receives them in the order the
        // server sent.
        for (TripActionEntity stop : stops) {
            StopInfo item = StopInfo.create(stop.statusDesc, stop.address, stop.action, stop.isTimeout, stop.isCancel);
            stopInfos.add(item);
        }
        addDataManagers(createChildDataItemManager(StationItem.create(data.startTime, data.endTime, stopInfos)));

        // The price row carries tripId so that TripDetailView's price click can open the income
        // detail page for this trip.
        addDataManagers(createChildDataItemManager(
                PriceItem.create(data.totalFee, "", tripId, "source_trip_detail")));

        // deliveryCount is formatted into the rider_trip_detail_total_order_count string.
        addDataManagers(createChildDataItemManager(
                SummaryItem.create(
                        getContext().getString(R.string.rider_trip_detail_total_order_count, data.deliveryCount)))
        );

        List<DeliveryOrderEntity> orders = data.orderList;
        if (orders == null || orders.size() == 0) {
            return;
        }
        List<OrderUnitRvModel> list = new ArrayList<>();
        for (DeliveryOrderEntity order : orders) {
            // The address line is blank when customerAddress is empty and is otherwise wrapped in
            // the deliver-to string. The status label checks a rider cancel first: isRiderCancel
            // == 1 gives the shut text even if isCustomerCancel is also 1. isCustomerCancel == 1
            // alone gives the cancel text, and neither gives "".
            OrderUnitRvModel rv = OrderUnitRvModel.create(data.groupId, order.deliveryId, order.orderIndex, order.shopName,
                    TextUtils.isEmpty(order.customerAddress) ? "" : getContext().getString(R.string.rider_trip_detail_deliver_to, order.customerAddress),
                    order.hideCustomerAddress,
                    order.isRiderCancel == 1 ? getContext().getString(R.string.rider_trip_detail_order_shut) : (order.isCustomerCancel == 1 ? getContext().getString(R.string.rider_trip_detail_order_cancel) : ""));
            list.add(rv);
        }
        addDataManagers(createChildDataListManager(list));
    }

    private void handleError(String message) {
        TipUtil.showTip(getContext(), message);
        // Only "type_size_zero" shows the empty view; every other message shows the retry view.
        if (message.equals("type_size_zero")) {
            getLogicView().showEmptyView();
        } else {
            getLogicView().showRetryView();
        }
    }
}
