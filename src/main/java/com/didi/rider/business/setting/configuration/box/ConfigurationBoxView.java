/*
 * Screen for choosing box counts, inflated from rider_page_configuration_order_option_setting,
 * with a title text, a recycler and a submit button bound by ButterKnife. It registers one
 * ConfigurationBoxItemBinder whose minus and plus regions call the presenter's decrease and
 * increase. The button calls subscribeResources, which validates and sends the counts.
 * generateSodaRecyclerView returns the recycler bound from this layout.
 */
package com.didi.rider.business.setting.configuration.box;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderItemDecoratedRecyclerView;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;

public class ConfigurationBoxView extends RiderItemDecoratedRecyclerView<ConfigurationBoxPresenter> {


    @BindView(R.id.rider_page_configuration_setting_option_tv)
    TextView mTextView;

    @BindView(R.id.rider_page_configuration_setting_option_rv)
    SodaRecyclerView mCurrentSodaRecyclerView;

    @BindView(R.id.rider_page_configuration_setting_option_tn)
    Button mButton;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rider_page_configuration_order_option_setting, container, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setupViews();
    }

    protected void setupViews() {
        showTitle(getContext().getString(R.string.rider_setting_item_configuration_box));

        mButton.setOnClickListener(new AvoidRepeatClickListener() {
            @Override
            public void onAvoidRepeatedClick(View v) {
                getPresenter().subscribeResources();
            }
        });
    }

    void showTitle(String label) {
        mTextView.setText(label);
    }

    @Override
    public void initItemBinders() {
        ConfigurationBoxItemBinder binder = new ConfigurationBoxItemBinder() {

            @Override
            public void onItemRegionClicked(ConfigurationBoxRvModel model, Integer region) {
                // Region 0 is the minus button and region 1 the plus button, as the binder reports
                // them; any other value is ignored.
                switch (region) {
                    case 0:
                        getPresenter().decrease(model);
                        break;
                    case 1:
                        getPresenter().increase(model);
                        break;
                }
            }
        };
        // Adds a divider 1 thick in colour rider_color_e5 under each row; it is drawn because item
        // decoration is enabled in setupSodaRecyclerView.
        binder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(binder);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return mCurrentSodaRecyclerView;
    }
}
