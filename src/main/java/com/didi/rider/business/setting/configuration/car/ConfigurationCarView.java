/*
 * Screen view for the car picker, built on the shared option-setting layout with a title, a list
 * and a confirm button. onCreate sets the title and wires the button to the presenter's
 * subscribeResources, and initItemBinders registers a car binder whose row clicks go to the
 * presenter's onItemSelected. generateSodaRecyclerView hands the base class the list bound from
 * the layout, and setupSodaRecyclerView turns on item decoration so the binder's divider is drawn.
 */
package com.didi.rider.business.setting.configuration.car;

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

@Deprecated
public class ConfigurationCarView extends RiderItemDecoratedRecyclerView<ConfigurationCarPresenter> {

    /**
     * Filled by ConfigurationCarView_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.rider_page_configuration_setting_option_tn) Button mButton;
    @BindView(R.id.rider_page_configuration_setting_option_tv) TextView mTextView;
    @BindView(R.id.rider_page_configuration_setting_option_rv) SodaRecyclerView mCurrentSodaRecyclerView;

    public ConfigurationCarView() {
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
        // setupViews dereferences the bound fields, so it relies on the view binding having run by
        // this point.
        setupViews();
    }

    protected void setupViews() {
        mTextView.setText(getContext().getString(R.string.rider_setting_item_configuration_car));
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
        // The presenter's context is passed because the binder needs it for color lookups in bind.
        ConfigurationCarBinder binder = new ConfigurationCarBinder(getPresenter().getContext()) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onListItemClicked(ConfigurationCarRvModel item) {
                // Each row click goes straight to the presenter, which updates the selection flags
                // and writes the rows back.
                getPresenter().onItemSelected(item);
            }
        };
        // The divider uses the e5 color resource and only shows because setupSodaRecyclerView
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
        // Returns the list from the layout instead of creating a new one, so rows appear inside
        // this page's layout.
        return mCurrentSodaRecyclerView;
    }
}
