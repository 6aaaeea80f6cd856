package com.didi.rider.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The cards of a trip screen, stacked from the bottom up over the map. A card may be told how much
 * of it may show at most (its sticky height, asked of the {@link OnChildStickyListener}); the
 * listener of the top offset hears where the topmost card begins whenever that moves.
 */
public class CardLayout extends LinearLayout {

    public interface OnChildStickyListener {
        /**
         * The most of the card that may show; 0 or less for no limit.
         */
        int getChildStickyHeight(View childView);
    }

    public interface OnTopOffsetChangedListener {
        void onTopOffsetChanged(CardLayout layout, int topOffset);
    }

    private OnChildStickyListener stickyListener;
    private OnTopOffsetChangedListener offsetListener;
    private int lastTopOffset = -1;

    public CardLayout(Context context) {
        this(context, null);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
    }

    public void setOnChildStickyListener(OnChildStickyListener listener) {
        stickyListener = listener;
    }

    public void setOnTopOffsetChangedListener(OnTopOffsetChangedListener listener) {
        offsetListener = listener;
    }

    /**
     * The topmost card, or null.
     */
    public View getHeaderView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A card takes the height that it asks for, as in a scrolling list: an empty placeholder card
     * takes none, and cards taller than the screen run on above it.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (stickyListener == null) {
            return;
        }
        boolean capped = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int sticky = child.getVisibility() == GONE ? 0 : stickyListener.getChildStickyHeight(child);
            if (sticky > 0 && child.getMeasuredHeight() > sticky) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(sticky, MeasureSpec.EXACTLY));
                capped = true;
            }
        }
        if (capped) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = getHeaderView();
        int topOffset = header == null ? getHeight() : header.getTop();
        if (topOffset != lastTopOffset) {
            lastTopOffset = topOffset;
            if (offsetListener != null) {
                offsetListener.onTopOffsetChanged(this, topOffset);
            }
        }
    }

    /**
     * Brings the card on screen.
     */
    public void scrollToView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        requestChildRectangleOnScreen(view, rect, false);
    }
}
