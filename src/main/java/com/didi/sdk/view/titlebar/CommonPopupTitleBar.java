/*
 * Lays out the whole bar in code. Two text buttons, styled by one helper, sit at the edges, and a
 * vertical middle column holding the title and a message line takes the space between them.
 * Callers fill in the texts and attach click listeners to the two buttons afterwards.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

/**
 * Title bar of a bottom popup: a cancel button on the left, the title with an optional message
 * line in the middle and a confirm button on the right.
 */
public class CommonPopupTitleBar extends LinearLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView rightView;

    public CommonPopupTitleBar(Context context) {
        this(context, null);
    }

    public CommonPopupTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = button(context, R.string.picker_cancel);
        rightView = button(context, R.string.picker_confirm);
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // Text sizes given without a unit are in sp.
        titleView.setTextSize(17);
        titleView.setTextColor(getResources().getColor(R.color.picker_text));
        messageView = new TextView(context);
        messageView.setTextSize(12);
        messageView.setTextColor(getResources().getColor(R.color.picker_text_secondary));
        // Hidden until setMessage gets non-empty text, so a bar with only a title keeps that title
        // vertically centered.
        messageView.setVisibility(GONE);
        middle.addView(titleView);
        middle.addView(messageView);
        addView(leftView);
        // Width 0 with weight 1 gives the middle all the width the buttons leave, which keeps the
        // buttons at the two ends.
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
    }

    private TextView button(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.picker_accent));
        // 16 dp in pixels, truncated: at density 2.75 that is 44 px, used on all four sides.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** An empty message hides the message line. */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void setLeft(View.OnClickListener listener) {
        // Replaces any earlier listener; the button has no listener until this is called.
        leftView.setOnClickListener(listener);
    }

    public void setRight(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
