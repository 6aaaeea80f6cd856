/*
 * Displays the income detail screen for OrderIncomeDetailPresenter as a list of price and fee rows
 * that cannot be refreshed or paged, and it switches between empty, retry and list states. The
 * title bar passed to the constructor is only used to hold the price-rule action, and the retry
 * view calls back into the presenter's subscribeResources.
 */
package com.didi.rider.business.triplist.income;

import android.view.View;

import com.didi.app.nova.skeleton.title.TitleBar;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.business.triplist.item.detail.DetailBinder;
import com.didi.rider.business.triplist.item.price.PriceBinder;
import com.didi.rider.widget.RightTextAttr;

public class OrderIncomeDetailView extends RiderBaseRecyclerView<OrderIncomeDetailPresenter> {

    /**
     * May be null, in which case setPriceRule does nothing.
     */
    private TitleBar titleBar;

    @Override
    public void onCreate() {
        super.onCreate();
        setupView();
    }

    public OrderIncomeDetailView(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    private void setupView() {
        // Pull-to-refresh and load-more are both turned off, so a new request can only come from
        // the retry view.
        generateSodaRecyclerView().setPullToRefreshEnable(false);
        generateSodaRecyclerView().setFootLoadMoreEnable(false);
        updateTitle(getString(R.string.rider_trip_income_detail_title));
    }

    @Override
    public void initItemBinders() {
        // Price row clicks do nothing on this screen, unlike the trip detail list, where the same
        // binder opens this page.
        registerBinder(new PriceBinder() {
            @Override
            public void onListItemClicked(String tripId) {
                //not support jump
            }
        });
        registerBinder(new DetailBinder());
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView recyclerView) {
        super.setupSodaRecyclerView(recyclerView);
        // Item decorations are disabled here, so no dividers are drawn between the price and fee
        // rows.
        recyclerView.setItemDecorationEnable(false);
    }

    void showEmptyView() {
        showNoDataView(getString(R.string.rider_trip_income_detail_no_data));
    }

    void showRetryView() {
        // Tapping retry runs the presenter's subscribeResources through repeatedClickListener.
        showRetryRequestView(repeatedClickListener);
    }

    void showListView() {
        showSodaRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created along with the instance, so it already exists when showRetryView passes it.
     */
    private AvoidRepeatClickListener repeatedClickListener = new AvoidRepeatClickListener() {
        @Override
        public void onAvoidRepeatedClick(View view) {
            getPresenter().subscribeResources();
        }
    };

    public void setPriceRule(String label, View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRight(new RightTextAttr.Builder(label).click(listener).build());
        }
    }
}
