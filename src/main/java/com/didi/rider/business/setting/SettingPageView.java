/*
 * Shows the settings page: it inflates the page layout, sets the title and provides the bound
 * recycler view. It registers a single SettingItemBinder that forwards row clicks to the
 * presenter's onItemClicked. It also shows the logout confirmation dialog the presenter asks for,
 * passing the presenter's listener through.
 */
package com.didi.rider.business.setting;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.decorator.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RecyclerLogicView;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didichuxing.swarm.launcher.util.ContextHolder;

/**
 * 设置相关view
 */
public class SettingPageView extends RecyclerLogicView<SettingPagePresenter> {

    /**
     * Both fields are assigned by SettingPageView_ViewBinding and nulled again on unbind.
     */
    @BindView(R.id.rider_page_setting_rv)
    SodaRecyclerView mRecyclerView;

    @BindView(R.id.rider_page_setting_tv_title)
    TextView mTextViewTitle;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup containerView) {
        return inflater.inflate(R.layout.rider_page_setting, containerView, false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle();
    }

    protected void setTitle() {
        mTextViewTitle.setText(R.string.rider_activity_setting_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void initItemBinders() {
        SettingItemBinder settingItemBinder = new SettingItemBinder(getContext()) {
            @Override
            public void onListItemClicked(SettingItemModel item) {
                SettingPageView.this.getPresenter().onItemClicked(item);
            }
        };

        // This divider is added on top of the one the binder's constructor already passes to its
        // base.
        settingItemBinder.addDecorator(new DividerDecorator(ContextCompat.
                getColor(getContext(), R.color.rider_color_e5), 1));

        // Only this one binder is registered, so every row goes through SettingItemBinder.
        registerBinder(settingItemBinder);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);

        // Item decoration is switched on after the base setup of the recycler view.
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    void showLogoutDialog(BaseDialog.DialogListener listener) {
        // Two-button dialog with the logout prompt as title, an empty message, and confirm/cancel
        // labels. The listener receives the button clicks; confirm triggers the presenter's logout
        // steps.
        DialogUtils.showDoubleChoiceDialog(getScopeContext(),
                ContextHolder.get(Application.class).getString(R.string.rider_logout_title_tip),
                "",
                ContextHolder.get(Application.class).getString(R.string.rider_base_confirm),
                ContextHolder.get(Application.class).getString(R.string.rider_base_cancel),
                listener);
    }
}
