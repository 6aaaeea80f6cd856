/*
 * Builds a vertical, centred stack of icon, text and retry views in code; callers show or hide the
 * whole layout and switch the parts on or off. The icon and retry view start hidden, so until
 * setEmptyIcon or setRetryViewVisible is called only the grey text shows; setNetworkRetry only
 * hooks the retry tap and does not reveal the button.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's empty or failed state: an icon, a line of text and a retry button.
 */
public class EmptyLayout extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;
    private final TextView retryView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, e.g. 36 px at density 3.0, used as the text's top and bottom padding
        // and on all sides of the retry view.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        retryView = new TextView(context);
        retryView.setText(com.didi.rider.R.string.rider_empty_retry);
        retryView.setTextColor(Color.rgb(0xFF, 0x63, 0x25));
        retryView.setPadding(padding, padding, padding, padding);
        retryView.setVisibility(GONE);
        addView(retryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Shown with just its text, no retry.
     */
    public void showEmpty() {
        show();
        // The retry view is hidden before the text is shown, so a retry view left visible by an
        // earlier failed state does not carry over into the empty state.
        setRetryViewVisible(GONE);
        setEmptyTextViewVisible(VISIBLE);
    }

    public void setEmptyText(String text) {
        textView.setText(text);
    }

    public CharSequence getEmptyText() {
        return textView.getText();
    }

    public void setEmptyIcon(int drawableId) {
        iconView.setImageResource(drawableId);
        // An id of 0 hides the icon, so passing 0 clears it from the column.
        iconView.setVisibility(drawableId == 0 ? GONE : VISIBLE);
    }

    public void setEmptyTextViewVisible(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setRetryViewVisible(int visibility) {
        retryView.setVisibility(visibility);
    }

    public void setNetworkRetry(View.OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }
}
