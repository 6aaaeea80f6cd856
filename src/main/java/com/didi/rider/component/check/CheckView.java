/*
 * Renders the check card: a list of deliveries fed through CheckAdapter, a minutes-and-seconds
 * countdown, station info and tips, a loading dialog and two single-button dialogs. The presenter
 * drives it through the setters and show/dismiss methods, while the adapter reports item events
 * straight to the presenter set as its listener. Each dialog field holds at most one open dialog,
 * since every show method dismisses the previous one first and onDestroy dismisses all three.
 */
package com.didi.rider.component.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.CustomViewDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.rider.navigation.LocationInfo;
import com.didi.rider.navigation.outside.OutsideNavigationPage;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.sdk.logging.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

class CheckView extends CheckContract.View {
    private Logger2 logger = Loggers.getLogger("CheckView");

    @BindView(R.id.check_list)
    public RecyclerView mRecyclerView;
    private LoadingDialog loadingDialog;
    private CustomViewDialog retryDialog;
    private CustomViewDialog networkErrorDialog;

    private CheckAdapter adapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter starts empty; rows appear only once the presenter calls setCheckList.
        adapter = new CheckAdapter(Collections.<DeliveryEntity>emptyList(), mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(getPresenter());
    }

    @Override
    void setWaitingTime(long seconds) {
        String time = formatWaitingTime(seconds);
        setTime(time);
    }

    @Override
    void setWaitingTips(String content) {
        setTips(content);
    }

    @Override
    void setWaitingTips(int tipsStrId) {
        setTips(getString(tipsStrId));
    }

    /**
     * Splits seconds into minutes and seconds and pads each part below ten with a leading zero.
     * Example: 125 gives 2 and 5, printed as 02'05''. Minutes are not capped at 59, so 3725 prints
     * 62'05''.
     */
    private String formatWaitingTime(long seconds) {
        long sec4Show = seconds % 60;
        long min4Show = seconds / 60;

        String lessTenSecPrefix = sec4Show < 10 ? "0" : "";
        String lessTenMinPrefix = min4Show < 10 ? "0" : "";
        String pattern = "%s%d'%s%d''";
        String result = String.format(Locale.getDefault(), pattern, lessTenMinPrefix, min4Show,
                lessTenSecPrefix, sec4Show);

        logger.debug("formatTime: %d result: %s", seconds, result);
        return result;
    }

    @Override
    void setCheckList(StationEntity station, List<DeliveryEntity> takeOrDeliverList) {
        adapter.updateDeliveries(station, takeOrDeliverList);
    }

    @Override
    void showLoading() {
        logger.debug("showLoading mLoadingDialog: " + loadingDialog);
        // Dismissing first means repeated requests replace the loading dialog instead of stacking
        // a second one.
        dismissLoading();
        loadingDialog = DialogUtils.showLoading(getScopeContext(), getString(R.string.rider_base_loading), false);
    }

    @Override
    void dismissLoading() {
        logger.debug("dismissLoading mLoadingDialog: " + loadingDialog);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    void showRetryDialog() {
        logger.debug("showRetryDialog: " + retryDialog + "\nisShowing: " + (retryDialog != null && retryDialog.isShowing()));
        dismissRetryDialog();
        retryDialog = DialogUtils.showSingleTextDialog(getScopeContext(), false,
                getString(R.string.rider_dialog_title_request_check_failed), "", getString(R.string.rider_dialog_button_text_retry),
                new BaseDialog.DialogListener() {
                    @Override
                    public void onSingleClicked() {
                        logger.debug("showRetryDialog onSingleClicked");
                        super.onSingleClicked();
                        retryDialog = null;
                        if (getScopeContext().getLifecycle().isActive()) {
                            getPresenter().requestCheckAllDelivery();
                        }
                    }
                });
    }

    @Override
    void showNetworkErrorDialog() {
        logger.debug("showNetworkErrorDialog: " + networkErrorDialog + "\nisShowing: " + (networkErrorDialog != null && networkErrorDialog.isShowing()));
        dismissNetworkErrorDialog();
        networkErrorDialog = DialogUtils.showSingleTextDialog(getScopeContext(), false,
                getString(R.string.rider_dialog_title_request_failed_network_error), "", getString(R.string.rider_base_i_known),
                new BaseDialog.DialogListener() {
                    @Override
                    public void onSingleClicked() {
                        logger.debug("showNetworkErrorDialog onSingleClicked");
                        super.onPositiveButtonClicked();
                        networkErrorDialog = null;
                    }
                });
    }

    @Override
    void setTakeStationInfo(String addressName, String addressDesc, String addressImg) {
        setCommonStationInfo(addressName, addressDesc, addressImg);
    }

    @Override
    void setDeliverStationInfo(String addressName, String addressDesc) {
        setCommonStationInfo(addressName, addressDesc);
    }

    /**
     * Pushes the outside navigation page with the location stored under the key out_app_model.
     */
    @Override
    protected void startNavigationPage(LocationInfo info) {
        OutsideNavigationPage page = new OutsideNavigationPage();

        Bundle bundle = new Bundle();
        bundle.putParcelable("out_app_model", info);
        page.setArgs(bundle);

        getScopeContext().getNavigator().push(page);
    }

    /**
     * The field is cleared even when it was already null, so the next show starts without a stale
     * reference.
     */
    private void dismissRetryDialog() {
        dismissDialogIfNeeded(retryDialog);
        retryDialog = null;
    }

    private void dismissNetworkErrorDialog() {
        dismissDialogIfNeeded(networkErrorDialog);
        networkErrorDialog = null;
    }

    private void dismissDialogIfNeeded(CustomViewDialog dialog) {
        logger.debug("dismissDialogIfNeeded: " + dialog + "\nisShowing: " + (dialog != null && dialog.isShowing()));
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes every dialog still open so none outlives the card.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        dismissRetryDialog();
        dismissNetworkErrorDialog();
    }

    /**
     * Subtracts the provider_5dp pixel size from the content layout's Y and floors the result at
     * zero; for example Y 40 px and a 15 px size give 25.
     */
    @Override
    public int getViewStyle() {
        int optimizeTopMargin = (int) mContentLayout.getY() - getResources()
                .getDimensionPixelSize(R.dimen.provider_5dp);
        return Math.max(0, optimizeTopMargin);
    }

    /**
     * The whole root view serves as the card.
     */
    @Override
    public View getCardView() {
        return mRootView;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.rider_layout_check;
    }

    @Override
    protected int viewStyle() {
        return 1;
    }
}
