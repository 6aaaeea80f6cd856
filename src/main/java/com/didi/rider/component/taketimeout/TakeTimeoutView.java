/*
 * Renders the take-timeout screen and forwards user actions to the presenter. inflateView builds
 * the screen from two layouts. Pending deliveries become selectable report items, and checked
 * deliveries become collapsed rows that expand to a report item already shown as taken. Each item
 * carries its DeliveryEntity as a tag, and its selection listener sends that entity back to the
 * presenter. The view also owns at most one loading dialog and one confirm dialog at a time,
 * replaces any previous one and dismisses both in onDestroy.
 */
package com.didi.rider.component.taketimeout;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.CustomViewDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.widget.DinAlternateBoldTextView;
import com.didi.sdk.logging.Logger2;

import java.util.List;

class TakeTimeoutView extends Contract.View implements View.OnClickListener {

    @BindView(R.id.tv_main_title)
    TextView mMainTitleTextView;
    @BindView(R.id.tv_subtitle)
    TextView mSubtitleTextView;
    @BindView(R.id.img_take_timeout_phone)
    ImageView mPhoneIconImageView;

    @BindView(R.id.unchecked_list)
    LinearLayout mUnCheckedListLayout;
    @BindView(R.id.checked_list)
    LinearLayout mCheckedListLayout;
    @BindView(R.id.btn_report)
    Button mReportButton;
    @BindView(R.id.tv_take_timeout_station_name)
    TextView mStationNameTextView;
    @BindView(R.id.tv_take_timeout_station_address)
    TextView mStationAddressTextView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * Current loading dialog or null. showLoading and dismissLoading keep at most one referenced.
     */
    private LoadingDialog loadingDialog;

    /**
     * Current confirm dialog or null. It is cleared when the rider picks either button.
     */
    private CustomViewDialog confirmDialog;

    private Logger2 logger = Loggers.getLogger("TakeTimeoutView");

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup paramViewGroup) {
        View view = inflater.inflate(R.layout.rider_layout_waiting_timeout, paramViewGroup, false);
        // Layout params exist here because inflate was given the parent, even though the view was
        // not attached to it.
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.layout_content);
        inflater.inflate(R.layout.rider_layout_waiting_timeout_take_content, contentContainer, true);

        paramViewGroup.addView(view);
        return paramViewGroup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMainTitleTextView.setText(R.string.rider_take_timeout_title);
        mSubtitleTextView.setText(R.string.rider_take_timeout_subtitle);

        mPhoneIconImageView.setVisibility(View.VISIBLE);
        mPhoneIconImageView.setOnClickListener(this);

        mReportButton.setOnClickListener(this);
        // Starts disabled. Only the presenter's enableReportButton turns it on.
        mReportButton.setEnabled(false);
    }

    @Override
    void setUnCheckedDeliveryList(List<DeliveryEntity> unCheckedDeliveryList) {
        logger.info("setUnCheckedDeliveryList: " + unCheckedDeliveryList);
        mUnCheckedListLayout.removeAllViews();
        for (int i = 0; i < unCheckedDeliveryList.size(); i++) {
            DeliveryEntity deliveryEntity = unCheckedDeliveryList.get(i);
            TakeTimeoutReportItemView reportItemView = createReportItemView(deliveryEntity);
            mUnCheckedListLayout.addView(reportItemView);

            if (i != unCheckedDeliveryList.size() - 1) {
                addDivider(mUnCheckedListLayout);
            }
        }
        // Any refresh that has pending items disables the button again. It stays off until the
        // next selection makes the presenter's coverage check pass.
        if (!unCheckedDeliveryList.isEmpty()) {
            mReportButton.setEnabled(false);
        }
    }

    /**
     * Adds a 1 px line with a 20 dp top margin.
     */
    private void addDivider(LinearLayout container) {
        View separator = new View(getView().getContext());
        separator.setBackgroundColor(getResources().getColor(R.color.rider_color_e5));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.topMargin = dpToPx(20);
        container.addView(separator, params);
    }

    private TakeTimeoutReportItemView createReportItemView(DeliveryEntity deliveryEntity) {
        return createReportItemView(deliveryEntity, false);
    }

    private TakeTimeoutReportItemView createReportItemView(DeliveryEntity deliveryEntity, boolean shouldWrapHeight) {
        // The height value and the delivery's delay flag go straight to the item view's
        // constructor.
        int height = shouldWrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : Integer.MAX_VALUE;
        TakeTimeoutReportItemView reportItemView = new TakeTimeoutReportItemView(getView().getContext(), height, deliveryEntity.isDelayed());
        reportItemView.setNumber(deliveryEntity.deliveryNumber);
        reportItemView.setOnSelectedListener(new TakeTimeoutReportItemView.OnSelectedListener() {
            @Override
            public void onTakenSelected(TakeTimeoutReportItemView view) {
                getPresenter().onDeliveryTakenSelected((DeliveryEntity) view.getTag());
            }

            @Override
            public void onTimeoutSelected(TakeTimeoutReportItemView view, int selectedTimeoutType) {
                getPresenter().onDeliveryTimeoutSelected((DeliveryEntity) view.getTag(), selectedTimeoutType);
            }
        });
        // The listeners above read this tag back, so it must be set before any selection can fire.
        reportItemView.setTag(deliveryEntity);

        return reportItemView;
    }

    @Override
    void setCheckedDeliveryList(List<DeliveryEntity> checkedDeliveryList) {
        logger.info("setCheckedDeliveryList: " + checkedDeliveryList);
        StringBuilder builder = new StringBuilder();
        mCheckedListLayout.removeAllViews();
        for (int i = 0; i < checkedDeliveryList.size() ; i++) {
            DeliveryEntity deliveryEntity = checkedDeliveryList.get(i);
            builder.append(deliveryEntity.deliveryNumber).append(" ");

            View checkedItemView = createCheckedItemView(deliveryEntity);
            mCheckedListLayout.addView(checkedItemView);

            if (i != checkedDeliveryList.size() - 1) {
                addDivider(mCheckedListLayout);
            }
        }
    }

    /**
     * The header row holds the delivery number, a completion label aligned to its right on the
     * baseline, and an arrow at the right edge. Below it, a report item in the taken state starts
     * GONE. Tapping the header toggles that item, swaps the arrow icon and tracks the new state.
     */
    private View createCheckedItemView(DeliveryEntity deliveryEntity) {
        LinearLayout linearLayout = new LinearLayout(getView().getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout titleLayout = new RelativeLayout(getView().getContext());

        DinAlternateBoldTextView tvDeliveryNumber = new DinAlternateBoldTextView(getView().getContext());
        // The generated id lets the label's RIGHT_OF and ALIGN_BASELINE rules point at this view.
        tvDeliveryNumber.setId(View.generateViewId());
        tvDeliveryNumber.setTextColor(getColor(R.color.rider_ff7a45));
        // Padding is in pixels and text size in sp. Neither goes through dpToPx.
        tvDeliveryNumber.setPadding(0, 10, 10, 10);
        tvDeliveryNumber.setTextSize(28);
        tvDeliveryNumber.setText(deliveryEntity.deliveryNumber + "");

        TextView textView = new TextView(getView().getContext());
        textView.setText(R.string.rider_arrival_take_complete);
        textView.setTextSize(16);
        textView.setTextColor(getColor(R.color.rider_ff7a45));

        ImageView imageView = new ImageView(getView().getContext());
        imageView.setImageResource(R.drawable.rider_icon_expand_triangle_down);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleLayout.addView(imageView, iconParams);

        titleLayout.addView(tvDeliveryNumber, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams text2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text2Params.addRule(RelativeLayout.RIGHT_OF, tvDeliveryNumber.getId());
        text2Params.addRule(RelativeLayout.ALIGN_BASELINE, tvDeliveryNumber.getId());
        text2Params.leftMargin = dpToPx(10);
        titleLayout.addView(textView, text2Params);
        linearLayout.addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        final TakeTimeoutReportItemView itemView = createReportItemView(deliveryEntity, true);
        // The item starts in the taken state, and its listener still reports to the presenter if
        // the rider changes the choice.
        itemView.showTakenState();
        itemView.setVisibility(View.GONE);
        linearLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (View.GONE == itemView.getVisibility()) {
                    itemView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.rider_icon_expand_triangle_up);
                    TraceUtil.trackTakenDeliveryClick(true);
                } else {
                    itemView.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.rider_icon_expand_triangle_down);
                    TraceUtil.trackTakenDeliveryClick(false);
                }
            }
        });

        return linearLayout;
    }

    /**
     * Scales by the display's xdpi over DENSITY_DEFAULT (160). Example: 20 dp at xdpi 320 gives
     * round(20 * 2.0) = 40 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int i = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return i;
    }

    @Override
    void setStationInfo(String stationName, String stationAddress) {
        mStationNameTextView.setText(stationName);
        mStationAddressTextView.setText(stationAddress);
    }

    @Override
    void setSubtitle(CharSequence subtitle) {
        mSubtitleTextView.setText(subtitle);
    }

    @Override
    void enableReportButton() {
        mReportButton.setEnabled(true);
    }

    @Override
    void showLoading() {
        logger.info("showLoading mLoadingDialog: " + loadingDialog);
        // Dismisses any existing dialog first, so the field never loses hold of a dialog that is
        // still showing.
        dismissLoading();
        loadingDialog = DialogUtils.showLoading(getScopeContext(), getString(R.string.rider_base_loading), false);
    }

    @Override
    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    void showConfirmReportDialog(CharSequence title, CharSequence subtitle) {
        logger.info("showConfirmReportDialog: " + confirmDialog + "\nisShowing: " + isDialogShowing(confirmDialog));

        dismissConfirmDialogIfNecessary();
        confirmDialog = DialogUtils.showDoubleChoiceDialog(getScopeContext(), title, subtitle,
                getString(R.string.rider_timeout_report), getString(R.string.rider_base_button_text_negative), new BaseDialog.DialogListener() {
                    @Override
                    public void onNegativeButtonClicked() {
                        logger.info("showConfirmReportDialog onNegativeButtonClicked");
                        super.onNegativeButtonClicked();
                        // Cleared so a later dismissConfirmDialogIfNecessary does not act on a
                        // closed dialog.
                        confirmDialog = null;
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        logger.info("showConfirmReportDialog onPositiveButtonClicked");
                        super.onPositiveButtonClicked();
                        confirmDialog = null;

                        // Forwards only while the scope lifecycle is active, so a tap that arrives
                        // after the screen goes inactive starts no pre-check.
                        if (getScopeContext().getLifecycle().isActive()) {
                            getPresenter().onConfirmReportButtonClick();
                        }
                    }
                });
    }

    private void dismissConfirmDialogIfNecessary() {
        logger.info("dismissConfirmDialogIfNecessary: " + confirmDialog + "\nisShowing: " + isDialogShowing(confirmDialog));
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private boolean isDialogShowing(CustomViewDialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the two views this listener was registered on.
        if (v == mReportButton) {
            getPresenter().onReportButtonClick();
        } else if (v == mPhoneIconImageView) {
            getPresenter().contactBusiness();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open dialogs so none outlive the screen.
        super.onDestroy();
        dismissConfirmDialogIfNecessary();
        dismissLoading();
    }
}
