/*
 * Connects OnlineView's BindView fields and its pack-up click handler to the inflated layout, and
 * undoes both on unbind. The constructor looks up each id under source and casts the view to the
 * field's type. ButterKnife's required lookups throw an IllegalStateException naming the quoted
 * field when an id is missing. unbind nulls the fields, removes the click listener and forgets the
 * target, so a second unbind call returns at once.
 */
package com.didi.rider.component.online;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.rider.R;
import com.didi.rider.widget.CollapseList;

public class OnlineView_ViewBinding<T extends OnlineView> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener from the pack-up text view.
     */
    private View packUpInfoView;

    public OnlineView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_layout_online_root_view, "field 'mRootView'", ViewGroup.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.rider_receive_order_tv_major_title, "field 'mTitleTextView'", TextView.class);
        target.mActionView = Utils.findRequiredViewAsType(source, R.id.rider_online_action_view, "field 'mActionView'", OnlineActionView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.rider_receive_order_text_banner_list, "field 'mListView'", CollapseList.class);
        target.mTextBannerLayout = Utils.findRequiredViewAsType(source, R.id.rider_receive_order_text_banner_layout, "field 'mTextBannerLayout'", ViewGroup.class);
        target.mPackUpTagView = Utils.findRequiredView(source, R.id.rider_pack_up_text_tag, "field 'mPackUpTagView'");
        // One lookup serves both the field and the click method, so a missing-view error names
        // both.
        View view = Utils.findRequiredView(source, R.id.rider_online_pack_up_info_text, "field 'mPackUpInfoTextView' and method 'onPackUpInfoClick'");
        target.mPackUpInfoTextView = Utils.castView(view, R.id.rider_online_pack_up_info_text, "field 'mPackUpInfoTextView'", TextView.class);
        packUpInfoView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap opens
        // the package box page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPackUpInfoClick();
            }
        });
        target.mRiderLevelStatusTextView = Utils.findRequiredViewAsType(source, R.id.rider_receive_order_tv_level_status, "field 'mRiderLevelStatusTextView'", TextView.class);
        target.mRiderLevelDurationTextView = Utils.findRequiredViewAsType(source, R.id.rider_receive_order_tv_level_duration, "field 'mRiderLevelDurationTextView'", TextView.class);
        target.mRiderLevelLayout = Utils.findRequiredViewAsType(source, R.id.rider_receive_order_ll_level, "field 'mRiderLevelLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        target.mRootView = null;
        target.mTitleTextView = null;
        target.mActionView = null;
        target.mListView = null;
        target.mTextBannerLayout = null;
        target.mPackUpTagView = null;
        target.mPackUpInfoTextView = null;
        target.mRiderLevelStatusTextView = null;
        target.mRiderLevelDurationTextView = null;
        target.mRiderLevelLayout = null;

        // packUpInfoView is set in the constructor, so it is non-null whenever target is still
        // set.
        packUpInfoView.setOnClickListener(null);
        packUpInfoView = null;

        // Nulled last, so any later unbind call stops at the null check above.
        this.target = null;
    }
}
