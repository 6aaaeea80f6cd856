/*
 * Recycler-based view for the trip overview. It turns off pull-to-refresh and load-more, registers
 * the group-title and node-detail binders, and offers header methods for the presenter. The title
 * shows either the remaining node count or a styled package count with an optional timeout count.
 * The subtitle shows either the remaining distance or a package-check hint, and both package
 * variants open the package box route when tapped. setTopOffset sets a scroll offset for one
 * adapter position.
 */
package com.didi.rider.business.ongoingtrip.nodelist;

import android.graphics.Typeface;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaLinearLayoutManager;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderBaseRecyclerView;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.util.ui.RainbowText;
import com.didi.soda.router.Router;
import com.didi.sofa.utils.DensityUtils;

public class OnGoingTripNodeListView extends RiderBaseRecyclerView<OnGoingTripNodeListPresenter> {

    @Override
    public void onCreate() {
        super.onCreate();
        initRecyclerView();
    }

    private void initRecyclerView() {
        //初始化刷新控件(屏蔽下啦刷新)
        generateSodaRecyclerView().setPullToRefreshEnable(false);
        generateSodaRecyclerView().setFootLoadMoreEnable(false);
        setRecyclerViewTopMargion(10);
    }


    @Override
    protected void initItemBinders() {
        // The two binders cover both item types the presenter adds: String headers and node detail
        // rows.
        registerBinder(new NodeGroupTitleBinder());
        registerBinder(new OnGoingNodeDetailBinder());
    }


    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        sodaRecyclerView.setItemDecorationEnable(true);
        autoTitleLineBg(sodaRecyclerView);
    }

    @Override
    protected boolean useLinearLayout() {
        return true;
    }


    public void showLeftNodeCount(int leftNodeCount) {
        mPageTitleTextView.setText(getString(R.string.rider_trip_overview_with_left_node_count, leftNodeCount));
    }

    public void showLeftDistance(float leftDistance) {
        mPageSubTitleTextView.setText(getString(R.string.rider_trip_overview_with_left_distance, leftDistance));
        mPageSubTitleTextView.setVisibility(View.VISIBLE);
    }

    public void showPackageCounts(int leftPackageCount, int timeoutCount) {
        // basePx is the int pixel size of 1 dp, and every span size here is a multiple of it.
        int basePx = SizeUtils.dp2px(getContext(), 1.0F);

        Typeface typeface = mPageTitleTextView.getTypeface();
        // Creating the typeface with NORMAL resets the whole view to normal weight, so only the
        // count span below is bold.
        Typeface boldTypeface = Typeface.create(typeface, Typeface.NORMAL);
        mPageTitleTextView.setTypeface(boldTypeface);

        RainbowText text = RainbowText.with(mPageTitleTextView)
                .text(getString(R.string.rider_trip_overview_with_left_package_count, leftPackageCount))
                .style(Typeface.BOLD)
                .size(28 * basePx)
                .color(0xff333333)
                .insert()
                .text(" ")
                .size(16 * basePx)
                .insert();
        // The red timeout span is added only when timeoutCount is positive. With zero only the
        // count and a spacer are shown.
        if (timeoutCount > 0) {
            text.text(getString(R.string.rider_trip_overview_with_left_package_timeout_count, timeoutCount))
                    .style(Typeface.NORMAL)
                    .size(16 * basePx)
                    .color(0xFFF93F3F)
                    .insert();
        }
        text.build();

        mPageTitleTextView.setOnClickListener(v -> onPackageTitleClick(v));
    }

    static void onPackageTitleClick(View view) {
        Router.request()
                .path("/main/packagebox")
                .open();
    }

    public void showPackageCheckHint() {
        // The hint is the text, a spacer and a right-arrow image, each a separate span at 16 times
        // basePx.
        int basePx = SizeUtils.dp2px(getContext(), 1.0F);
        RainbowText.with(mPageSubTitleTextView)
                .text(getString(R.string.rider_trip_overview_check_package))
                .size(16 * basePx)
                .color(0xFF666666)
                .insert()
                .text(" ")
                .size(16 * basePx)
                .insert()
                .image(R.drawable.sofa_push_ic_right)
                .insert()
                .build();

        mPageSubTitleTextView.setOnClickListener(v -> onPackageCheckClick(v));
        mPageSubTitleTextView.setVisibility(View.VISIBLE);
    }

    static void onPackageCheckClick(View view) {
        Router.request()
                .path("/main/packagebox")
                .open();
    }

    /**
     * offsetPx is passed to DensityUtils.dp2px as dp, so the presenter's 30 becomes 30 dp in
     * pixels. The cast requires the layout manager to be a SodaLinearLayoutManager, otherwise it
     * throws ClassCastException.
     */
    public void setTopOffset(int offsetPosition, int offsetPx) {
        int offsetValue = DensityUtils.dp2px(getContext(), offsetPx);
        ((SodaLinearLayoutManager) generateSodaRecyclerView().getLayoutManager())
                .setPositionOffset(offsetPosition, offsetValue);
        // Only a positive position turns on the title line background. Zero or negative leaves it
        // as it is.
        if (offsetPosition > 0) {
            showTitleLineBg();
        }
    }
}
