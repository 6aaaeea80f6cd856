/*
 * Screen view for the region picker, using the same option-setting layout as the car picker with a
 * title, a list and a confirm button. onCreate sets the region title and wires the button to the
 * presenter's subscribeResources, and initItemBinders registers a region binder whose row clicks
 * call the presenter's onItemSelected. generateSodaRecyclerView supplies the list bound from the
 * layout, and setupSodaRecyclerView enables item decoration so the binder's divider is drawn.
 */
package com.didi.rider.business.setting.configuration.region;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.decorator.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderItemDecoratedRecyclerView;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;

public class ConfigurationRegionView extends RiderItemDecoratedRecyclerView<ConfigurationRegionPresenter> {

    /**
     * Filled by ConfigurationRegionView_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rider_page_configuration_setting_option_tn) Button mButton;
    @BindView(R.id.rider_page_configuration_setting_option_tv)
    TextView mTextView;
    @BindView(R.id.rider_page_configuration_setting_option_rv) SodaRecyclerView mCurrentSodaRecyclerView;

    public ConfigurationRegionView() {
        // Hotpatch class reference; the branch never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rider_page_configuration_order_option_setting, container, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // setupViews uses the bound title and button, so the view binding must already have run.
        setupViews();
    }

    protected void setupViews() {
        mTextView.setText(getContext().getString(R.string.rider_setting_item_configuration_region));
        mButton.setOnClickListener(new AvoidRepeatClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAvoidRepeatedClick(View v) {
                getPresenter().subscribeResources();
            }
        });
    }

    @Override
    public void initItemBinders() {
        // The presenter's context is passed because the binder resolves drawables and colors with
        // it in bind.
        ConfigurationRegionBinder binder = new ConfigurationRegionBinder(getPresenter().getContext()) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onListItemClicked(ConfigurationRegionRvModel item) {
                // Row clicks go to the presenter, which toggles or moves the selection and writes
                // the rows back.
                getPresenter().onItemSelected(item);
            }
        };
        // The divider uses the e5 color resource and is only drawn because setupSodaRecyclerView
        // enables item decoration.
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
        // Returns the list from the layout, so the base class fills that list rather than creating
        // its own.
        return mCurrentSodaRecyclerView;
    }
}
