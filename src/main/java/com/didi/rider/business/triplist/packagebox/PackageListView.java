/*
 * Shows the package list and handles confirming an overdue package. initItemBinders registers the
 * package row binder and the warning binder, and gives the package binder an Update callback. A
 * confirm tap opens a two-button dialog; accepting it disables the row's button and sends a
 * mark-arrived request for that package and rider. On success the view shows a toast, re-enables
 * the button and reloads through the presenter; on failure it re-enables the button and shows the
 * error message in a toast. The presenter calls showNoData and showRetry for empty and failed
 * loads.
 */
package com.didi.rider.business.triplist.packagebox;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.business.triplist.AvoidRepeatClickListener;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.net.api.TripRpcService;
import com.didi.rider.net.RiderRpcCallback;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.entity.tripoverview.PackageListEntity;
import com.didi.rider.util.ToastUtil;
import com.didi.rider.util.ui.ItemHolder;
import com.didi.soda.andy.tools.AppLog;
import com.didichuxing.swarm.launcher.context.ContextHolder;

/**
 * @des 包裹列表页View层
 */
public class PackageListView extends RiderBaseRecyclerView<PackageListPresenter> {

    /**
     * The AvoidRepeatClickListener base decides which taps count, and each accepted tap reloads
     * the list through the presenter.
     */
    private AvoidRepeatClickListener retryListener = new AvoidRepeatClickListener() {
        @Override
        public void onAvoidRepeatedClick(View v) {
            getPresenter().subscribeResources();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        configureRecyclerView();
    }

    @Override
    protected void initItemBinders() {
        PackageItemBinder packageBinder = new PackageItemBinder(new PackageListPresenter.Update() {
            @Override
            public void report(PackageListEntity.PackageEntity packageEntity, ItemHolder<PackageListEntity.PackageEntity> holder) {
                DialogUtils.showDoubleChoiceDialog(getScopeContext(), getString(R.string.rider_package_box_check_dialog_title),
                        getString(R.string.rider_package_box_check_dialog_subtitle),
                        getString(R.string.rider_package_box_check_dialog_confirm),
                        getString(R.string.rider_base_cancel),
                        new BaseDialog.DialogListener() {

                            @Override
                            public void onPositiveButtonClicked() {
                                super.onPositiveButtonClicked();
                                // Disabled before the request so a second tap on the same row
                                // cannot send another request while the first is pending. Both
                                // callbacks turn it back on.
                                holder.binder.setEnabled(R.id.rider_page_package_confirm_recycled, false);
                                RpcServiceFactory.createService(TripRpcService.class).markPackageArrived(packageEntity.packageId,
                                        UserRepo.getInstance().getRiderId(), new RiderRpcCallback<Object>() {
                                            @Override
                                            public void onRpcSuccess(Object object, long serviceTime) {
                                                AppLog.debug("PackageListView", "⚠️onRpcSuccess() called with: data = [" + object + "], serviceTime = [" + serviceTime + "]");
                                                Application context = ContextHolder.getService(Application.class);
                                                ToastUtil.showToast(context, context.getString(R.string.rider_meal_confirmed));
                                                holder.binder.setEnabled(R.id.rider_page_package_confirm_recycled, true);
                                                update();
                                            }

                                            @Override
                                            public void onRpcFailure(SFRpcException reason) {
                                                AppLog.debug("PackageListView", "⚠️onRpcFailure() called with: ex = [" + reason + "]");
                                                holder.binder.setEnabled(R.id.rider_page_package_confirm_recycled, true);
                                                reportFail(reason);
                                            }
                                        });
                            }
                        });
            }

            // Shows the page loading state before subscribing again. The presenter's showPackages
            // hides it when success or change data arrives.
            void update() {
                showPageLoading();
                getPresenter().subscribeResources();
            }

            void reportFail(SFRpcException reason) {
                // The toast text is a fixed prefix followed by the exception message.
                ToastUtil.showToast(ContextHolder.getService(Application.class), "确认失败:" + reason.getMessage());
            }
        });
        // The one-pixel divider, coloured from the e5 colour resource, is attached to package rows
        // only; the warning binder gets no decorator.
        packageBinder.addDecorator(new DividerDecorator(ContextCompat.getColor(getContext(), R.color.rider_color_e5), 1));
        registerBinder(packageBinder);
        registerBinder(new PackageWarningBinder());
    }

    void showNoData() {
        showNoDataView(getString(R.string.rider_packagebox_no_data));
    }

    void showRetry() {
        showRetryRequestView(retryListener);
    }

    private void configureRecyclerView() {
        // Pull-to-refresh and load-more are both turned off, so the list reloads only through
        // retry or after a confirmation.
        generateSodaRecyclerView().setPullToRefreshEnable(false);
        generateSodaRecyclerView().setFootLoadMoreEnable(false);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        // Item decorations are turned on here so that decorators such as the package divider are
        // applied.
        sodaRecyclerView.setItemDecorationEnable(true);
        autoTitleLineBg(sodaRecyclerView);
    }

    @Override
    protected int provideLayoutRes() {
        return R.layout.rider_page_list_recyclerview_without_padding;
    }
}
