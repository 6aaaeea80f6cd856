/*
 * Renders the trip overview entrance as a single clickable text line inside a root layout that the
 * presenter shows or hides. Each show method makes the root visible and rewrites the text. The
 * station mode can append a distance, and the package mode builds multi-colored text with
 * RainbowText. The two fields are filled by the generated binding before use, and the presenter
 * becomes the click listener in onCreate.
 */
package com.didi.rider.component.tripoverview;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.net.entity.trip.TripEntity;
import com.didi.rider.util.SizeUtils;
import com.didi.rider.util.TraceUtil;
import com.didi.rider.util.ui.RainbowText;
import com.didi.sdk.logging.Logger2;

public class TripOverviewEntranceView extends TripOverviewEntranceContract.View {
    @BindView(R.id.rider_layout_trip_overview_entrance_root_view)
    ViewGroup mRootView;
    @BindView(R.id.rider_trip_overview_entrance_textView)
    TextView mOverViewTextView;

    private Logger2 logger = Loggers.getLogger("TripOverviewEntranceView");

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Passing true attaches the inflated layout directly to the container.
        return inflater.inflate(R.layout.rider_layout_trip_overview_entrance, container, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // This works because the contract presenter implements OnClickListener, so every tap on
        // the root reaches the presenter's onClick.
        mRootView.setOnClickListener(getPresenter());
    }

    @Override
    public void showStationLeftAndDistanceLeft(TripEntity.NodeCountEntity nodeCountEntity) {
        // The root becomes visible even when nodeCountEntity is null. In that case overview stays
        // empty and the previous text is left unchanged.
        if (mRootView == null || mOverViewTextView == null) {
            return;
        }

        mRootView.setVisibility(View.VISIBLE);
        String stationOverview = null;
        String distanceOverview = null;
        if (nodeCountEntity != null) {
            stationOverview = String.format(getString(R.string.rider_trip_overview_entrance_station_left,
                    nodeCountEntity.todoNode));
        }
        if (nodeCountEntity != null && !TextUtils.isEmpty(nodeCountEntity.todoDistance)) {
            distanceOverview =
                    String.format(getString(R.string.rider_trip_overview_entrance_distance_left,
                            nodeCountEntity.todoDistance));
        }

        // stationOverview is non-null whenever the entity is, so the joining space never leads the
        // text.
        String overview = "";
        if (stationOverview != null) {
            overview = stationOverview;
        }
        if (distanceOverview != null) {
            overview += (" " +distanceOverview);
        }

        // An empty result skips setText, so the text view keeps what it last showed.
        if (!TextUtils.isEmpty(overview)) {
            logger.info("setOverview:" + overview);
            mOverViewTextView.setText(overview);
        }
    }

    @Override
    public void showStationLeft(TripEntity.NodeCountEntity nodeCountEntity) {
        // Unlike the station-and-distance mode, this mode shows only the node count and never
        // appends a distance.
        if (mOverViewTextView == null || nodeCountEntity == null) {
            return;
        }

        mRootView.setVisibility(View.VISIBLE);
        String overview = String.format(getString(R.string.rider_trip_overview_entrance_station_left,
                nodeCountEntity.todoNode));
        mOverViewTextView.setText(overview);
        logger.info("hideDistanceLeft:" + overview);
    }

    @Override
    public void showPackageLeft(TripEntity.NodeCountEntity nodeCountEntity) {
        if (mOverViewTextView == null || nodeCountEntity == null) {
            return;
        }

        mRootView.setVisibility(View.VISIBLE);

        // The size is 16 times the pixel size of one dp. Example: a dp2px of 3 gives 48.
        int headTextSize = 16 * SizeUtils.dp2px(getContext(), 1);
        TraceUtil.trackCruiseDeliveryShow(nodeCountEntity.remainedFood, nodeCountEntity.expiredFood);
        // The text starts with the remaining package count in the first color, followed by a space
        // segment of the same size.
        RainbowText rainbow = RainbowText.of(mOverViewTextView)
                .text(getString(R.string.rider_trip_overview_with_left_package_count, nodeCountEntity.remainedFood))
                .style(Typeface.NORMAL).size(headTextSize).color(0xFF333333).insert().text(" ").size(headTextSize).insert();

        // The expired count is added in the second color only when it is positive, so zero expired
        // packages leaves just the remaining count.
        if (nodeCountEntity.expiredFood > 0) {
            rainbow.text(getString(R.string.rider_trip_overview_with_left_package_timeout_count, nodeCountEntity.expiredFood))
                    .style(Typeface.NORMAL).size(headTextSize).color(0xFFF93F3F).insert();
        }

        // build is called last, after every segment has been added.
        rainbow.build();
    }

    /**
     * Returns the root layout as the card that TripCardHost exposes.
     */
    @Override
    public View getCardView() {
        return mRootView;
    }

    @Override
    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    /**
     * Always returns 0 as the card style.
     */
    @Override
    public int getViewStyle() {
        return 0;
    }
}
