package com.didi.app.nova.skeleton.conductor.changehandler;

import android.view.View;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;

/**
 * The vertical change handler: the incoming page slides up from the bottom on push; on pop the
 * page underneath is shown again at once.
 */
public class VerticalChangeHandler extends ControllerChangeHandler {
    /**
     * Slide length in milliseconds; pop is not animated.
     */
    private static final long DURATION = 250;

    public VerticalChangeHandler() {
        super(true);
    }

    public VerticalChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    @Override
    protected void onAnimate(View to, boolean isPush) {
        if (isPush) {
            // Before layout the height is 0, so the screen height is used. The view then starts
            // fully below the screen.
            int height = to.getHeight() > 0 ? to.getHeight() : to.getResources().getDisplayMetrics().heightPixels;
            to.setTranslationY(height);
            to.animate().translationY(0f).setDuration(DURATION).start();
        }
    }
}
