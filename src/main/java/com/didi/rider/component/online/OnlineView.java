/*
 * Implements the online card's view. The presenter's calls set the visibility and content of the
 * title, slide button, text banners, pack-up line and rider level row. User actions such as slide
 * confirmations, banner taps, the pack-up tap and dialog buttons go back to the presenter. The
 * presenter becomes the slide button's listener in onCreate and is removed again in onDestroy. The
 * insurance dialog reuses one lazily inflated content view, which is why the inflater from
 * inflateView is kept. getCardView and getViewStyle feed the host component's sticky height.
 */
package com.didi.rider.component.online;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.nova.assembly.dialog.modal.dialogue.ModalDialogCallBack;
import com.didi.nova.assembly.dialog.modal.dialogue.composition.ModalDialogPage;
import com.didi.rider.R;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.ModalDialogHelper;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.net.entity.RiderLevelEntity;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.util.CruiseTrack;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.RainbowText;
import com.didi.rider.widget.CollapseList;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;

import java.util.List;

class OnlineView extends OnlineContract.View implements TextBannerAdapter.OnItemClickListener {
    /**
     * Fields marked BindView are assigned by OnlineView_ViewBinding and nulled again on unbind, so
     * they are only usable between binding and unbind.
     */
    @BindView(R.id.rider_layout_online_root_view)
    ViewGroup mRootView;
    @BindView(R.id.rider_receive_order_tv_major_title)
    TextView mTitleTextView;
    @BindView(R.id.rider_receive_order_text_banner_layout)
    ViewGroup mTextBannerLayout;
    @BindView(R.id.rider_online_action_view)
    OnlineActionView mActionView;
    @BindView(R.id.rider_receive_order_text_banner_list)
    CollapseList mListView;
    @BindView(R.id.rider_online_pack_up_info_text)
    TextView mPackUpInfoTextView;
    @BindView(R.id.rider_pack_up_text_tag)
    View mPackUpTagView;

    @BindView(R.id.rider_receive_order_tv_level_status)
    TextView mRiderLevelStatusTextView;
    @BindView(R.id.rider_receive_order_tv_level_duration)
    TextView mRiderLevelDurationTextView;
    @BindView(R.id.rider_receive_order_ll_level)
    LinearLayout mRiderLevelLayout;

    private Logger2 logger = Loggers.getLogger("OnlineView");

    /**
     * Created on the first non-empty banner list and then reused, so the list keeps one adapter
     * and one click listener.
     */
    private TextBannerAdapter bannerAdapter;

    /**
     * Saved by inflateView for setInsuranceContent; it is still null before inflateView runs.
     */
    private LayoutInflater inflater;
    /**
     * The insurance content view and its two children are inflated once and reused by every
     * insurance dialog.
     */
    private View insuranceView;
    private TextView insuranceTextView;
    private CheckBox insuranceCheckBox;

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup container) {
        inflater = layoutInflater;
        // attachToRoot is true, so the layout is added to container and, per LayoutInflater's
        // contract, container itself is returned.
        return layoutInflater.inflate(R.layout.rider_layout_online, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on, the presenter receives slide confirmations; mActionView must already be
        // bound at this point.
        mActionView.setOnlineActionListener(getPresenter());
    }

    @Override
    void setStateOnline() {
        // The button shows the action the rider can take next, so an online rider gets the
        // "offline" button state, and setStateOffline below does the reverse.
        mActionView.setOffline();
    }

    @Override
    void setStateOffline() {
        mActionView.setOnline();
    }

    @Override
    void setTextBannerList(List<BannerEntity.BannerItem> data) {
        // A null or empty list hides the whole banner block and leaves the adapter's earlier items
        // in place.
        if (data == null || data.size() <= 0) {
            setTextBannerVisible(false);
            return;
        }

        setTextBannerVisible(true);
        if (bannerAdapter == null) {
            bannerAdapter = new TextBannerAdapter(mListView.getContext());
            bannerAdapter.setOnItemClickListener(this);
            mListView.setAdapter(bannerAdapter);
        }
        // The adapter keeps only the first two items.
        bannerAdapter.setData(data);
    }

    @Override
    void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    @Override
    void showNoCabinetSettingDialog() {
        DialogUtils.showDoubleChoiceDialog(getScopeContext(),
                getString(R.string.rider_dialog_no_cabinet_setting_title),
                getString(R.string.rider_dialog_no_cabinet_setting_subtitle),
                getString(R.string.rider_dialog_no_cabinet_setting_button_text_positive),
                getString(R.string.rider_base_button_text_negative), new BaseDialog.DialogListener() {
                    @Override
                    public void onNegativeButtonClicked() {
                        super.onNegativeButtonClicked();
                        logger.info("showNoCabinetSettingDialog onNegativeButtonClicked");
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        super.onPositiveButtonClicked();
                        logger.info("showNoCabinetSettingDialog onPositiveButtonClicked");
                        // Only the positive button navigates; the negative button just logs.
                        getPresenter().goCabinetSetting();
                    }
                });
    }

    @Override
    void showConfirmInsuranceDialog(String url, String content) {
        // Must run before createModalDialog, because it creates insuranceView on the first call
        // and detaches it from any earlier dialog.
        setInsuranceContent(content);
        ModalDialogPage page = ModalDialogHelper.createModalDialog(url, insuranceView,
                getString(R.string.rider_dialog_insurance_button_text),
                R.color.rider_color_ff, R.color.rider_333740, new ModalDialogCallBack() {
                    @Override
                    public void onSingleClicked() {
                        super.onSingleClicked();
                        logger.info("onConfirmInsuranceDialogButtonClick");
                        // A checkbox that was never created counts as unchecked.
                        getPresenter().confirmInsurance(insuranceCheckBox != null && insuranceCheckBox.isChecked());
                    }
                });
        getScopeContext().getNavigator().push(page);
    }


    private void setInsuranceContent(String content) {
        if (insuranceView == null) {
            // mRootView supplies layout parameters only; the view is not attached here.
            insuranceView = inflater.inflate(R.layout.rider_layout_insurance_content_view, mRootView, false);
            insuranceTextView = (TextView) insuranceView.findViewById(R.id.rider_layout_insurance_text);
            insuranceCheckBox = (CheckBox)insuranceView.findViewById(R.id.rider_layout_insurance_check);
            insuranceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the insurance text opens the insurance URL through the presenter.
                    getPresenter().openInsuranceUrl();
                }
            });
        }
        // Content is parsed as HTML on every call, so the reused view always shows the latest
        // text.
        insuranceTextView.setText(Html.fromHtml(content));
        // Detach the reused content view from any previous parent
        if (insuranceView.getParent() instanceof ViewGroup) {
            ((ViewGroup)insuranceView.getParent()).removeView(insuranceView);
        }
    }

    @Override
    void showSetOnlineStatusFailedDialog(String message) {
        DialogUtils.showSingleTextDialog(
                getScopeContext(),
                false,
                getString(R.string.rider_dialog_online_failed_title),
                message,
                getString(R.string.rider_base_i_known),
                null
        );
    }

    @Override
    void setPackUpTag(boolean isShow) {
        setViewVisible(mPackUpTagView, isShow);
    }

    @Override
    void setPackUpData(TripEntity.NodeCountEntity data) {
        RainbowText rainbowText = RainbowText.of(mPackUpInfoTextView);
        // The remaining count is always written. The expired count is appended in
        // rider_color_F93F3F only when it is above zero; for example, remainedFood 3 with
        // expiredFood 0 gives only the remaining text. data must not be null.
        rainbowText.text(getString(R.string.rider_pack_up_online_text_remained, data.remainedFood));
        if (data.expiredFood > 0) {
            rainbowText.text(getString(R.string.rider_pack_up_online_text_expired, data.expiredFood)).color(getColor(R.color.rider_color_F93F3F));
        }
        rainbowText.build();
        // The line is shown and tracked on every call, so each update counts as one display.
        setPackUpItemVisible(true);
        getPresenter().trackShowPackUpOnlineItem(data);
    }

    @Override
    void setPackUpItemVisible(boolean isVisible) {
        setViewVisible(mPackUpInfoTextView, isVisible);
    }

    @Override
    void setActionViewVisible(boolean isVisible) {
        setViewVisible(mActionView, isVisible);
    }

    @Override
    void setTextBannerVisible(boolean isVisible) {
        setViewVisible(mTextBannerLayout, isVisible);
    }

    @Override
    void setRiderLevel(RiderLevelEntity riderLevelEntity) {
        // A null entity or a null banner hides all three level views, and in either case nothing
        // is tracked.
        if (riderLevelEntity == null) {
            mRiderLevelStatusTextView.setVisibility(View.GONE);
            mRiderLevelDurationTextView.setVisibility(View.GONE);
            mRiderLevelLayout.setVisibility(View.GONE);
            return;
        }
        if (riderLevelEntity.banner == null) {
            mRiderLevelStatusTextView.setVisibility(View.GONE);
            mRiderLevelDurationTextView.setVisibility(View.GONE);
            mRiderLevelLayout.setVisibility(View.GONE);
            return;
        }

        // The row becomes visible as soon as a banner exists, even if both texts below turn out
        // empty.
        mRiderLevelLayout.setVisibility(View.VISIBLE);
        // status is empty, set gone
        if (TextUtils.isEmpty(riderLevelEntity.banner.status)) {
            mRiderLevelStatusTextView.setVisibility(View.GONE);
        } else {
            mRiderLevelStatusTextView.setVisibility(View.VISIBLE);
            RainbowText.of(mRiderLevelStatusTextView)
                    .text(riderLevelEntity.banner.status)
                    .color(getColor(R.color.rider_ff7a45),
                            getString(R.string.rider_rainbow_key_priority))
                    .insert().build();

        }
        if (TextUtils.isEmpty(riderLevelEntity.banner.duration)) {
            mRiderLevelDurationTextView.setVisibility(View.GONE);
        } else {
            mRiderLevelDurationTextView.setVisibility(View.VISIBLE);
            // Colors the part after the full-width colon. For "Time：30 min" the colon is at index
            // 4, so start becomes 5 and characters 5 to the end are colored. A colon at index 0
            // leaves start 0, and no colon leaves -1; both are passed on unchanged.
            int start = riderLevelEntity.banner.duration.indexOf("\uff1a");
            if (start > 0) start = start + 1;
            RainbowText.of(mRiderLevelDurationTextView)
                    .text(riderLevelEntity.banner.duration)
                    .color(getColor(R.color.rider_ff7a45), start,
                            riderLevelEntity.banner.duration.length()
                    )
                    .insert().build();
        }
        // The click handler is attached only when at least one text is shown. It routes, and
        // tracks the click, only when url is non-empty.
        if (!TextUtils.isEmpty(riderLevelEntity.banner.status) || !TextUtils.isEmpty(riderLevelEntity.banner.duration)) {
            mRiderLevelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(riderLevelEntity.banner.url)) {
                        Router.request().path(riderLevelEntity.banner.url).open();
                        TraceUtil.trackAllocateFirstClick(UserRepo.getInstance().getRiderId());
                    }
                }
            });
        }
        // Tracking runs on every call that gets past the null checks, whether or not anything is
        // clicked.
        TraceUtil.trackAllocateFirstClick(UserRepo.getInstance().getRiderId());

    }

    @Override
    void hideRiderLevel() {
        // Only the container is hidden; the child text views keep their visibility until the next
        // setRiderLevel.
        mRiderLevelLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.rider_online_pack_up_info_text)
    void onPackUpInfoClick() {
        getPresenter().openPackageBoxPage();
        // Each tap opens the package box page and is tracked.
        CruiseTrack.trackCruiseBackClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter reference so the slide button no longer calls into a destroyed
        // presenter.
        mActionView.setOnlineActionListener(null);
    }

    @Override
    public View getCardView() {
        return mRootView;
    }

    @Override
    public int getViewStyle() {
        View titleTextView = mTitleTextView;
        logger.info("getStickyHeight View: " + titleTextView + " height: " + titleTextView.getHeight());
        // Bottom edge of the title within its parent plus the provider_10dp margin in pixels; for
        // example, y 40, height 60 and a 30 px margin give 130.
        return (int) (titleTextView.getY() + titleTextView.getHeight() +
                getResources().getDimensionPixelSize(R.dimen.provider_10dp));
    }

    @Override
    public void onBannerItemClick(BannerEntity.BannerItem data) {
        getPresenter().openBannerUrl(data);
    }

    private void setViewVisible(View view, boolean isVisible) {
        // Hidden views use GONE, so they take up no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
