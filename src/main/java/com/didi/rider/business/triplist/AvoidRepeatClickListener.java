/*
 * Drops any click that comes within 500 ms of the last accepted one and passes the rest to
 * onAvoidRepeatedClick.
 */
package com.didi.rider.business.triplist;

import android.view.View;

public abstract class AvoidRepeatClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one accepted click blocks every instance for the next 500 ms.
     */
    private static long lastClickTime;

    @Override
    public final void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onAvoidRepeatedClick(v);
        }
    }

    public abstract void onAvoidRepeatedClick(View v);
}
