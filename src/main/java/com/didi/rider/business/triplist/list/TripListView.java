/*
 * Hosts the trip history list. It registers OrderDateBinder and a TripItemBinder, turns off
 * pull-to-refresh and sets the title. It also exposes showList, showNoData, showRetry and
 * updateLoadMore for TripListPresenter to call. Load-more is forwarded to the presenter, and the
 * retry button restarts loading from page 1.
 */
package com.didi.rider.business.triplist.list;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;

public class TripListView extends RiderBaseRecyclerView<TripListPresenter> {

    /**
     * Built once per view and reused each time the retry view is shown. It restarts paging from
     * page 1.
     */
    private AvoidRepeatClickListener mRetryListener = new AvoidRepeatClickListener() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onAvoidRepeatedClick(View view) {
            getPresenter().subscribeResources();
        }
    };

    public TripListView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupRecycler();
    }

    private void setupRecycler() {
        SodaRecyclerView sodaRecyclerView = generateSodaRecyclerView();
        // Pull-to-refresh is off, so paging is driven by load-more alone.
        sodaRecyclerView.setPullToRefreshEnable(false);
        updateTitle(getString(R.string.rider_trip_mine_title));
    }

    @Override
    public void initItemBinders() {
        registerBinder(new OrderDateBinder());
        TripItemBinder tripItemBinder = new TripItemBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onListItemClicked(TripItem item) {
                // Only status 1 trips open the detail page. Clicks on ongoing trips (status 0) and
                // other statuses do nothing.
                if (item.getStatus() == 1) {
                    getPresenter().onItemClicked(item);
                }
            }
        };
        // The divider is attached to trip rows only, not to date headers. setupSodaRecyclerView
        // enables item decorations so that it is drawn.
        tripItemBinder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(tripItemBinder);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.rider_page_list_recyclerview_without_padding;
    }

    @Override
    protected void onRefresh() {
        getPresenter().onRefresh();
    }

    @Override
    protected void loadMore() {
        getPresenter().loadMore();
    }

    void showNoData() {
        showNoDataView(getString(R.string.rider_trip_history_no_data));
    }


    void showRetry() {
        showRetryRequestView(mRetryListener);
    }

    void showList() {
        // renderOrders calls this for every page it renders, not only the first.
        showSodaRecyclerView();
        addFooterView();
    }

    void updateLoadMore(boolean isLastPage) {
        SodaRecyclerView sodaRecyclerView = generateSodaRecyclerView();
        // During a load-more, the last page sets the no-more text before finishing. Outside a
        // load-more, for example after page 1, load-more is reset instead and isLastPage is not
        // used.
        if (sodaRecyclerView.isLoadingMore()) {
            if (isLastPage) {
                setLoadMoreText(getString(R.string.rider_trip_history_no_more));
            }
            sodaRecyclerView.finishLoadMore();
        } else {
            sodaRecyclerView.resetLoadMore();
        }
    }
}
