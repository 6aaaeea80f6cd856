package com.didi.rider.monitor;

import android.content.Context;
import android.os.Bundle;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.app.activity.WrapperActivity;

/**
 * Shows one page (the monitor page) on its own screen.
 */
public class MonitorActivity extends WrapperActivity {

    /**
     * Any Page subclass may be shown this way; args are handed to WrapperActivity.start with this
     * activity class.
     */
    public static void start(Context context, Class<? extends Page> page, Bundle args) {
        start(context, MonitorActivity.class, page, args);
    }
}
