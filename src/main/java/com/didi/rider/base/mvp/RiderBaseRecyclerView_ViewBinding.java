/*
 * Connects RiderBaseRecyclerView's public view fields to views found by id in an inflated layout,
 * and clears them again on unbind.
 */
package com.didi.rider.base.mvp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;
import com.didi.rider.widget.EmptyLayout;
import com.didi.rider.widget.LoadingLayout;

public class RiderBaseRecyclerView_ViewBinding<T extends RiderBaseRecyclerView> implements Unbinder {
    protected T target;

    public RiderBaseRecyclerView_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup requires a view with that id and type, and ButterKnife throws if one is
        // missing, so the layout must contain all seven.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rider_recycler_view, "field 'mRecyclerView'", SodaRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.rider_empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mLoadView = Utils.findRequiredViewAsType(view, R.id.rider_loading_layout, "field 'mLoadView'", LoadingLayout.class);
        target.mPageTitleTextView = Utils.findRequiredViewAsType(view, R.id.rider_page_title, "field 'mPageTitleTextView'", TextView.class);
        target.mPageSubTitleTextView = Utils.findRequiredViewAsType(view, R.id.rider_page_sub_title, "field 'mPageSubTitleTextView'", TextView.class);
        target.mTitleShadowLineBg = Utils.findRequiredViewAsType(view, R.id.title_shadow_line_bg, "field 'mTitleShadowLineBg'", ImageView.class);
        target.mRecyclerViewContainer = Utils.findRequiredViewAsType(view, R.id.recyclerViewContainer, "field 'mRecyclerViewContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null below, a second unbind call returns here without touching
        // anything.
        if (target == null) {
            return;
        }
        // Releases the bound views
        target.mRecyclerView = null;
        target.mEmptyLayout = null;
        target.mLoadView = null;
        target.mPageTitleTextView = null;
        target.mPageSubTitleTextView = null;
        target.mTitleShadowLineBg = null;
        target.mRecyclerViewContainer = null;
        this.target = null;
    }
}
