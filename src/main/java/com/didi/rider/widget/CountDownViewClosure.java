/*
 * Animator update listener that copies each animated value into a CountDownView's progress field
 * and then posts a redraw. Because it uses postInvalidate, it can run off the UI thread.
 */
package com.didi.rider.widget;

import android.animation.ValueAnimator;

import com.didi.hotpatch.Hack;

class CountDownViewClosure implements ValueAnimator.AnimatorUpdateListener {
    final CountDownView countDownView;

    CountDownViewClosure(CountDownView countDownView) {
        this.countDownView = countDownView;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an animator built with float values, such as ValueAnimator.ofFloat.
        countDownView.progress = (float) animation.getAnimatedValue();
        countDownView.postInvalidate();
    }
}
