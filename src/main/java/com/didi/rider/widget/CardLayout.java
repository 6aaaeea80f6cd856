package com.didi.rider.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The cards of a trip screen, stacked from the bottom up over the map. Each card takes the height
 * that it asks for; its sticky height (asked of the {@link OnChildStickyListener}) is the part of
 * it that is brought on screen when it is shown. Cards taller than the screen rest with the last
 * card's sticky part at the screen's bottom and its rest below it; a vertical drag moves the cards
 * as far as their top or bottom. The listener of the top offset hears where the topmost card
 * begins whenever that moves.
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
    /**
     * Starts at -1 so that the first layout reports its offset, unless that offset is itself -1.
     */
    private int lastTopOffset = -1;
    /** How far the rider has dragged the cards up from where they rest. */
    private int pulled;
    private float lastY;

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
     * takes none.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Because the parent's height is ignored, the cards together can grow taller than the
        // layout. Bottom gravity then puts the topmost card's top above 0.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = getHeaderView();
        View last = null;
        for (int i = 0; i < getChildCount(); i++) {
            // last ends as the bottommost visible card.
            last = getChildAt(i).getVisibility() != GONE ? getChildAt(i) : last;
        }
        // The drag applies only when the cards overflow the top. Otherwise it is reset.
        if (header != null && header.getTop() < 0) {
            int sticky = stickyListener == null ? 0 : stickyListener.getChildStickyHeight(last);
            // rest is the part of the last card below its sticky part. With no sticky height the
            // whole card is shown and rest is 0.
            int rest = sticky > 0 ? Math.max(0, last.getHeight() - sticky) : 0;
            // Keeps pulled between rest - max(rest, overflow) and rest, where overflow is
            // -header.getTop(). With overflow 500 and rest 250, pulled stays in -250..250, so the
            // shift runs from 0 (the last card fully up) to 500 (the topmost card's top at 0).
            pulled = Math.max(rest - Math.max(rest, -header.getTop()), Math.min(rest, pulled));
            for (int i = 0; i < getChildCount(); i++) {
                // Applied after super.onLayout on every pass, so the shift starts from fresh
                // positions and never accumulates.
                getChildAt(i).offsetTopAndBottom(rest - pulled);
            }
        } else {
            pulled = 0;
        }
        // With no visible card the offset is the layout's full height.
        int topOffset = header == null ? getHeight() : header.getTop();
        if (topOffset != lastTopOffset) {
            lastTopOffset = topOffset;
            if (offsetListener != null) {
                offsetListener.onTopOffsetChanged(this, topOffset);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        // Only a move beyond the touch slop takes the gesture from the cards' own views, so taps
        // still reach them.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            // Only touches at or below the topmost card are claimed. Touches above it go to the
            // views behind.
            return getHeaderView() != null && lastY >= getHeaderView().getTop();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Dragging up, where y falls, raises pulled. onLayout clamps the result.
            pulled += (int) (lastY - event.getY());
            lastY = event.getY();
            requestLayout();
        }
        return true;
    }

    /**
     * Brings the card's sticky part on screen.
     */
    public void scrollToView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        int sticky = stickyListener == null ? 0 : stickyListener.getChildStickyHeight(view);
        int bottom = view.getTop() + (sticky > 0 ? sticky : view.getHeight());
        // A card cut off at the top lowers pulled by that amount, which moves the cards down. One
        // whose sticky part ends below the layout raises pulled by the excess. onLayout clamps
        // both.
        pulled += view.getTop() < 0 ? view.getTop() : Math.max(0, bottom - getHeight());
        requestLayout();
    }
}
