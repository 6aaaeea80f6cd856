/*
 * Vertical list that installs its own linear layout manager, checks each scroll for the bottom to
 * start load-more, and checks touches for a long downward drag from the top to start a refresh.
 * Refreshing and loading-more are flags set when each starts and cleared only by
 * finishPullToRefresh, finishLoadMore or resetLoadMore, so the caller must call these when its
 * load ends or no further event fires. Row decorations come from one shared decoration that asks
 * the BinderAdapter for each row's binder and passes edge flags.
 */
package com.didi.app.nova.support.view.recyclerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaLinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.adapter.BinderAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.decoration.BaseDecoration;

/**
 * A list with pull-to-refresh at the top, load-more at the bottom, and the row decorations that
 * the rows' binders give.
 */
public class SodaRecyclerView extends RecyclerView {
    /**
     * Drag needed to refresh, turned into pixels on release; at density 3 it is 192 px.
     */
    private static final float REFRESH_DRAG_DP = 64f;

    private boolean pullToRefreshEnable;
    private boolean footLoadMoreEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private View refreshHeaderView;
    private View footLoadMoreView;
    private PullToRefreshListener pullToRefreshListener;
    private LoadMoreListener loadMoreListener;
    /**
     * -1 means no drag is tracked: no press is in progress, or the press began while the list
     * could still scroll up.
     */
    private float downY = -1;
    /**
     * One instance so enabling and disabling add and remove the same object.
     */
    private final BinderDecoration binderDecoration = new BinderDecoration();
    private boolean itemDecorationEnable;

    public SodaRecyclerView(Context context) {
        this(context, null);
    }

    public SodaRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SodaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new SodaLinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll, so reaching the bottom by any means can start load-more.
                checkLoadMore(dy);
            }
        });
    }

    public interface PullToRefreshListener {
        void onPullToRefresh();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void setPullToRefreshEnable(boolean enable) {
        pullToRefreshEnable = enable;
    }

    public void setFootLoadMoreEnable(boolean enable) {
        footLoadMoreEnable = enable;
    }

    public void setPullToRefreshHeaderView(View view) {
        refreshHeaderView = view;
    }

    public View getPullToRefreshHeaderView() {
        return refreshHeaderView;
    }

    public void setFootLoadMoreView(View view) {
        footLoadMoreView = view;
    }

    public View getFootLoadMoreView() {
        return footLoadMoreView;
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        pullToRefreshListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void addScrollListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /**
     * Turns on drawing the decorations of the rows' binders.
     */
    public void setItemDecorationEnable(boolean enable) {
        // Without this guard enabling twice would add the decoration twice, doubling offsets and
        // drawing.
        if (enable == itemDecorationEnable) {
            return;
        }
        itemDecorationEnable = enable;
        if (enable) {
            addItemDecoration(binderDecoration);
        } else {
            removeItemDecoration(binderDecoration);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as if the rider pulled the list down.
     */
    public void startPullToRefresh() {
        // Also applies to calls from code, so a refresh started while one runs, or with refresh
        // disabled, is ignored.
        if (!pullToRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        if (refreshHeaderView != null) {
            refreshHeaderView.setVisibility(VISIBLE);
        }
        if (pullToRefreshListener != null) {
            pullToRefreshListener.onPullToRefresh();
        }
    }

    public void finishPullToRefresh() {
        // Only the flag and header change; the caller redraws the list itself.
        refreshing = false;
        if (refreshHeaderView != null) {
            refreshHeaderView.setVisibility(GONE);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /**
     * Allows load-more again, e.g. after the list was reloaded from the first page.
     */
    public void resetLoadMore() {
        loadingMore = false;
        // Turns load-more back on even if the caller had disabled it.
        footLoadMoreEnable = true;
    }

    private void checkLoadMore(int dy) {
        // Skipped when disabled, already loading, refreshing, with no listener, or scrolling up; a
        // callback with dy 0 still checks, so a list too short to scroll can load more after
        // layout.
        if (!footLoadMoreEnable || loadingMore || refreshing || loadMoreListener == null || dy < 0) {
            return;
        }
        // No more scrolling down means the bottom is visible; the flag is set before the listener
        // so a scroll it causes cannot fire a second load.
        if (!canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (pullToRefreshEnable && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded in the intercept path too, because when a child row takes the press the
            // list's own touch handler never sees the down event.
            downY = canScrollVertically(-1) ? -1 : e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullToRefreshEnable) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = canScrollVertically(-1) ? -1 : e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float limit = REFRESH_DRAG_DP * getResources().getDisplayMetrics().density;
                    // Only start and release count: pressed at 100 and released at 300 at density
                    // 3 gives 200 over the 192 limit, so a refresh starts.
                    if (downY >= 0 && e.getY() - downY > limit) {
                        startPullToRefresh();
                    }
                    // Cleared after every release so the next gesture starts untracked.
                    downY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // The list still handles the gesture, so a drag that refreshes also scrolls as usual.
        return super.onTouchEvent(e);
    }

    /**
     * Asks the binder of each row for its offsets and drawing.
     */
    private static class BinderDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // A view being removed has no adapter position; binderAt then returns null and the row
            // gets no offset.
            int position = parent.getChildAdapterPosition(view);
            ItemBinder binder = binderAt(parent, position);
            if (binder != null) {
                // The binder adds each of its decorations' offsets into the rect.
                binder.getItemOffsets(outRect, view, position, edges(parent, position));
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            // Only rows attached now are drawn, one binder call per row.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                ItemBinder binder = binderAt(parent, position);
                if (binder != null) {
                    binder.onDraw(c, parent, child, position, edges(parent, position));
                }
            }
        }

        private static ItemBinder binderAt(RecyclerView parent, int position) {
            // Decorations work only with a BinderAdapter; any other adapter leaves every row
            // undecorated.
            if (position == NO_POSITION || !(parent.getAdapter() instanceof BinderAdapter)) {
                return null;
            }
            return ((BinderAdapter) parent.getAdapter()).getBinder(position);
        }

        private static int edges(RecyclerView parent, int position) {
            // Left and right are always set, as each row of this vertical list touches both sides.
            int flags = BaseDecoration.EDGE_LEFT | BaseDecoration.EDGE_RIGHT;
            if (position == 0) {
                flags |= BaseDecoration.EDGE_TOP;
            }
            // A one-row list gets both top and bottom: count 1, position 0 gives flags 15.
            if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
                flags |= BaseDecoration.EDGE_BOTTOM;
            }
            return flags;
        }
    }
}
