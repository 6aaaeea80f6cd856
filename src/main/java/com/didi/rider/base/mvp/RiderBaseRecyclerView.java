/*
 * Base view for list pages. It inflates a page layout, binds its child views, and wires
 * pull-to-refresh and load-more gestures to the overridable onRefresh and loadMore hooks. Its
 * other public methods switch the page between list, empty-hint, retry and loading states. Most of
 * them check for null views first, so they do nothing after the views are released or before they
 * are bound.
 */
package com.didi.rider.base.mvp;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.nova.assembly.recycler.mvp.RecyclerMvpPresenter;
import com.didi.nova.assembly.recycler.mvp.RecyclerMvpView;
import com.didi.rider.R;
import com.didi.rider.widget.EmptyLayout;
import com.didi.rider.widget.LoadingLayout;
import com.didi.rider.widget.refresh.LoadMoreFooterView;
import com.didi.rider.widget.refresh.RefreshHeaderView;
import com.didi.sofa.utils.ScreenUtils;

/**
 * description: RecyclerView页面的基类
 */
public abstract class RiderBaseRecyclerView<P extends RecyclerMvpPresenter> extends RecyclerMvpView<P> {
    @BindView(R.id.rider_recycler_view)
    public SodaRecyclerView mRecyclerView;

    @BindView(R.id.rider_empty_layout)
    public EmptyLayout mEmptyLayout;

    @BindView(R.id.rider_loading_layout)
    public LoadingLayout mLoadView;

    @BindView(R.id.rider_page_title)
    public TextView mPageTitleTextView;

    @BindView(R.id.rider_page_sub_title)
    public TextView mPageSubTitleTextView;

    @BindView(R.id.title_shadow_line_bg)
    public ImageView mTitleShadowLineBg;

    @BindView(R.id.recyclerViewContainer)
    public FrameLayout mRecyclerViewContainer;

    /**
     * The layout is expected to contain every view id bound above.
     */
    private static final int DEFAULT_LAYOUT_RESOURCE = R.layout.rider_page_recyclerview;

    /**
     * Stays null until addFooterView runs, and the footer text and loading methods do nothing
     * while it is null.
     */
    private LoadMoreFooterView mLoadMoreLayout;

    public RiderBaseRecyclerView() {
    }

    @Override
    public void onCreate() {
        // Binding runs before super.onCreate, so the annotated fields are already set if the
        // superclass asks for them, for example through generateSodaRecyclerView.
        ButterKnife.bind(this, getView());
        super.onCreate();
    }


    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        // Hands the bound list view to the superclass rather than creating a new one.
        return mRecyclerView;
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        sodaRecyclerView.setPullToRefreshEnable(true);
        sodaRecyclerView.setFootLoadMoreEnable(true);
        // The header's context comes from the superclass field mSodaRecyclerView, not from the
        // parameter.
        sodaRecyclerView.setPullToRefreshHeaderView(new RefreshHeaderView(mSodaRecyclerView.getContext()));
        sodaRecyclerView.setPullToRefreshListener(new SodaRecyclerView.PullToRefreshListener() {
            @Override
            public void onPullToRefresh() {
                onRefresh();
            }
        });
        sodaRecyclerView.setLoadMoreListener(new SodaRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    public void addFooterView() {
        // Creates and attaches the footer only once, so repeated calls keep the same footer view.
        if (mLoadMoreLayout == null) {
            mLoadMoreLayout = new LoadMoreFooterView(mSodaRecyclerView.getContext());
            mSodaRecyclerView.setFootLoadMoreView(mLoadMoreLayout);
        }
    }

    protected void loadMore() {

    }

    protected void onRefresh() {

    }

    public void dismissPullToRefresh() {
        mSodaRecyclerView.finishPullToRefresh();
    }

    public void updateTitle(CharSequence title) {
        mPageTitleTextView.setText(title);
    }

    public void updateSubTitle(CharSequence subTitle) {
        // Empty or null text hides the subtitle completely instead of leaving a blank line.
        if (TextUtils.isEmpty(subTitle)) {
            mPageSubTitleTextView.setVisibility(View.GONE);
        } else {
            mPageSubTitleTextView.setText(subTitle);
            mPageSubTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMoreText(String str) {
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.setText(str);
        }
    }

    public void showFooterLoading() {
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.showLoading();
        }
    }

    public void hiderFooterLoading() {
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.hideLoading();
        }
    }

    public void hiderPageLoading() {
        if (mLoadView != null) {
            mLoadView.hide();
        }
    }

    public void showPageLoading() {
        // isShown also returns false when an ancestor is hidden, so show may be called again in
        // that case.
        if (mLoadView != null && !mLoadView.isShown()) {
            mLoadView.show();
        }
    }

    public void setNetWorkRetyClick(View.OnClickListener listener) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setNetworkRetry(listener);
        }
    }

    public void setEmptyIcon(int drawableId) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyIcon(drawableId);
        }
    }

    public void setEmptyText(String text) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyText(text);
        }
    }

    public void showNoDataView(String hint) {
        // Does nothing unless both views are bound. It shows only the hint, removes any retry
        // click handler so taps do nothing, and hides the list.
        if (mEmptyLayout != null && mRecyclerView != null) {
            mEmptyLayout.show();
            mEmptyLayout.setRetryViewVisible(View.GONE);
            mEmptyLayout.setEmptyText(hint);
            mEmptyLayout.setEmptyTextViewVisible(View.VISIBLE);
            mEmptyLayout.setOnClickListener(null);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showRetryRequestView(View.OnClickListener listener) {
        // The reverse of showNoDataView: it hides the hint, shows the retry view, makes the whole
        // empty layout clickable with the given listener, and hides the list.
        if (mEmptyLayout != null && mRecyclerView != null) {
            mEmptyLayout.show();
            mEmptyLayout.setEmptyTextViewVisible(View.GONE);
            mEmptyLayout.setRetryViewVisible(View.VISIBLE);
            mEmptyLayout.setOnClickListener(listener);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void showEmptyLayout() {
        if (mEmptyLayout == null) {
            return;
        }
        if (mEmptyLayout.getVisibility() != View.VISIBLE) {
            mEmptyLayout.show();
        }
    }

    public void hideEmptyLayout() {
        if (mEmptyLayout == null) {
            return;
        }
        if (mEmptyLayout.getVisibility() != View.GONE) {
            mEmptyLayout.hide();
        }
    }

    /**
     * Undoes showNoDataView and showRetryRequestView by making the list visible and hiding the
     * empty layout.
     */
    public void showSodaRecyclerView() {
        if (mRecyclerView == null) {
            return;
        }
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        hideEmptyLayout();
    }

    public void showTitleLineBg() {
        if (mTitleShadowLineBg == null) {
            return;
        }
        if (mTitleShadowLineBg.getVisibility() != View.VISIBLE) {
            mTitleShadowLineBg.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleLineBg() {
        if (mTitleShadowLineBg == null) {
            return;
        }
        if (mTitleShadowLineBg.getVisibility() != View.GONE) {
            mTitleShadowLineBg.setVisibility(View.GONE);
        }
    }

    public void setRecyclerViewTopMargion(int topMargin) {
        if (mRecyclerViewContainer == null) {
            return;
        }

        // The cast assumes the container's parent gives it margin-capable layout params. Only the
        // top margin changes, to ScreenUtils.dip2px of the given value, and the other three
        // margins are kept.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerViewContainer.getLayoutParams();
        lp.setMargins(lp.leftMargin, ScreenUtils.dip2px(getContext(), topMargin), lp.rightMargin, lp.bottomMargin);
    }

    protected int provideLayoutRes() {
        return DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        int res = provideLayoutRes();
        // A subclass that returns 0 from provideLayoutRes still gets the default layout instead of
        // an inflation failure.
        if (res == 0) {
            res = DEFAULT_LAYOUT_RESOURCE;
        }
        return inflater.inflate(res, container, false);
    }

    public void autoTitleLineBg(final SodaRecyclerView recyclerView) {
        recyclerView.addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical offset above zero means the list has scrolled away from the top, so
                // the shadow line shows. Back at offset 0 it hides.
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    showTitleLineBg();
                } else {
                    hideTitleLineBg();
                }
            }
        });
    }
}
