/*
 * Builds in code one spinner, 32 dp square and centred, with 12 dp of padding above and below;
 * each dp value becomes pixels by multiplying by the screen density and truncating.
 */
package com.didi.rider.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The spinner a list shows above its rows while a pull-to-refresh runs.
 */
public class RefreshHeaderView extends FrameLayout {

    public RefreshHeaderView(Context context) {
        super(context);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
