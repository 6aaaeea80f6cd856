/*
 * Recycler view for the About page. It inflates the settings layout and gets its title, list and
 * upgrade container from the view binding. It registers one binder whose row taps go to the
 * presenter's onItemClicked. It also shows the dialog for an app that is already up to date.
 * getRoot exposes the container that the presenter passes to the host's bindView, where the
 * upgrade panel is attached.
 */
package com.didi.rider.business.setting.about;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.decorator.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderItemDecoratedRecyclerView;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class AboutRiderView extends RiderItemDecoratedRecyclerView<AboutRiderPresenter> {

    /**
     * Package-private so AboutRiderView_ViewBinding can assign these fields.
     */
    @BindView(R.id.rider_page_setting_rv)
    SodaRecyclerView mCurrentSodaRecyclerView;

    @BindView(R.id.rider_page_setting_upgrade)
    ViewGroup mRoot;

    @BindView(R.id.rider_page_setting_tv_title)
    TextView mTextViewTitle;

    public AboutRiderView() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rider_page_setting, container, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initTitle();
    }

    protected void initTitle() {
        // The title text comes from a string resource and is set once when the view is created.
        mTextViewTitle.setText(getContext().getString(R.string.rider_setting_item_about_us));
    }

    @Override
    public void initItemBinders() {
        // Every SettingItem row uses this one binder. Its click override is the only path from a
        // row tap to the presenter.
        SettingItemBinder binder = new SettingItemBinder() {
            {
                // Never runs; only keeps a reference to Hack
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onListItemClicked(SettingItem model) {
                getPresenter().onItemClicked(model);
            }
        };
        // Rows are separated by a divider drawn in the rider_color_e5 color.
        binder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(binder);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Set after the base setup, so it overrides whatever the base configured and the divider
        // decorator can take effect.
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        // Returns the recycler from the inflated layout instead of building a new one.
        return mCurrentSodaRecyclerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showUpgradeDialog() {
        // All texts come from the Application context held in ContextHolder. The dialog uses a
        // plain BaseDialog.DialogListener.
        DialogUtils.showSingleTextDialog(getScopeContext(), false, ContextHolder.get(Application.class).getString(R.string.rider_upgrade_latest_version), ContextHolder.get(Application.class).getString(R.string.rider_upgrade_content_tip), ContextHolder.get(Application.class).getString(R.string.rider_base_i_known), new BaseDialog.DialogListener());
    }

    public ViewGroup getRoot() {
        // Container in the page layout where the UpgradeComponent's view is placed.
        return mRoot;
    }
}
