/*
 * Recycler-based view for the configuration settings list: it sets the page title, turns off
 * pull-to-refresh and load-more, and registers one binder that draws ConfigurationItem rows with
 * dividers. Row taps go to the presenter's openItem, while the retry view calls the presenter's
 * subscribeResources again. The package-private show methods switch the screen between the no-data
 * message, the retry view and the list.
 */
package com.didi.rider.business.setting.configuration;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;

public class ConfigurationRiderView extends RiderBaseRecyclerView<ConfigurationRiderPresenter> {

    /**
     * Kept as a field so the same listener instance is handed to every retry view that is shown.
     */
    private AvoidRepeatClickListener retryListener = new AvoidRepeatClickListener() {

        @Override
        public void onAvoidRepeatedClick(View view) {
            getPresenter().subscribeResources();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        // Both calls go to the recycler returned by generateSodaRecyclerView, so the list offers
        // no refresh or paging gestures.
        generateSodaRecyclerView().setPullToRefreshEnable(false);
        generateSodaRecyclerView().setFootLoadMoreEnable(false);

        updateTitle(getContext().getResources().getString(R.string.rider_setting_item_configuration_setting));
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    public void initItemBinders() {
        ConfigurationItemBinder binder = new ConfigurationItemBinder() {

            @Override
            public void onListItemClicked(ConfigurationItem item) {
                // A tap on a row goes to the presenter's openItem; this binder does not handle the
                // item itself.
                getPresenter().openItem(item);
            }
        };
        // Adds a divider 1 thick in colour rider_color_e5 under each row; it is drawn because
        // setupSodaRecyclerView enables item decoration.
        binder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(binder);
    }

    void showNoData() {
        showNoDataView(getContext().getString(R.string.rider_setting_configuration_no_data));
    }

    void showRetry() {
        showRetryRequestView(retryListener);
    }

    void showRecyclerView() {
        showSodaRecyclerView();
    }
}
