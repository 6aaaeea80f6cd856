/*
 * View component that binds annotated views before super.onCreate, and reports resume and pause to
 * TraceUtil after the superclass call.
 */
package com.didi.rider.base.page;

import android.view.View;

import butterknife.ButterKnife;

import com.didi.app.nova.skeleton.ViewComponent;
import com.didi.rider.util.TraceUtil;

public abstract class RiderBaseViewComponent extends ViewComponent {
    @Override
    public void onCreate(View v) {
        ButterKnife.bind(this, v);
        super.onCreate(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        TraceUtil.trackPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TraceUtil.trackPagePause(this);
    }
}
