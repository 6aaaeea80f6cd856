/*
 * Fades the incoming view in from fully transparent to opaque over 300 ms each time a change adds
 * it. Whether the outgoing view is removed is left to the base class, and it is removed without
 * any animation.
 */
package com.didi.app.nova.skeleton.conductor.changehandler;

import android.view.View;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;

/**
 * Fades the incoming page's view in.
 */
public class FadeChangeHandler extends ControllerChangeHandler {
    private static final long DURATION = 300;

    public FadeChangeHandler() {
        super(true);
    }

    public FadeChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    @Override
    protected void onAnimate(View to, boolean isPush) {
        to.setAlpha(0f);
        to.animate().alpha(1f).setDuration(DURATION).start();
    }
}
