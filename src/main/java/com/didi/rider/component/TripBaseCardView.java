/*
 * Renders the shared trip card for one station: a title line built from an optional timeout badge,
 * time, tips, station name and expand icon, plus an address line, a collapsible photo area and
 * navigation and phone icons. inflateView places the subclass's content layout inside the card
 * frame, and onCreate must run before clicks or image loads because it creates the handler and the
 * image listener. Setters store time, tips, timeout and name in fields and each rebuilds the whole
 * title through updateView. Clicks go through one listener to the presenter. viewStyle picks
 * between a large default layout and a compact one.
 */
package com.didi.rider.component;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.image.FitType;
import com.didi.app.nova.skeleton.image.ImageLoadListener;
import com.didi.app.nova.skeleton.image.ImageLoader;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.navigation.LocationInfo;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.RainbowText;
import com.didi.sdk.logging.Logger2;

public abstract class TripBaseCardView<P extends TripBasePresenter> extends RiderMvpView<P> {

    /**
     * One logger shared by all instances, used for click, toggle and image-load tracing.
     */
    static private Logger2 sLogger = Loggers.getLogger("TripBaseCardView");
    @BindView(R.id.rider_layout_trip_card_root_view)
    protected ViewGroup mRootView;
    @BindView(R.id.rider_layout_trip_card_content)
    protected ViewGroup mContentLayout;
    @BindView(R.id.rider_layout_trip_card_sub_contain)
    protected LinearLayout mSubTitleContain;
    @BindView(R.id.rider_layout_trip_card_station_name)
    TextView mStationNameTextView;
    @BindView(R.id.rider_layout_trip_card_station_address)
    TextView mStationAddressTextView;
    @BindView(R.id.rider_layout_trip_card_station_image_layout)
    ViewGroup mStationImageLayout;
    @BindView(R.id.rider_layout_trip_card_load_image_tips_text)
    TextView mLoadImageTipsTextView;
    @BindView(R.id.rider_layout_trip_card_image_loading)
    ProgressBar mLoadingView;
    @BindView(R.id.rider_layout_trip_card_station_image)
    ImageView mStationImageView;

    @BindView(R.id.rider_layout_trip_card_icon_navigation)
    ImageView mStartNavigationImageView;
    @BindView(R.id.rider_layout_trip_card_icon_phone)
    ImageView mImageViewPhone;
    @BindView(R.id.rider_layout_trip_card_divider)
    View mTripCardDivider;

    @BindView(R.id.rider_pack_up_text_tag)
    View mPackUpTagView;

    /**
     * 门店名称右侧的展开图标，为 0 时不显示
     */
    private int mExpandIcon = 0;
    /**
     * When true, updateView puts the timeout badge before the time.
     */
    private boolean mTimeOut = false;

    /**
     * Created in onCreate, so disableViewForSeconds must not run before it.
     */
    private Handler mHandler;
    /**
     * Kept so that each expansion of the detail area can load the photo again.
     */
    private String mStationImageUrl = "";
    private String mStationName = "";
    /**
     * Compared through changed() so that setTime and setTips skip redraws when the value is the
     * same.
     */
    private CharSequence mTime;
    private CharSequence mTips;

    /**
     * Built once in onCreate and reused for every photo load, so each load reports back to the
     * same callbacks.
     */
    private ImageLoadListener mStationImageLoaderListener;

    public TripBaseCardView() {
    }

    @Override
    protected final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true the inflater returns the container itself, so the content lookup
        // below searches the card frame just added to it.
        View view = inflater.inflate(R.layout.rider_layout_trip_card, container, true);
        ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.rider_layout_trip_card_content);
        // The subclass layout goes inside the content area; inflateView is final, so subclasses
        // choose only the layout resource.
        inflater.inflate(getContentLayoutRes(), contentLayout, true);

        return view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // 用于延迟恢复点击
        mHandler = new Handler();

        // set click listener
        mStartNavigationImageView.setOnClickListener(mInnerClickListener);

        mStationImageLoaderListener = createStationImageLoaderListener();
    }

    /**
     * Disables the view at once and posts a re-enable after timeInSeconds * 1000 ms, so 1 gives
     * 1000 ms. A null view or a count of zero or less returns without disabling anything.
     */
    private void disableViewForSeconds(final View view, long timeInSeconds) {
        sLogger.info("disableViewForSeconds view: " + view + " timeInSeconds: " + timeInSeconds);
        if (view == null || timeInSeconds <= 0) {
            return;
        }

        view.setEnabled(false);
        // 指定秒数内禁止再次点击
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }, timeInSeconds * 1000);
    }

    protected abstract int getContentLayoutRes();

    protected abstract void startNavigationPage(LocationInfo stationInfo);

    /**
     * One listener serves the name, navigation and phone views and tells them apart by identity.
     * The navigation icon is disabled for one second before the presenter runs, which blocks
     * repeated taps.
     */
    private View.OnClickListener mInnerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mStationNameTextView) {
                toggleStationDetailInfo();
            } else if (v == mStartNavigationImageView) {
                disableViewForSeconds(mStartNavigationImageView, 1);
                getPresenter().onStartNavigationClick();
            } else if (v == mImageViewPhone) {
                getPresenter().contactBusiness();
                TraceUtil.trackBusinessPhoneClick(getPresenter().getDeliveryId4Track());
            }
        }
    };

    /**
     * 展开、收缩门店详细信息区域<br>
     */
    private void toggleStationDetailInfo() {
        // The state is read before toggling, so the tracking call reports the state the user
        // tapped from.
        boolean bExpand = isStationDetailInfoExpand();
        sLogger.info("toggleStationDetailInfo expand: true");
        if (bExpand) {
            // 收缩详细信息区
            setExpandState(false);
        } else {
            // 展开详细信息区并加载图片
            setExpandState(true);
            loadStationImage(mStationImageUrl);
        }

        TraceUtil.trackTakeStationDetailClick(bExpand);
    }

    private boolean isStationDetailInfoExpand() {
        // isShown is true only if this layout and all of its ancestors are visible, so a hidden
        // card counts as collapsed.
        return mStationImageLayout.isShown();
    }

    public void setTimeOut(boolean timeOut) {
        // Unlike setTime and setTips, this always redraws, even when the flag does not change.
        mTimeOut = timeOut;
        updateView();
    }

    public void setTime(CharSequence time) {
        if (changed(time, mTime)) {
            mTime = time;
            updateView();
        }
    }

    public void setTips(CharSequence tips) {
        if (changed(tips, mTips)) {
            mTips = tips;
            updateView();
        }
    }

    /**
     * scale is the pixel size of 1 dp, so on a screen where that is 2 px, style 0 draws the name
     * at 24 * 2 = 48 px. Pieces are appended in a fixed order: badge, time in bold, tips, an
     * optional line break, name, expand icon.
     */
    private void updateView() {
        int scale = SizeUtils.dipToPx(getContext(), 1);

        int subTitleSize, infoTitleSize, posSize, titleSize, imgHeight;
        int fontBold, mLineBreak;
        boolean overrideShow;

        // Style 0 keeps everything on one line with a bold 24 dp name. Any other style shrinks the
        // name to 16 dp at normal weight, moves it to a new line and hides navigation, phone and
        // the expand icon.
        if (viewStyle() == 0) {
            titleSize = 24 * scale;
            subTitleSize = 18 * scale;
            mLineBreak = 0;

            fontBold = Typeface.BOLD;
            infoTitleSize = 16 * scale;
            posSize = 24 * scale;

            overrideShow = false;
        } else {
            // Because the icon is cleared on every redraw in compact style, setExpandState never
            // shows an arrow there.
            mExpandIcon = 0;
            titleSize = 16 * scale;
            subTitleSize = 18 * scale;
            mLineBreak = 1;

            fontBold = Typeface.NORMAL;
            infoTitleSize = 16 * scale;
            posSize = 24 * scale;

            overrideShow = true;
        }

        if (overrideShow) {
            showNavi(false);
            showCallPhone(false);
        }

        RainbowText text = RainbowText.of(null);

        if (mTimeOut) {
            int bgPadding = 2 * scale;

            text.text(getContext().getString(R.string.rider_arrive_timeout))
                .size(infoTitleSize)
                .bg(Color.WHITE, 0xFFF93F3F, bgPadding, bgPadding)
                .insert()
                .text(" ")
                .size(infoTitleSize)
                .insert();
        }

        text.text(mTime + " ")
            .style(Typeface.BOLD)
            .size(posSize)
            .insert()
            .text(mTips == null ? null : mTips.toString())
            .size(subTitleSize)
            .insert();

        // A newline sized at 10 dp sets the height of the gap between the time line and the name
        // line.
        if (mLineBreak != 0) {
            text.text("\n")
                .size((int) (scale * 10.0f))
                .insert();
        }

        text.text(mStationName)
            .style(fontBold)
            .size(titleSize)
            .insert();

        // 门店做一个展开状态
        if (mExpandIcon != 0) {
            text.text(" ")
                .insert()
                .image(mExpandIcon)
                .insert();
        }

        mStationNameTextView.setText(text.getText());
    }

    /**
     * Returns false when both values are null, or when the new one is non-null and equal to the
     * old one. For example, "10:00" against "10:00" gives false, and null against "x" gives true.
     */
    private boolean changed(CharSequence newSeq, CharSequence oldSeq) {
        if (newSeq != null && newSeq.equals(oldSeq)) {
            return false;
        }
        return !(oldSeq == null && newSeq == null);
    }

    // 门店 title
    private void setStationInfo(String stationName, CharSequence stationAddress) {
        // The name is stored before updateView runs, because the title is rebuilt from fields.
        mStationName = stationName;
        updateView();
        // A null or empty address hides the address line completely.
        if (TextUtils.isEmpty(stationAddress)) {
            mStationAddressTextView.setVisibility(View.GONE);
        } else {
            int size = SizeUtils.dipToPx(getContext(), viewStyle() == 0 ? 16 : 12);
            RainbowText.of(mStationAddressTextView)
                       .text(stationAddress.toString())
                       .size(size)
                       .insert()
                       .build();
            mStationAddressTextView.setText(stationAddress);
            mStationAddressTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The default is 0. Subclasses that return any other value get the compact layout in
     * updateView and a 12 dp address instead of 16 dp.
     */
    protected int viewStyle() {
        return 0;
    }

    /**
     * The phone icon and the divider are shown and hidden together. The listener is removed when
     * hidden, so the hidden icon has no click handler.
     */
    protected void showCallPhone(boolean show) {
        if (show) {
            mImageViewPhone.setVisibility(View.VISIBLE);
            mTripCardDivider.setVisibility(View.VISIBLE);
            mImageViewPhone.setOnClickListener(mInnerClickListener);
        } else {
            mImageViewPhone.setVisibility(View.GONE);
            mTripCardDivider.setVisibility(View.GONE);
            mImageViewPhone.setOnClickListener(null);
        }
    }

    protected void showNavi(boolean show) {
        if (show) {
            mStartNavigationImageView.setVisibility(View.VISIBLE);
            mStartNavigationImageView.setOnClickListener(mInnerClickListener);
        } else {
            mStartNavigationImageView.setVisibility(View.GONE);
            // Hiding navigation also hides the divider, but showing it leaves the divider as it
            // is.
            mTripCardDivider.setVisibility(View.GONE);
            mStartNavigationImageView.setOnClickListener(null);
        }
    }

    protected void setCommonStationInfo(String stationName,
                                        CharSequence stationAddress,
                                        String imageUrl) {
        // Steps run in order: set title and address, load the photo (an empty URL shows the
        // failure tip), collapse the area, which sets the down arrow and redraws, then make the
        // name clickable and show the phone icon.
        setStationInfo(stationName, stationAddress);

        mStationImageUrl = imageUrl;
        loadStationImage(mStationImageUrl);

        // 初始状态下，门店详细信息区为收缩状态
        setExpandState(false);

        mStationNameTextView.setOnClickListener(mInnerClickListener);
        showCallPhone(true);
    }

    protected void setCommonStationInfo(String stationName,
                                        CharSequence stationAddress) {
        setStationInfo(stationName, stationAddress);

        // With no photo, the area stays hidden and the name is not clickable, so it cannot be
        // expanded.
        mStationImageLayout.setVisibility(View.GONE);
        mStationNameTextView.setOnClickListener(null);
        showCallPhone(false);
    }

    /**
     * 加载门店照片<br>
     *
     * @param url 门店照片地址
     */
    private void loadStationImage(String url) {
        sLogger.info("loadStationImage url: " + url + " for " + this);

        // An empty or null URL goes straight to the failure tip and no loading spinner is shown.
        if (TextUtils.isEmpty(url)) {
            // url 为空，视为加载图片失败
            loadStationImageFailed();
            return;
        }

        startLoadingStationImage();
        // The loaded image is fitted as 4:3 into the photo view, and the result arrives through
        // the shared listener.
        ImageLoader.with(getScopeContext())
         .load(FitType.FIT_4_3, url)
         .build()
         .listener(mStationImageLoaderListener)
         .into(mStationImageView);
    }

    private ImageLoadListener createStationImageLoaderListener() {
        return new ImageLoadListener() {

            @Override
            public boolean onException(Exception e, boolean isFirstResource) {
                sLogger.info("loadStationImage onException for " + TripBaseCardView.this);
                // Both callbacks check that the scope is still active before touching views,
                // because a load can finish after the component is gone.
                if (checkActive()) {
                    loadStationImageFailed();
                } else {
                    sLogger.error("loadStationImage onException error: Component is destroyed");
                }
                return false;
            }

            @Override
            public boolean onResourceReady(boolean isFromMemoryCache, boolean isFirstResource) {
                sLogger.info("loadStationImage onResourceReady for " + TripBaseCardView.this);
                if (checkActive()) {
                    loadStationImageSuccess();
                } else {
                    sLogger.error("loadStationImage setResource error: Component is destroyed");
                }
                return false;
            }
        };
    }

    private boolean checkActive() {
        // Each link in the chain is null-checked, so a missing scope context or scope counts as
        // inactive.
        return getScopeContext() != null && getScopeContext().getScope() != null
                && getScopeContext().getScope().isActive();
    }

    private void startLoadingStationImage() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadImageTipsTextView.setText(R.string.rider_base_image_loading);
        mLoadImageTipsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载门店图片成功<br>
     */
    private void loadStationImageSuccess() {
        mLoadingView.setVisibility(View.GONE);
        mLoadImageTipsTextView.setVisibility(View.GONE);
    }

    /**
     * 加载门店图片失败<br>
     */
    private void loadStationImageFailed() {
        mLoadingView.setVisibility(View.GONE);
        mLoadImageTipsTextView.setText(R.string.rider_trip_image_load_failed);
        mLoadImageTipsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置门店详细信息展开、收缩状态</br>
     *
     * @param expand true, 展开门店详细信息; false, 收缩门店详细信息
     */
    private void setExpandState(boolean expand) {
        // The arrow points up when expanded and down when collapsed. updateView must follow
        // because the arrow is part of the title text.
        mExpandIcon =
                expand ? R.drawable.rider_icon_station_expand_triangle_up : R.drawable.rider_icon_station_expand_triangle_down;
        mStationImageLayout.setVisibility(expand ? View.VISIBLE : View.GONE);

        updateView();
    }

    /**
     * Called from the presenter's onCreate once the view exists.
     */
    void setPackUpTagVisible(boolean visible) {
        mPackUpTagView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
