/*
 * A FrameLayout that, while an outside flag is set, takes every touch away from its children;
 * otherwise it intercepts as a plain FrameLayout does. Only setChangeInProgress changes the flag,
 * so whoever sets it must clear it again or the pages inside stay unresponsive.
 */
package com.didi.app.nova.skeleton.conductor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The container that pages are shown in; it swallows touches while a change is in progress.
 */
public class ChangeHandlerFrameLayout extends FrameLayout {
    private boolean inProgress;

    public ChangeHandlerFrameLayout(Context context) {
        super(context);
    }

    public ChangeHandlerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeHandlerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true makes this layout take the whole gesture, so no child sees touches while
        // a change runs.
        return inProgress || super.onInterceptTouchEvent(ev);
    }
}
