package com.didi.app.nova.skeleton.dialog;

import android.view.View;

/**
 * How a dialog's view comes in or goes out.
 */
public interface TransformAnimation {
    /**
     * Animates the view; {@code end} runs when the animation is over.
     */
    void animate(View view, boolean enter, Runnable end);
}
