/*
 * Builds a padded horizontal row in code: a weighted text column of four lines, then a right icon
 * and a right text that start hidden. Touches are taken from the children once a drag goes
 * sideways, and the lift-off point decides the check: a long enough slide right checks, a long
 * enough slide left unchecks, and a slide in the direction of the current state does nothing.
 * refresh() paints the checked background and caps the detail line, and runs after each change to
 * checked or style.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row the rider slides to the right to check it (and back to the left to uncheck it): a title,
 * a subtitle, an info and a detail line, the tip shown while checking, and on the right an icon
 * or a text that can be tapped. Style 0 is the compact row, style 1 the full one.
 */
public class SodaSlideCheckView extends LinearLayout {

    public interface OnCheckStateChangedListener {
        void onCheckStateChanged(SodaSlideCheckView view, boolean checked);
    }

    public interface OnRightIconClickListener {
        void onClick(SodaSlideCheckView view);
    }

    public interface OnRightTextClickListener {
        void onClick(SodaSlideCheckView view);
    }

    /** Share of the width a slide must cover to change the check. */
    static final float SLIDE_RATIO = 0.3f;

    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView infoView;
    private final TextView detailView;
    private final ImageView rightIcon;
    private final TextView rightText;
    private boolean checked;
    private int style;
    private CharSequence checkingTips;
    private OnCheckStateChangedListener checkListener;
    /**
     * X of the last down event, written by whichever of onInterceptTouchEvent or onTouchEvent sees
     * it; when a child takes the down and the row intercepts later, onTouchEvent never sees a
     * down, so the value stored in onInterceptTouchEvent is the one the slide is measured from.
     */
    private float downX;

    public SodaSlideCheckView(Context context) {
        this(context, null);
    }

    public SodaSlideCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = text(context, texts, 18, Color.rgb(0x33, 0x33, 0x33));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleView = text(context, texts, 14, Color.rgb(0x66, 0x66, 0x66));
        infoView = text(context, texts, 14, Color.rgb(0x66, 0x66, 0x66));
        detailView = text(context, texts, 12, Color.rgb(0x99, 0x99, 0x99));
        // Width 0 with weight 1 gives the text column all the space the right icon and right text
        // leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightText = new TextView(context);
        rightText.setText(com.didi.rider.R.string.rider_slide_check_detail);
        rightText.setTextColor(Color.rgb(0xFF, 0x63, 0x25));
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /**
     * Makes one text line and appends it to the column; setTextSize(float) reads the size in sp.
     */
    private static TextView text(Context context, LinearLayout parent, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        parent.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // A null or empty text hides the line so it takes no room; any other text shows it.
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitle(CharSequence title) {
        show(titleView, title);
    }

    public void setSubtitle(CharSequence subtitle) {
        show(subtitleView, subtitle);
    }

    public void setInfo(CharSequence info) {
        show(infoView, info);
    }

    public void setDetail(CharSequence detail) {
        show(detailView, detail);
    }

    public void setCheckingTips(CharSequence tips) {
        checkingTips = tips;
    }

    public CharSequence getCheckingTips() {
        return checkingTips;
    }

    /**
     * Only the detail line depends on style: 0 holds it to one line, any other value lets it wrap
     * without limit.
     */
    public void setStyle(int style) {
        this.style = style;
        refresh();
    }

    public void setRightIconImageResource(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightIconVisible(boolean visible) {
        rightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener) {
        checkListener = listener;
    }

    public void setOnRightIconClickListener(final OnRightIconClickListener listener) {
        // Null clears the tap handler; otherwise the tap is passed on with this row rather than
        // the icon view.
        rightIcon.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SodaSlideCheckView.this);
            }
        });
    }

    public void setOnRightTextClickListener(final OnRightTextClickListener listener) {
        rightText.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(SodaSlideCheckView.this);
            }
        });
    }

    public void setSubTitleTextClickListener(OnClickListener listener) {
        subtitleView.setOnClickListener(listener);
    }

    public void setInfoTextClickListener(OnClickListener listener) {
        infoView.setOnClickListener(listener);
    }

    /**
     * Sets the check without telling the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    private void refresh() {
        // Light green when checked, white when not; this replaces any background set on the row
        // from outside.
        setBackgroundColor(checked ? Color.rgb(0xE8, 0xF7, 0xEE) : Color.WHITE);
        detailView.setMaxLines(style == 0 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // A horizontal move of more than 5% of the width from the down point takes the gesture
        // from the children, e.g. 50 px on a 1000 px row; a purely vertical move is not
        // intercepted here.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > getWidth() * 0.05f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Claiming the down is what makes the move and up events of the same gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                float moved = event.getX() - downX;
                // Needs a measured width, since with width 0 any lift would meet the threshold;
                // e.g. on a 1000 px row an unchecked view needs a slide of at least 300 px to the
                // right, and a move of +350 while already checked changes nothing.
                if (getWidth() > 0 && Math.abs(moved) >= getWidth() * SLIDE_RATIO && (moved > 0) != checked) {
                    checked = moved > 0;
                    refresh();
                    if (checkListener != null) {
                        checkListener.onCheckStateChanged(this, checked);
                    }
                }
                return true;
            default:
                // Moves and cancels are consumed without effect; only the up position counts, so a
                // cancelled gesture leaves the check as it was.
                return true;
        }
    }
}
