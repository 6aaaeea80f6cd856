/*
 * Fades a dialog view over 200 ms, from alpha 0 to 1 on enter or 1 to 0 on exit, and runs the
 * given end action when the fade finishes.
 */
package com.didi.app.nova.skeleton.dialog;

import android.view.View;

/**
 * Fades a dialog's view in or out.
 */
public class DefaultAnimation implements TransformAnimation {
    private static final long DURATION = 200;

    @Override
    public void animate(final View view, final boolean enter, final Runnable end) {
        view.setAlpha(enter ? 0f : 1f);
        view.animate().alpha(enter ? 1f : 0f).setDuration(DURATION).withEndAction(end).start();
    }
}
