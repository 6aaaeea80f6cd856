/*
 * Renders the arrival card. After binding, onCreate hooks the slide button to the presenter and
 * shows or hides the delivery count area by a remote config flag. The presenter then pushes
 * station info, tips and button state in through the contract setters, and opens the confirm and
 * loading dialogs. Each dialog is held in a field, and a new one dismisses the old. onDestroy
 * detaches the button listener and dismisses both dialogs.
 */
package com.didi.rider.component.arrival;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.widget.SlideButton;
import com.didi.rider.R;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.CustomViewDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.rider.map.MapFragment;
import com.didi.rider.navigation.LocationInfo;
import com.didi.rider.navigation.outside.OutsideNavigationPage;
import com.didi.sdk.logging.Logger2;

import java.util.concurrent.TimeUnit;

class ArrivalView extends ArrivalContract.View implements View.OnClickListener {
    private Logger2 LOG = Loggers.getLogger("ArrivalView");

    @BindView(R.id.rider_layout_arrival_delivery_container)
    ConstraintLayout mArrivalDeliveryContainer;

    @BindView(R.id.rider_layout_arrival_delivery_count)
    TextView mDeliveryCountTextView;

    @BindView(R.id.rider_layout_arrival_action_button)
    ArrivalActionButton mArrivalActionButton;

    /**
     * Held so a new confirm dialog, or fresh station info, can dismiss the one already showing;
     * null when none is open.
     */
    private CustomViewDialog confirmDialog;

    private LoadingDialog loadingDialog;

    ArrivalView() {
        // hotpatch hook, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mArrivalActionButton.setActionListener(getPresenter());
        // The click listener is attached only when the flag is on, so tapping the count opens the
        // delivery list only in that case.
        if (ApolloConfig.isDeliveryNumOnArriveEnabled()) {
            mArrivalDeliveryContainer.setVisibility(View.VISIBLE);
            mDeliveryCountTextView.setOnClickListener(this);
        } else {
            mArrivalDeliveryContainer.setVisibility(View.GONE);
        }
    }

    @Override
    void setTakeStationInfo(String shopName, String address, String poiId, long endTime) {
        setCommonStationInfo(shopName, address, poiId);
        setTime(formatTime(endTime));
        // Any open confirm dialog is closed whenever take-station info changes;
        // setDeliverStationInfo does the same.
        dismissConfirmDialog();
    }

    @Override
    void setDeliverStationInfo(String buildingName, String address, long endTime) {
        setCommonStationInfo(buildingName, address);
        setTime(formatTime(endTime));
        dismissConfirmDialog();
    }

    private CharSequence formatTime(long endTime) {
        // Seconds are turned into epoch milliseconds (for example 3600 becomes 3,600,000). They
        // are then formatted as 24-hour HH:mm in the device's default time zone.
        return android.text.format.DateFormat.format("HH:mm",
                TimeUnit.SECONDS.toMillis(endTime)
        );
    }

    @Override
    void setArrivalTips(int strId, Object... args) {
        setTips(getString(strId, args));
    }

    @Override
    void setDeliveryCount(CharSequence text) {
        mDeliveryCountTextView.setText(text);
    }

    @Override
    void setActionButtonStateOnTheWay(String nextTips) {
        // The reset comes first so the button is back in the arrive state before its label is
        // replaced. An empty nextTips is ignored by the button's setText, which leaves the default
        // arrive text.
        mArrivalActionButton.resetToArrive();
        mArrivalActionButton.setText(nextTips);
    }

    @Override
    public void setActionButtonStyle(SlideButton.CustomStyle style) {
        mArrivalActionButton.setStyle(style);
    }

    @Override
    public void showConfirmArriveDialog(String title,
                                        CharSequence message) {
        LOG.debug("showConfirmArriveDialog: " + confirmDialog +
                "\nisShowing: " + (confirmDialog != null && confirmDialog.isShowing()));
        // Closing the previous dialog first keeps confirmDialog pointing at the only one still
        // open.
        dismissConfirmDialog();

        confirmDialog = DialogUtils.showDoubleChoiceDialog(getScopeContext(),
                title,
                message,
                getString(R.string.rider_base_button_text_negative),
                getString(R.string.rider_dialog_confirm_arrive_button_text_ensure),
                new BaseDialog.DialogListener() {
                    {
                        // hotpatch hook, never runs
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {}
                        }
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        LOG.debug("showConfirmArriveDialog onNegativeButtonClicked");
                        super.onNegativeButtonClicked();
                        // View已经Destory，不在有相应事件
                        if (getScopeContext().getScopeLifecycle().isActive()) {
                            // Clearing the field before forwarding means dismissConfirmDialog will
                            // not act on this dialog again once the presenter has its answer. The
                            // positive branch does the same.
                            confirmDialog = null;
                            getPresenter().onConfirmArriveEnsure();
                        }
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        LOG.debug("showConfirmArriveDialog onPositiveButtonClicked");
                        super.onPositiveButtonClicked();
                        // View已经Destory，不在有相应事件
                        if (getScopeContext().getScopeLifecycle().isActive()) {
                            confirmDialog = null;
                            getPresenter().onConfirmArriveCancel();
                        }
                    }
                });
    }

    private void dismissConfirmDialog() {
        LOG.debug("dismissConfirmDialogIfNecessary: " + confirmDialog +
                "\nisShowing: " + (confirmDialog != null && confirmDialog.isShowing()));
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    protected void startNavigationPage(LocationInfo info) {
        OutsideNavigationPage page = new OutsideNavigationPage();
        Bundle bundle = new Bundle();
        // The location travels to the outside navigation page under the "out_app_model" key, and
        // the page is pushed on the scope's navigator.
        bundle.putParcelable("out_app_model", info);
        page.setArgs(bundle);
        getScopeContext().getNavigator().push(page);
    }

    @Override
    void showLoading() {
        // Dismissing first means repeated showLoading calls replace the loading dialog rather than
        // stack a second one.
        dismissLoading();
        loadingDialog = DialogUtils.showLoading(getScopeContext(),
                getString(R.string.rider_base_loading), false);
    }

    @Override
    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops a late slide confirmation from calling a presenter whose
        // view is gone.
        mArrivalActionButton.setActionListener(null);
        dismissConfirmDialog();
        dismissLoading();
    }

    @Override
    public void onClick(View view) {
        if (view == mDeliveryCountTextView) {
            getPresenter().startDeliveryListPage();
        }
    }

    @Override
    public int getViewStyle() {
        // Returns a pixel offset for the card host, clamped at 0. In overview mode it is the
        // subtitle area's top minus the provider_5dp dimension. Otherwise it is the content
        // layout's bottom: y 120 and height 300 give 420.
        if (MapFragment.overviewMode) {
            return Math.max(0, (int) mSubTitleContain.getY()
                    - getResources().getDimensionPixelSize(R.dimen.provider_5dp));
        } else {
            return Math.max(0, (int) mContentLayout.getY() + mContentLayout.getHeight());
        }
    }

    @Override
    public View getCardView() {
        return mRootView;
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.rider_layout_arrival;
    }
}
