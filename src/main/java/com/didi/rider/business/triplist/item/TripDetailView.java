/*
 * Renders the trip detail screen for TripDetailPresenter. It registers binders for station, price,
 * summary and order rows, gives every one but the summary a rider_color_e5 divider, and offers
 * empty, retry and list states. A station click toggles a container that is filled with one
 * inflated view per stop and emptied again when it collapses. A price click routes to the income
 * detail page with the trip id, and an order click opens the bill detail page. A PublishProcessor
 * of ids drives StationBinder.performClick4Detail through a subscription held in a
 * CompositeDisposable, which onDestroy clears.
 */
package com.didi.rider.business.triplist.item;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.decorator.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.business.ongoingtrip.billdetail.DeliverDetailPage;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.item.summary.SummaryBinder;
import com.didi.rider.business.triplist.item.stop.StopInfo;
import com.didi.rider.business.triplist.item.price.PriceBinder;
import com.didi.rider.business.triplist.item.station.StationBinder;
import com.didi.rider.business.triplist.item.station.StationSpanFormatter;
import com.didi.rider.business.triplist.item.unit.OrderUnitBinder;
import com.didi.rider.business.triplist.item.unit.OrderUnitRvModel;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.util.List;

public class TripDetailView extends RiderBaseRecyclerView<TripDetailPresenter> {

    @Override
    public void onCreate() {
        super.onCreate();
        setupView();
    }

    private void setupView() {
        generateSodaRecyclerView().setPullToRefreshEnable(false);
        generateSodaRecyclerView().setFootLoadMoreEnable(false);
        updateTitle(getString(R.string.rider_trip_detail_title));
    }

    @Override
    public void initItemBinders() {
        // Subscribes before the binders are registered; any id later emitted on
        // detailClickProcessor is passed to stationListener.
        subscribeDetailClicks();
        // Dividers only show because setupSodaRecyclerView enables item decorations; summary rows
        // get none.
        stationListener.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(stationListener);
        PriceBinder priceBinder = new PriceBinder() {
            @Override
            public void onListItemClicked(String tripId) {
                TraceUtil.trackTripDetailCostClick();
                // The clicked row's trip id is passed under "bundle_item_income_trip_id" to the
                // income detail route.
                Router.getInstance().path("/main/order_income_detail")
                        .putString("bundle_item_income_trip_id", tripId).open();
            }
        };
        priceBinder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(priceBinder);
        registerBinder(new SummaryBinder());
        OrderUnitBinder binder = new OrderUnitBinder() {
            @Override
            public void onListItemClicked(OrderUnitRvModel item) {
                // The bill detail page gets the row's title and order id.
                DeliverDetailPage.openBillDetail(item.getTitle(), item.getOrderId());
            }
        };
        binder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(binder);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView recyclerView) {
        super.setupSodaRecyclerView(recyclerView);
        // Unlike the income detail view, decorations are enabled here so that the dividers added
        // in initItemBinders are drawn.
        recyclerView.setItemDecorationEnable(true);
    }

    private void subscribeDetailClicks() {
        // hide() exposes the processor only as a stream; the returned disposable is kept so that
        // onDestroy can end the subscription.
        disposables.add(detailClickProcessor.hide().subscribe(new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                stationListener.performClick4Detail(id);
            }
        }));
    }

    void showEmptyView() {
        showNoDataView(getString(R.string.rider_trip_detail_no_data));
    }

    void showRetryView() {
        showRetryRequestView(repeatedClickListener);
    }

    void showListView() {
        showSodaRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // clear() disposes the held subscription while leaving the container usable.
            disposables.clear();
        }
    }

    /**
     * Created along with the instance, and so before onCreate reaches initItemBinders, which
     * subscribes to it.
     */
    private PublishProcessor<String> detailClickProcessor = PublishProcessor.create();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Also created along with the instance, so it exists when initItemBinders adds its divider and
     * registers it.
     */
    private StationBinder stationListener = new StationBinder() {
        @Override
        public void onItemRegionClicked(List<StopInfo> stops, ViewGroup detailView) {
            handleStationClick(stops, detailView);
        }
    };

    /**
     * Works as a toggle. A visible container is emptied and set GONE, and a hidden one is filled
     * and shown. With 3 stops, expanding adds 3 child views, collapsing removes them, and
     * expanding again adds 3 fresh ones, so children never pile up.
     */
    private void handleStationClick(List<StopInfo> stops, ViewGroup detailView) {
        if (isVisible(detailView)) {
            clearStationViews(detailView);
            setViewVisibility(detailView, View.GONE);
            return;
        }
        for (StopInfo stop : stops) {
            View subView = createStationView(stop);
            addStationView(detailView, subView);
        }
        setViewVisibility(detailView, View.VISIBLE);
    }

    boolean isVisible(View view) {
        int visibility = view.getVisibility();
        // Only VISIBLE counts as visible; INVISIBLE is treated like GONE, so the next click
        // expands.
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    void setViewVisibility(View view, int visible) {
        view.setVisibility(visible);
    }

    void clearStationViews(ViewGroup detailView) {
        detailView.removeAllViews();
    }

    View createStationView(StopInfo stop) {
        // Inflated with a null parent and attached later by addStationView, so layout params on
        // the XML root are not applied.
        View subView = LayoutInflater.from(getPresenter().getContext()).inflate(R.layout.rider_page_order_feature_sub_station_info, null);
        TextView stationInfoName = subView.findViewById(R.id.rider_page_order_feature_sub_station_info_name);
        // The text comes from StationSpanFormatter.formatStop for this stop.
        stationInfoName.setText(StationSpanFormatter.formatStop(stop));
        stationInfoName.setVisibility(View.VISIBLE);
        return subView;
    }

    void addStationView(ViewGroup detailView, View subView) {
        detailView.addView(subView);
    }

    /**
     * Tapping retry asks the presenter to fetch the trip detail again.
     */
    private AvoidRepeatClickListener repeatedClickListener = new AvoidRepeatClickListener() {
        @Override
        public void onAvoidRepeatedClick(View view) {
            getPresenter().subscribeResources();
        }
    };
}
