/*
 * Builds in code a centred horizontal row holding a small spinner and a grey text line. The text
 * and the spinner are set separately: setText changes only the text, and the loading state is
 * nothing more than whether the spinner is visible.
 */
package com.didi.rider.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row under a list: a spinner while more rows load, and a line of text.
 */
public class LoadMoreFooterView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreFooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Density turns dp into pixels and the cast truncates, e.g. 12 dp at density 2.0 gives 24
        // px and at density 1.5 gives 18 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        // The spinner starts hidden, so a new footer shows only its text and isLoading is false
        // until showLoading is called.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        // The left padding spaces the text from the spinner, and it stays in place while the
        // spinner is hidden.
        textView.setPadding(padding, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }
}
