/*
 * Fills the level card from a CardEntity and gives the card's host its root view and sticky
 * height. The root is hidden on create and becomes visible only when a card with a non-empty level
 * arrives.
 */
package com.didi.rider.component.riderlevel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.rider.R;
import com.didi.rider.net.entity.RiderLevelEntity;

import butterknife.BindView;

/**
 * Shows the level card; it stays hidden while there is no level.
 */
class RiderLevelView extends RiderLevelContract.View {
    @BindView(R.id.rider_layout_rider_level_root_view)
    ViewGroup mRootView;
    @BindView(R.id.rider_layout_rider_level_title)
    TextView mLevelTextView;
    @BindView(R.id.rider_layout_rider_level_info)
    TextView mInfoTextView;

    @Override
    protected android.view.View inflateView(LayoutInflater inflater, ViewGroup parentView) {
        // parentView is passed without an attachToRoot flag, so the layout is attached to
        // parentView whenever it is non-null.
        return inflater.inflate(R.layout.rider_layout_rider_level, parentView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Hidden until the presenter delivers a level, so an empty card is never shown.
        mRootView.setVisibility(android.view.View.GONE);
    }

    @Override
    void setRiderLevel(RiderLevelEntity.CardEntity card) {
        // A null card or an empty level hides the whole card; the texts keep their last values.
        if (card == null || TextUtils.isEmpty(card.level)) {
            mRootView.setVisibility(android.view.View.GONE);
            return;
        }
        mLevelTextView.setText(card.level);
        // An empty duration is shown as "0", e.g. duration "" with orderFinish and ranking gives
        // "0" as the first format argument; the other two are passed as they are.
        mInfoTextView.setText(getString(R.string.rider_level_info,
                TextUtils.isEmpty(card.duration) ? "0" : card.duration, card.orderFinish, card.ranking));
        mRootView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public int getStickyHeight() {
        // The title's bottom edge in pixels, relative to its parent; it reads 0 until the card has
        // been laid out.
        return mLevelTextView.getBottom();
    }

    @Override
    public android.view.View getCardView() {
        return mRootView;
    }

    @Override
    public int getViewStyle() {
        // The card reports style 0 to its host.
        return 0;
    }
}
