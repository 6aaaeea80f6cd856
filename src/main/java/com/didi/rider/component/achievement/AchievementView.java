/*
 * Fills the bound text views from one entity and hides or shows the card as a whole. The whole
 * card is also what the trip card host receives.
 */
package com.didi.rider.component.achievement;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.rider.R;
import com.didi.rider.net.entity.OnlineStatEntity;

import butterknife.BindView;

/**
 * Shows income, delivery count and online time; the card stays hidden until there is data.
 */
class AchievementView extends AchievementContract.View {
    @BindView(R.id.rider_layout_achievement_root_view)
    ViewGroup mRootView;
    @BindView(R.id.rider_layout_achievement_title)
    TextView mTitleTextView;
    @BindView(R.id.rider_layout_achievement_amount)
    TextView mAmountTextView;
    @BindView(R.id.rider_layout_achievement_delivery_count)
    TextView mDeliveryCountTextView;
    @BindView(R.id.rider_layout_achievement_online_time)
    TextView mOnlineTimeTextView;

    @Override
    protected android.view.View inflateView(LayoutInflater inflater, ViewGroup parentView) {
        // Inflating with a parent attaches the layout to it and returns the parent, not the card's
        // root.
        return inflater.inflate(R.layout.rider_layout_achievement, parentView);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The card starts hidden and appears only on the first non-null entity.
        mRootView.setVisibility(android.view.View.GONE);
    }

    @Override
    void setAchievement(OnlineStatEntity achievement) {
        if (achievement == null) {
            mRootView.setVisibility(android.view.View.GONE);
            return;
        }
        // A null or empty amount or online time shows "0". The count is always turned to text with
        // String.valueOf, so a count of 0 shows as "0".
        mAmountTextView.setText(TextUtils.isEmpty(achievement.amount) ? "0" : achievement.amount);
        mDeliveryCountTextView.setText(String.valueOf(achievement.deliveryCount));
        mOnlineTimeTextView.setText(TextUtils.isEmpty(achievement.onlineTimeStr) ? "0" : achievement.onlineTimeStr);
        mRootView.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public int getStickyHeight() {
        // This is the title's bottom edge relative to its parent, so the sticky part ends under
        // the title. It is 0 before layout.
        return mTitleTextView.getBottom();
    }

    @Override
    public android.view.View getCardView() {
        return mRootView;
    }

    @Override
    public int getViewStyle() {
        return 0;
    }
}
