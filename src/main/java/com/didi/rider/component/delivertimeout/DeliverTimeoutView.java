/*
 * Implements the timeout screen view: it inflates the container layout, fills two view groups with
 * one row per unchecked delivery and one per checked delivery, and relays each row's selection and
 * the report button click to the presenter. Rows come from IDeliverStatusItemViewFactory. Each row
 * first gets a listener that casts the row's data back to DeliveryEntity, then gets its delivery.
 * The view also owns one loading dialog at a time and the report button's enabled state, which
 * starts enabled only when there are no unchecked deliveries.
 */
package com.didi.rider.component.delivertimeout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.sdk.logging.Logger2;

import java.util.List;

class DeliverTimeoutView extends Contract.View implements View.OnClickListener {

    private Logger2 logger = Loggers.getLogger("DeliverTimeoutView");

    @BindView(R.id.btn_report)
    public Button mBtnReport;

    @BindView(R.id.tv_main_title)
    public TextView mTvMainTitle;
    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;

    @BindView(R.id.layout_unchecked)
    public ViewGroup mUncheckedLayout;

    @BindView(R.id.layout_checked)
    public ViewGroup mCheckedLayout;

    private LoadingDialog loadingDialog;

    DeliverTimeoutView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected android.view.View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is true, so the inflated layout is added to container immediately.
        return inflater.inflate(R.layout.rider_layout_deliver_timeout_container, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().setBackgroundColor(getContext().getResources().getColor(R.color.provider_color_black_33));
        mTvSubtitle.setText(R.string.rider_deliver_timeout_subtitle_default);
        mBtnReport.setOnClickListener(this);
    }

    @Override
    void setUnCheckedDeliveryList(List<DeliveryEntity> list) {
        // Clearing first makes repeated calls replace the rows instead of appending; a null list
        // leaves the group empty and the button state unchanged.
        mUncheckedLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (DeliveryEntity entity : list) {
            logger.info("setTimeoutDelivery: " + entity);
            createItemView(entity, false).attachTo(mUncheckedLayout);
        }
        // Example: three unchecked deliveries disable the button until the presenter sees every
        // delivery selected. An empty list enables it at once, because checked rows start on
        // delivered.
        enableReportButton(list.size() == 0);
    }

    @Override
    void setCheckedDeliveryList(List<DeliveryEntity> list) {
        mCheckedLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (DeliveryEntity entity : list) {
            logger.info("setTimeoutDelivery: " + entity);
            createItemView(entity, true).attachTo(mCheckedLayout);
        }
    }

    @Override
    void showLoading() {
        logger.info("showLoading mLoadingDialog: " + loadingDialog);
        // Dismissing any existing dialog first keeps at most one dialog referenced, so a later
        // dismissLoading closes the one on screen.
        dismissLoading();
        loadingDialog = DialogUtils.showLoading(getScopeContext(), getString(R.string.rider_base_loading), false);
    }

    @Override
    void dismissLoading() {
        // A repeated call finds null and does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    void setSubtitle(int resId) {
        mTvSubtitle.setText(resId);
    }

    private IDeliverStatusReportItemView createItemView(DeliveryEntity data, boolean checked) {
        IDeliverStatusReportItemView view = IDeliverStatusItemViewFactory.create(getContext(), checked ?
                IDeliverStatusItemViewFactory.CHECKED
                :
                IDeliverStatusItemViewFactory.UNCHECKED);
        // The listener is set before setData, and it reads the entity back from the row at
        // selection time.
        view.setOnSelectedListener(new IDeliverStatusReportItemView.OnSelectedListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onDeliveredSelected(IDeliverStatusReportItemView itemView) {
                getPresenter().onDeliveredSelected((DeliveryEntity) itemView.getData());
            }

            @Override
            public void onTimeoutSelected(IDeliverStatusReportItemView itemView, int typeCode) {
                getPresenter().onTimeoutSelected((DeliveryEntity) itemView.getData(), typeCode);
            }
        });
        view.setData(data);
        return view;
    }

    @Override
    public void enableReportButton(boolean enable) {
        // mBtnReport can be null when this is called before binding or after unbind.
        if (mBtnReport != null) {
            mBtnReport.setEnabled(enable);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // The identity check keeps any other view sharing this listener from triggering a report.
        if (v == mBtnReport) {
            getPresenter().report();
        }
    }
}
