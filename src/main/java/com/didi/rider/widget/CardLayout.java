package com.didi.rider.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The cards of a trip screen, stacked from the bottom up over the map. Each card takes the height
 * that it asks for; its sticky height (asked of the {@link OnChildStickyListener}) is the part of
 * it that is brought on screen when it is shown. The listener of the top offset hears where the
 * topmost card begins whenever that moves.
 */
public class CardLayout extends LinearLayout {

    public interface OnChildStickyListener {
        /**
         * The part of the card, from its top, that showing it brings on screen; 0 or less for all.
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
     * Brings the card's sticky part on screen.
     */
    public void scrollToView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        int sticky = stickyListener == null ? 0 : stickyListener.getChildStickyHeight(view);
        Rect rect = new Rect(0, 0, view.getWidth(), sticky > 0 ? sticky : view.getHeight());
        requestChildRectangleOnScreen(view, rect, false);
    }
}
